/*
 * Supplies the ItemRepository by asking four providers (ItemLocal, ItemRemote, SessionLocal,
 * EventObservable) and passing their results, in that order, to
 * RepositoriesModule.provideItemRepository. The constructor and create() only keep references, so
 * the dependencies are built lazily inside get().
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.item.ItemLocal;
import com.jalberix.wialon.data.repository.item.ItemRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.ItemRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideItemRepositoryFactory implements Factory<ItemRepository> {
  private final RepositoriesModule module;
  private final Provider<ItemLocal> itemLocalProvider;
  private final Provider<ItemRemote> itemRemoteProvider;
  private final Provider<SessionLocal> sessionLocalProvider;
  private final Provider<EventObservable> eventObservableProvider;

  public RepositoriesModule_ProvideItemRepositoryFactory(RepositoriesModule module, Provider<ItemLocal> itemLocalProvider, Provider<ItemRemote> itemRemoteProvider, Provider<SessionLocal> sessionLocalProvider, Provider<EventObservable> eventObservableProvider) {
    this.module = module;
    this.itemLocalProvider = itemLocalProvider;
    this.itemRemoteProvider = itemRemoteProvider;
    this.sessionLocalProvider = sessionLocalProvider;
    this.eventObservableProvider = eventObservableProvider;
  }

  /**
   * Each call runs the module method again; a null result throws a NullPointerException through
   * checkNotNullFromProvides, so callers always get a non-null repository or an exception.
   */
  @Override
  public ItemRepository get() {
    return Preconditions.checkNotNullFromProvides(module.provideItemRepository(itemLocalProvider.get(), itemRemoteProvider.get(), sessionLocalProvider.get(), eventObservableProvider.get()));
  }

  public static RepositoriesModule_ProvideItemRepositoryFactory create(RepositoriesModule module, Provider<ItemLocal> itemLocalProvider, Provider<ItemRemote> itemRemoteProvider, Provider<SessionLocal> sessionLocalProvider, Provider<EventObservable> eventObservableProvider) {
    return new RepositoriesModule_ProvideItemRepositoryFactory(module, itemLocalProvider, itemRemoteProvider, sessionLocalProvider, eventObservableProvider);
  }
}
