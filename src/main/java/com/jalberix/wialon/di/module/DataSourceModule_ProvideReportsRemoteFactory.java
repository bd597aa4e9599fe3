/*
 * Gives the graph ReportsRemote by calling DataSourceModule.provideReportsRemote on a
 * RemoteCreator from the injected provider. No creator is resolved at construction; the provider
 * is first used inside get().
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.reports.ReportsRemote;
import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideReportsRemoteFactory implements Factory<ReportsRemote> {
  private final DataSourceModule module;
  private final Provider<RemoteCreator> remoteCreatorProvider;

  public DataSourceModule_ProvideReportsRemoteFactory(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    this.module = module;
    this.remoteCreatorProvider = remoteCreatorProvider;
  }

  @Override
  public ReportsRemote get() {
    // Each call runs the module method again and keeps nothing, so any sharing can only come from
    // the provider or the creator. A null result throws.
    return Preconditions.checkNotNullFromProvides(module.provideReportsRemote(remoteCreatorProvider.get()));
  }

  public static DataSourceModule_ProvideReportsRemoteFactory create(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    return new DataSourceModule_ProvideReportsRemoteFactory(module, remoteCreatorProvider);
  }
}
