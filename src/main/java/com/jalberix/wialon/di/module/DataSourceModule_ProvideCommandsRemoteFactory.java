/*
 * Produces CommandRemote for the graph: get() takes a RemoteCreator from the injected provider and
 * passes it to DataSourceModule.provideCommandsRemote. The method name is plural while the bound
 * type is singular; injection sites go by the type.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.command.CommandRemote;
import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideCommandsRemoteFactory implements Factory<CommandRemote> {
  private final DataSourceModule module;
  private final Provider<RemoteCreator> remoteCreatorProvider;

  public DataSourceModule_ProvideCommandsRemoteFactory(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    this.module = module;
    this.remoteCreatorProvider = remoteCreatorProvider;
  }

  @Override
  public CommandRemote get() {
    // Unscoped: every call builds through the module again, and a null return throws rather than
    // reaching the caller.
    return Preconditions.checkNotNullFromProvides(module.provideCommandsRemote(remoteCreatorProvider.get()));
  }

  public static DataSourceModule_ProvideCommandsRemoteFactory create(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    return new DataSourceModule_ProvideCommandsRemoteFactory(module, remoteCreatorProvider);
  }
}
