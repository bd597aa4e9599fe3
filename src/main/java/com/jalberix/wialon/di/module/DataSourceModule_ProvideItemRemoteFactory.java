/*
 * Produces ItemRemote for the graph from DataSourceModule.provideItemRemote, passing the
 * RemoteCreator that the stored provider returns. It keeps only its two constructor arguments.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.item.ItemRemote;
import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideItemRemoteFactory implements Factory<ItemRemote> {
  private final DataSourceModule module;
  private final Provider<RemoteCreator> remoteCreatorProvider;

  public DataSourceModule_ProvideItemRemoteFactory(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    this.module = module;
    this.remoteCreatorProvider = remoteCreatorProvider;
  }

  @Override
  public ItemRemote get() {
    // The provider is read on each get(), not at construction, so building the factory does not
    // build a RemoteCreator. A null result throws.
    return Preconditions.checkNotNullFromProvides(module.provideItemRemote(remoteCreatorProvider.get()));
  }

  public static DataSourceModule_ProvideItemRemoteFactory create(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    return new DataSourceModule_ProvideItemRemoteFactory(module, remoteCreatorProvider);
  }
}
