/*
 * Supplies NotificationRepository by collecting six dependencies from their providers and passing
 * them to RepositoriesModule.provideNotificationRepository. The six are the notification remote,
 * item remote, session store, app settings store, notification local and event observable. The
 * constructor and create store only the module and the providers, so resolution waits for get.
 * Every get resolves all six again and builds a new repository.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.application.AppSettingsLocal;
import com.jalberix.wialon.data.repository.item.ItemRemote;
import com.jalberix.wialon.data.repository.notification.NotificationLocal;
import com.jalberix.wialon.data.repository.notification.NotificationRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.NotificationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideNotificationRepositoryFactory implements Factory<NotificationRepository> {
  private final RepositoriesModule module;
  private final Provider<NotificationRemote> notificationRemoteProvider;
  private final Provider<ItemRemote> itemRemoteProvider;
  private final Provider<SessionLocal> sessionLocalProvider;
  private final Provider<AppSettingsLocal> appSettingsLocalProvider;
  private final Provider<NotificationLocal> notificationLocalProvider;
  private final Provider<EventObservable> eventObservableProvider;

  /**
   * Provider order here must match the module method's parameter order, because get forwards the
   * providers position by position.
   */
  public RepositoriesModule_ProvideNotificationRepositoryFactory(RepositoriesModule module, Provider<NotificationRemote> notificationRemoteProvider, Provider<ItemRemote> itemRemoteProvider, Provider<SessionLocal> sessionLocalProvider, Provider<AppSettingsLocal> appSettingsLocalProvider, Provider<NotificationLocal> notificationLocalProvider, Provider<EventObservable> eventObservableProvider) {
    this.module = module;
    this.notificationRemoteProvider = notificationRemoteProvider;
    this.itemRemoteProvider = itemRemoteProvider;
    this.sessionLocalProvider = sessionLocalProvider;
    this.appSettingsLocalProvider = appSettingsLocalProvider;
    this.notificationLocalProvider = notificationLocalProvider;
    this.eventObservableProvider = eventObservableProvider;
  }

  @Override
  public NotificationRepository get() {
    // The six providers are called left to right, notification remote first and event observable
    // last, so any work done while resolving them happens in that order. A null result from the
    // module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideNotificationRepository(notificationRemoteProvider.get(), itemRemoteProvider.get(), sessionLocalProvider.get(), appSettingsLocalProvider.get(), notificationLocalProvider.get(), eventObservableProvider.get()));
  }

  /**
   * Static entry point that does nothing beyond calling the constructor with the same arguments.
   */
  public static RepositoriesModule_ProvideNotificationRepositoryFactory create(RepositoriesModule module, Provider<NotificationRemote> notificationRemoteProvider, Provider<ItemRemote> itemRemoteProvider, Provider<SessionLocal> sessionLocalProvider, Provider<AppSettingsLocal> appSettingsLocalProvider, Provider<NotificationLocal> notificationLocalProvider, Provider<EventObservable> eventObservableProvider) {
    return new RepositoriesModule_ProvideNotificationRepositoryFactory(module, notificationRemoteProvider, itemRemoteProvider, sessionLocalProvider, appSettingsLocalProvider, notificationLocalProvider, eventObservableProvider);
  }
}
