/*
 * Supplies GeoFenceRepository from a session store, event observable, geofence remote and geofence
 * local. Each is obtained from its provider on every get call and passed to
 * RepositoriesModule.provideGeoFenceRepository. No state beyond the module and the four providers
 * is kept, so two get calls yield two separate repositories.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal;
import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.GeoFenceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideGeoFenceRepositoryFactory implements Factory<GeoFenceRepository> {
  private final RepositoriesModule module;
  private final Provider<SessionLocal> sessionLocalProvider;
  private final Provider<EventObservable> eventObservableProvider;
  private final Provider<GeoFenceRemote> geoFenceRemoteProvider;
  private final Provider<GeoFenceLocal> geoFenceLocalProvider;

  /**
   * The providers must come in the same order as the module method's parameters. Their type
   * arguments all differ and generics are invariant, so a mix-up is caught at compile time.
   */
  public RepositoriesModule_ProvideGeoFenceRepositoryFactory(RepositoriesModule module, Provider<SessionLocal> sessionLocalProvider, Provider<EventObservable> eventObservableProvider, Provider<GeoFenceRemote> geoFenceRemoteProvider, Provider<GeoFenceLocal> geoFenceLocalProvider) {
    this.module = module;
    this.sessionLocalProvider = sessionLocalProvider;
    this.eventObservableProvider = eventObservableProvider;
    this.geoFenceRemoteProvider = geoFenceRemoteProvider;
    this.geoFenceLocalProvider = geoFenceLocalProvider;
  }

  @Override
  public GeoFenceRepository get() {
    // Arguments are resolved left to right, session store first and geofence local last. A null
    // from the module method is then rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideGeoFenceRepository(sessionLocalProvider.get(), eventObservableProvider.get(), geoFenceRemoteProvider.get(), geoFenceLocalProvider.get()));
  }

  public static RepositoriesModule_ProvideGeoFenceRepositoryFactory create(RepositoriesModule module, Provider<SessionLocal> sessionLocalProvider, Provider<EventObservable> eventObservableProvider, Provider<GeoFenceRemote> geoFenceRemoteProvider, Provider<GeoFenceLocal> geoFenceLocalProvider) {
    return new RepositoriesModule_ProvideGeoFenceRepositoryFactory(module, sessionLocalProvider, eventObservableProvider, geoFenceRemoteProvider, geoFenceLocalProvider);
  }
}
