/*
 * Supplies the SessionRepository to Dagger through the module's provideAuthRepository. Ten
 * providers are stored, covering session, item, settings, GIS, geofence, report and event
 * dependencies. Each get reads every one of them and passes their values to the module in one
 * call. create builds the factory with the same arguments as the constructor.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.application.AppSettingsLocal;
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal;
import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote;
import com.jalberix.wialon.data.repository.gis.GisLocal;
import com.jalberix.wialon.data.repository.item.ItemLocal;
import com.jalberix.wialon.data.repository.item.ItemRemote;
import com.jalberix.wialon.data.repository.reports.ReportsLocal;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.data.repository.session.SessionRemote;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideAuthRepositoryFactory implements Factory<SessionRepository> {
  private final RepositoriesModule module;
  /**
   * One provider per parameter of provideAuthRepository; none is read until get, so building the
   * factory asks for no dependency.
   */
  private final Provider<SessionLocal> sessionLocalProvider;
  private final Provider<SessionRemote> sessionRemoteProvider;
  private final Provider<ItemRemote> itemRemoteProvider;
  private final Provider<ItemLocal> itemLocalProvider;
  private final Provider<AppSettingsLocal> appSettingsLocalProvider;
  private final Provider<GisLocal> gisLocalProvider;
  private final Provider<GeoFenceLocal> geoFenceLocalProvider;
  private final Provider<ReportsLocal> reportsLocalProvider;
  private final Provider<EventObservable> eventObservableProvider;
  private final Provider<GeoFenceRemote> geoFenceRemoteProvider;

  /**
   * Takes the providers in the order get passes them on: item remote before item local, and
   * geofence remote last, after the event observable.
   */
  public RepositoriesModule_ProvideAuthRepositoryFactory(RepositoriesModule module, Provider<SessionLocal> sessionLocalProvider, Provider<SessionRemote> sessionRemoteProvider, Provider<ItemRemote> itemRemoteProvider, Provider<ItemLocal> itemLocalProvider, Provider<AppSettingsLocal> appSettingsLocalProvider, Provider<GisLocal> gisLocalProvider, Provider<GeoFenceLocal> geoFenceLocalProvider, Provider<ReportsLocal> reportsLocalProvider, Provider<EventObservable> eventObservableProvider, Provider<GeoFenceRemote> geoFenceRemoteProvider) {
    this.module = module;
    this.sessionLocalProvider = sessionLocalProvider;
    this.sessionRemoteProvider = sessionRemoteProvider;
    this.itemRemoteProvider = itemRemoteProvider;
    this.itemLocalProvider = itemLocalProvider;
    this.appSettingsLocalProvider = appSettingsLocalProvider;
    this.gisLocalProvider = gisLocalProvider;
    this.geoFenceLocalProvider = geoFenceLocalProvider;
    this.reportsLocalProvider = reportsLocalProvider;
    this.eventObservableProvider = eventObservableProvider;
    this.geoFenceRemoteProvider = geoFenceRemoteProvider;
  }

  @Override
  public SessionRepository get() {
    // Each of the ten providers is read once per get, in declaration order, and the results go to
    // provideAuthRepository positionally. Adding a dependency thus means a new field, constructor
    // and create parameter, and an argument here in the same place. A null SessionRepository is
    // rejected with an exception.
    return Preconditions.checkNotNullFromProvides(module.provideAuthRepository(sessionLocalProvider.get(), sessionRemoteProvider.get(), itemRemoteProvider.get(), itemLocalProvider.get(), appSettingsLocalProvider.get(), gisLocalProvider.get(), geoFenceLocalProvider.get(), reportsLocalProvider.get(), eventObservableProvider.get(), geoFenceRemoteProvider.get()));
  }

  /**
   * Static form of the constructor, taking the module and the ten providers in the same order.
   */
  public static RepositoriesModule_ProvideAuthRepositoryFactory create(RepositoriesModule module, Provider<SessionLocal> sessionLocalProvider, Provider<SessionRemote> sessionRemoteProvider, Provider<ItemRemote> itemRemoteProvider, Provider<ItemLocal> itemLocalProvider, Provider<AppSettingsLocal> appSettingsLocalProvider, Provider<GisLocal> gisLocalProvider, Provider<GeoFenceLocal> geoFenceLocalProvider, Provider<ReportsLocal> reportsLocalProvider, Provider<EventObservable> eventObservableProvider, Provider<GeoFenceRemote> geoFenceRemoteProvider) {
    return new RepositoriesModule_ProvideAuthRepositoryFactory(module, sessionLocalProvider, sessionRemoteProvider, itemRemoteProvider, itemLocalProvider, appSettingsLocalProvider, gisLocalProvider, geoFenceLocalProvider, reportsLocalProvider, eventObservableProvider, geoFenceRemoteProvider);
  }
}
