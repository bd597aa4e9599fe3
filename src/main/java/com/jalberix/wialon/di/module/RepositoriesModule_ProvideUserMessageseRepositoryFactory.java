/*
 * Supplies the UserMessagesRepository by asking the UserMessagesLocal and EventObservable
 * providers, in that order, and passing both to RepositoriesModule.provideUserMessageseRepository.
 * The constructor and create() store references only, so nothing is built before get().
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.UserMessagesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideUserMessageseRepositoryFactory implements Factory<UserMessagesRepository> {
  private final RepositoriesModule module;
  private final Provider<UserMessagesLocal> userMessagesLocalProvider;
  private final Provider<EventObservable> eventObservableProvider;

  public RepositoriesModule_ProvideUserMessageseRepositoryFactory(RepositoriesModule module, Provider<UserMessagesLocal> userMessagesLocalProvider, Provider<EventObservable> eventObservableProvider) {
    this.module = module;
    this.userMessagesLocalProvider = userMessagesLocalProvider;
    this.eventObservableProvider = eventObservableProvider;
  }

  /**
   * No instance is kept here, so each call runs the module method again; a null result from it
   * throws a NullPointerException rather than reaching the caller.
   */
  @Override
  public UserMessagesRepository get() {
    return Preconditions.checkNotNullFromProvides(module.provideUserMessageseRepository(userMessagesLocalProvider.get(), eventObservableProvider.get()));
  }

  public static RepositoriesModule_ProvideUserMessageseRepositoryFactory create(RepositoriesModule module, Provider<UserMessagesLocal> userMessagesLocalProvider, Provider<EventObservable> eventObservableProvider) {
    return new RepositoriesModule_ProvideUserMessageseRepositoryFactory(module, userMessagesLocalProvider, eventObservableProvider);
  }
}
