/*
 * Exposes GeoFenceRemote to the graph: get() pulls a RemoteCreator from the injected provider and
 * hands it to DataSourceModule.provideGeoFenceRemote. create() gives the same construction as the
 * public constructor.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote;
import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideGeoFenceRemoteFactory implements Factory<GeoFenceRemote> {
  private final DataSourceModule module;
  private final Provider<RemoteCreator> remoteCreatorProvider;

  public DataSourceModule_ProvideGeoFenceRemoteFactory(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    this.module = module;
    this.remoteCreatorProvider = remoteCreatorProvider;
  }

  @Override
  public GeoFenceRemote get() {
    // No memoization happens here, so each call goes through the provider and the module again. A
    // null result is turned into an exception.
    return Preconditions.checkNotNullFromProvides(module.provideGeoFenceRemote(remoteCreatorProvider.get()));
  }

  public static DataSourceModule_ProvideGeoFenceRemoteFactory create(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    return new DataSourceModule_ProvideGeoFenceRemoteFactory(module, remoteCreatorProvider);
  }
}
