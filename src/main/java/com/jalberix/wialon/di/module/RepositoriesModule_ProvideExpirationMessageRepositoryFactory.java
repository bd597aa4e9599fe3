/*
 * Supplies the ExpirationInfoRepository: get() asks the session-local, expiration-local,
 * expiration-remote and event-observable providers, in that order, and hands the four results to
 * RepositoriesModule.provideExpirationMessageRepository. A null from that method makes
 * checkNotNullFromProvides throw a NullPointerException instead of passing null on.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.expiration.ExpirationLocal;
import com.jalberix.wialon.data.repository.expiration.ExpirationRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.ExpirationInfoRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideExpirationMessageRepositoryFactory implements Factory<ExpirationInfoRepository> {
  private final RepositoriesModule module;
  private final Provider<SessionLocal> sessionLocalProvider;
  private final Provider<ExpirationLocal> expirationLocalProvider;
  private final Provider<ExpirationRemote> expirationRemoteProvider;
  private final Provider<EventObservable> eventObservableProvider;

  /**
   * Only stores the module and providers; nothing is resolved until get().
   */
  public RepositoriesModule_ProvideExpirationMessageRepositoryFactory(RepositoriesModule module, Provider<SessionLocal> sessionLocalProvider, Provider<ExpirationLocal> expirationLocalProvider, Provider<ExpirationRemote> expirationRemoteProvider, Provider<EventObservable> eventObservableProvider) {
    this.module = module;
    this.sessionLocalProvider = sessionLocalProvider;
    this.expirationLocalProvider = expirationLocalProvider;
    this.expirationRemoteProvider = expirationRemoteProvider;
    this.eventObservableProvider = eventObservableProvider;
  }

  /**
   * Nothing is cached here, so each call runs the module method again and asks all four providers
   * anew; any single-instance behaviour has to come from the provider wrapping this factory.
   */
  @Override
  public ExpirationInfoRepository get() {
    return Preconditions.checkNotNullFromProvides(module.provideExpirationMessageRepository(sessionLocalProvider.get(), expirationLocalProvider.get(), expirationRemoteProvider.get(), eventObservableProvider.get()));
  }

  public static RepositoriesModule_ProvideExpirationMessageRepositoryFactory create(RepositoriesModule module, Provider<SessionLocal> sessionLocalProvider, Provider<ExpirationLocal> expirationLocalProvider, Provider<ExpirationRemote> expirationRemoteProvider, Provider<EventObservable> eventObservableProvider) {
    return new RepositoriesModule_ProvideExpirationMessageRepositoryFactory(module, sessionLocalProvider, expirationLocalProvider, expirationRemoteProvider, eventObservableProvider);
  }
}
