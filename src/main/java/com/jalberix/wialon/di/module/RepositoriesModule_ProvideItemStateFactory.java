/*
 * Supplies the ItemStateRepository: get() asks twelve providers, from PeriodicWorker through
 * AnalyticsRepository, and passes the results, in that order, to
 * RepositoriesModule.provideItemState. Many of these types, such as BatchRemote, ItemLocal,
 * SessionLocal and EventObservable, are also arguments of the batch-repository factory, so whether
 * both repositories see the same objects is decided by how those providers are built, not here.
 * The constructor and create() only store references; checkNotNullFromProvides turns a null from
 * the module into a NullPointerException.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.application.AppSettingsLocal;
import com.jalberix.wialon.data.repository.batch.BatchRemote;
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal;
import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote;
import com.jalberix.wialon.data.repository.item.ItemLocal;
import com.jalberix.wialon.data.repository.item.ItemRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.data.repository.session.SessionRemote;
import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal;
import com.jalberix.wialon.data.updater.PeriodicWorker;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.AnalyticsRepository;
import com.jalberix.wialon.domain.repository.ItemStateRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideItemStateFactory implements Factory<ItemStateRepository> {
  /**
   * The module whose provideItemState method builds the repository from the twelve fetched
   * arguments.
   */
  private final RepositoriesModule module;
  /**
   * The only argument here from the updater package. Like every other provider it is asked again
   * on each get(), so the repository gets whatever worker instance this provider yields at that
   * moment.
   */
  private final Provider<PeriodicWorker> periodicWorkerProvider;
  private final Provider<SessionLocal> sessionLocalProvider;
  private final Provider<UserMessagesLocal> userMessagesLocalProvider;
  private final Provider<SessionRemote> sessionRemoteProvider;
  private final Provider<AppSettingsLocal> appSettingsLocalProvider;
  private final Provider<ItemLocal> itemLocalProvider;
  private final Provider<ItemRemote> itemRemoteProvider;
  private final Provider<BatchRemote> batchRemoteProvider;
  private final Provider<EventObservable> eventObservableProvider;
  private final Provider<GeoFenceLocal> geoFenceLocalProvider;
  private final Provider<GeoFenceRemote> geoFenceRemoteProvider;
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  /**
   * Calls no provider, so creating the factory builds none of the twelve dependencies and cannot
   * fail because of them.
   */
  public RepositoriesModule_ProvideItemStateFactory(RepositoriesModule module, Provider<PeriodicWorker> periodicWorkerProvider, Provider<SessionLocal> sessionLocalProvider, Provider<UserMessagesLocal> userMessagesLocalProvider, Provider<SessionRemote> sessionRemoteProvider, Provider<AppSettingsLocal> appSettingsLocalProvider, Provider<ItemLocal> itemLocalProvider, Provider<ItemRemote> itemRemoteProvider, Provider<BatchRemote> batchRemoteProvider, Provider<EventObservable> eventObservableProvider, Provider<GeoFenceLocal> geoFenceLocalProvider, Provider<GeoFenceRemote> geoFenceRemoteProvider, Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    this.module = module;
    this.periodicWorkerProvider = periodicWorkerProvider;
    this.sessionLocalProvider = sessionLocalProvider;
    this.userMessagesLocalProvider = userMessagesLocalProvider;
    this.sessionRemoteProvider = sessionRemoteProvider;
    this.appSettingsLocalProvider = appSettingsLocalProvider;
    this.itemLocalProvider = itemLocalProvider;
    this.itemRemoteProvider = itemRemoteProvider;
    this.batchRemoteProvider = batchRemoteProvider;
    this.eventObservableProvider = eventObservableProvider;
    this.geoFenceLocalProvider = geoFenceLocalProvider;
    this.geoFenceRemoteProvider = geoFenceRemoteProvider;
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
  }

  /**
   * Arguments are evaluated left to right, so periodicWorkerProvider is asked first and
   * analyticsRepositoryProvider last. If one provider throws, the providers after it are never
   * asked and the module method does not run.
   */
  @Override
  public ItemStateRepository get() {
    return Preconditions.checkNotNullFromProvides(module.provideItemState(periodicWorkerProvider.get(), sessionLocalProvider.get(), userMessagesLocalProvider.get(), sessionRemoteProvider.get(), appSettingsLocalProvider.get(), itemLocalProvider.get(), itemRemoteProvider.get(), batchRemoteProvider.get(), eventObservableProvider.get(), geoFenceLocalProvider.get(), geoFenceRemoteProvider.get(), analyticsRepositoryProvider.get()));
  }

  /**
   * Static equivalent of the constructor; because each Provider has a different type parameter,
   * passing two providers in swapped positions is a compile error rather than a silent miswiring.
   */
  public static RepositoriesModule_ProvideItemStateFactory create(RepositoriesModule module, Provider<PeriodicWorker> periodicWorkerProvider, Provider<SessionLocal> sessionLocalProvider, Provider<UserMessagesLocal> userMessagesLocalProvider, Provider<SessionRemote> sessionRemoteProvider, Provider<AppSettingsLocal> appSettingsLocalProvider, Provider<ItemLocal> itemLocalProvider, Provider<ItemRemote> itemRemoteProvider, Provider<BatchRemote> batchRemoteProvider, Provider<EventObservable> eventObservableProvider, Provider<GeoFenceLocal> geoFenceLocalProvider, Provider<GeoFenceRemote> geoFenceRemoteProvider, Provider<AnalyticsRepository> analyticsRepositoryProvider) {
    return new RepositoriesModule_ProvideItemStateFactory(module, periodicWorkerProvider, sessionLocalProvider, userMessagesLocalProvider, sessionRemoteProvider, appSettingsLocalProvider, itemLocalProvider, itemRemoteProvider, batchRemoteProvider, eventObservableProvider, geoFenceLocalProvider, geoFenceRemoteProvider, analyticsRepositoryProvider);
  }
}
