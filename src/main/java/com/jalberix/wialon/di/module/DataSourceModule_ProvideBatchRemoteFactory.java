/*
 * Supplies BatchRemote to the graph through DataSourceModule.provideBatchRemote, feeding it the
 * RemoteCreator obtained from the stored provider. The module and provider are fixed at
 * construction, which create() simply forwards to.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.batch.BatchRemote;
import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideBatchRemoteFactory implements Factory<BatchRemote> {
  private final DataSourceModule module;
  private final Provider<RemoteCreator> remoteCreatorProvider;

  public DataSourceModule_ProvideBatchRemoteFactory(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    this.module = module;
    this.remoteCreatorProvider = remoteCreatorProvider;
  }

  @Override
  public BatchRemote get() {
    // Runs on every get() and reuses no earlier result. The provider is asked for a RemoteCreator
    // each time, and a null return throws.
    return Preconditions.checkNotNullFromProvides(module.provideBatchRemote(remoteCreatorProvider.get()));
  }

  public static DataSourceModule_ProvideBatchRemoteFactory create(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    return new DataSourceModule_ProvideBatchRemoteFactory(module, remoteCreatorProvider);
  }
}
