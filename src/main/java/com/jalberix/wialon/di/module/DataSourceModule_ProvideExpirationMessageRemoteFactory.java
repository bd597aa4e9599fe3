/*
 * Supplies the ExpirationRemote binding by calling DataSourceModule.provideExpirationMessageRemote
 * with a RemoteCreator from the stored provider. The class is named after the module method rather
 * than the bound type, which is why the two names differ.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.expiration.ExpirationRemote;
import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideExpirationMessageRemoteFactory implements Factory<ExpirationRemote> {
  private final DataSourceModule module;
  private final Provider<RemoteCreator> remoteCreatorProvider;

  public DataSourceModule_ProvideExpirationMessageRemoteFactory(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    this.module = module;
    this.remoteCreatorProvider = remoteCreatorProvider;
  }

  @Override
  public ExpirationRemote get() {
    // A fresh provider lookup and module call happen on every get(). If the module returned null,
    // this throws instead.
    return Preconditions.checkNotNullFromProvides(module.provideExpirationMessageRemote(remoteCreatorProvider.get()));
  }

  public static DataSourceModule_ProvideExpirationMessageRemoteFactory create(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    return new DataSourceModule_ProvideExpirationMessageRemoteFactory(module, remoteCreatorProvider);
  }
}
