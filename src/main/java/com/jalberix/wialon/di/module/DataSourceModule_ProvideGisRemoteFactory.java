/*
 * Gives the graph GisRemote by passing a RemoteCreator from the stored provider to
 * DataSourceModule.provideGisRemote. Its state is just the module and provider given to the
 * constructor or to create().
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.gis.GisRemote;
import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideGisRemoteFactory implements Factory<GisRemote> {
  private final DataSourceModule module;
  private final Provider<RemoteCreator> remoteCreatorProvider;

  public DataSourceModule_ProvideGisRemoteFactory(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    this.module = module;
    this.remoteCreatorProvider = remoteCreatorProvider;
  }

  @Override
  public GisRemote get() {
    // Each call resolves the creator and runs the module method again. A null result throws
    // instead of being returned.
    return Preconditions.checkNotNullFromProvides(module.provideGisRemote(remoteCreatorProvider.get()));
  }

  public static DataSourceModule_ProvideGisRemoteFactory create(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    return new DataSourceModule_ProvideGisRemoteFactory(module, remoteCreatorProvider);
  }
}
