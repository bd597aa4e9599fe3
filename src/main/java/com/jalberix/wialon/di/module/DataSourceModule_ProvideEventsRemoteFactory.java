/*
 * Gives the graph EventsRemote by calling DataSourceModule.provideEventsRemote with the
 * RemoteCreator that the stored provider returns. The two fields are set once in the constructor,
 * which create() forwards to.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.events.EventsRemote;
import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideEventsRemoteFactory implements Factory<EventsRemote> {
  private final DataSourceModule module;
  private final Provider<RemoteCreator> remoteCreatorProvider;

  public DataSourceModule_ProvideEventsRemoteFactory(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    this.module = module;
    this.remoteCreatorProvider = remoteCreatorProvider;
  }

  @Override
  public EventsRemote get() {
    // Evaluated anew on each get(), keeping no result between calls. A null from the module throws
    // at this point.
    return Preconditions.checkNotNullFromProvides(module.provideEventsRemote(remoteCreatorProvider.get()));
  }

  public static DataSourceModule_ProvideEventsRemoteFactory create(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    return new DataSourceModule_ProvideEventsRemoteFactory(module, remoteCreatorProvider);
  }
}
