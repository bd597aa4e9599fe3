/*
 * Produces SessionRemote through DataSourceModule.provideSessionRemote, giving it the
 * RemoteCreator that the stored provider returns. Its state is limited to those two final
 * references.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.session.SessionRemote;
import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideSessionRemoteFactory implements Factory<SessionRemote> {
  private final DataSourceModule module;
  private final Provider<RemoteCreator> remoteCreatorProvider;

  public DataSourceModule_ProvideSessionRemoteFactory(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    this.module = module;
    this.remoteCreatorProvider = remoteCreatorProvider;
  }

  @Override
  public SessionRemote get() {
    // The RemoteCreator is requested on each call, so two calls may use different creators when
    // the provider is unscoped. A null result throws.
    return Preconditions.checkNotNullFromProvides(module.provideSessionRemote(remoteCreatorProvider.get()));
  }

  public static DataSourceModule_ProvideSessionRemoteFactory create(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    return new DataSourceModule_ProvideSessionRemoteFactory(module, remoteCreatorProvider);
  }
}
