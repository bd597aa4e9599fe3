/*
 * Supplies HistoryRemote through DataSourceModule.provideHistoryRemote, which receives the
 * RemoteCreator handed out by the stored provider. Module and provider are final fields set once,
 * so one factory always calls the same module object.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.history.HistoryRemote;
import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideHistoryRemoteFactory implements Factory<HistoryRemote> {
  private final DataSourceModule module;
  private final Provider<RemoteCreator> remoteCreatorProvider;

  public DataSourceModule_ProvideHistoryRemoteFactory(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    this.module = module;
    this.remoteCreatorProvider = remoteCreatorProvider;
  }

  @Override
  public HistoryRemote get() {
    // Nothing is reused across calls: the provider is consulted and the module invoked each time,
    // and a null result throws.
    return Preconditions.checkNotNullFromProvides(module.provideHistoryRemote(remoteCreatorProvider.get()));
  }

  public static DataSourceModule_ProvideHistoryRemoteFactory create(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    return new DataSourceModule_ProvideHistoryRemoteFactory(module, remoteCreatorProvider);
  }
}
