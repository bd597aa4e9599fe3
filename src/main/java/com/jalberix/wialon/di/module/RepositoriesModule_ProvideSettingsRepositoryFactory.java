/*
 * Dagger factory that builds the SettingsRepository by passing five provided dependencies to
 * RepositoriesModule.provideSettingsRepository. The component gets an instance through
 * create(...), which only stores the module and the providers, so nothing is resolved until get()
 * runs. Each get() pulls a value from every provider, in the order context, session store, app
 * settings, event observable and batch remote, and then calls the module method.
 */
package com.jalberix.wialon.di.module;

import android.content.Context;
import com.jalberix.wialon.data.repository.application.AppSettingsLocal;
import com.jalberix.wialon.data.repository.batch.BatchRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideSettingsRepositoryFactory implements Factory<SettingsRepository> {
  private final RepositoriesModule module;
  private final Provider<Context> contextProvider;
  private final Provider<SessionLocal> sessionLocalProvider;
  private final Provider<AppSettingsLocal> appSettingsLocalProvider;
  private final Provider<EventObservable> eventObservableProvider;
  private final Provider<BatchRemote> batchRemoteProvider;

  public RepositoriesModule_ProvideSettingsRepositoryFactory(RepositoriesModule module, Provider<Context> contextProvider, Provider<SessionLocal> sessionLocalProvider, Provider<AppSettingsLocal> appSettingsLocalProvider, Provider<EventObservable> eventObservableProvider, Provider<BatchRemote> batchRemoteProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionLocalProvider = sessionLocalProvider;
    this.appSettingsLocalProvider = appSettingsLocalProvider;
    this.eventObservableProvider = eventObservableProvider;
    this.batchRemoteProvider = batchRemoteProvider;
  }

  @Override
  public SettingsRepository get() {
    // A null result from the module method makes checkNotNullFromProvides throw a
    // NullPointerException. Whether repeated calls return the same repository depends on the
    // providers and the module method, not on this factory.
    return Preconditions.checkNotNullFromProvides(module.provideSettingsRepository(contextProvider.get(), sessionLocalProvider.get(), appSettingsLocalProvider.get(), eventObservableProvider.get(), batchRemoteProvider.get()));
  }

  /**
   * Static entry point for the component; it does the same as calling the constructor.
   */
  public static RepositoriesModule_ProvideSettingsRepositoryFactory create(RepositoriesModule module, Provider<Context> contextProvider, Provider<SessionLocal> sessionLocalProvider, Provider<AppSettingsLocal> appSettingsLocalProvider, Provider<EventObservable> eventObservableProvider, Provider<BatchRemote> batchRemoteProvider) {
    return new RepositoriesModule_ProvideSettingsRepositoryFactory(module, contextProvider, sessionLocalProvider, appSettingsLocalProvider, eventObservableProvider, batchRemoteProvider);
  }
}
