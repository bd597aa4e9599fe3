/*
 * Produces NotificationRemote for the graph by giving DataSourceModule.provideNotificationRemote a
 * RemoteCreator from the stored provider. Constructing the factory, directly or via create(),
 * performs no lookup; all the work waits for get().
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.notification.NotificationRemote;
import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideNotificationRemoteFactory implements Factory<NotificationRemote> {
  private final DataSourceModule module;
  private final Provider<RemoteCreator> remoteCreatorProvider;

  public DataSourceModule_ProvideNotificationRemoteFactory(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    this.module = module;
    this.remoteCreatorProvider = remoteCreatorProvider;
  }

  @Override
  public NotificationRemote get() {
    // No result is kept between calls, so each get() builds through the module anew. A null return
    // is turned into an exception.
    return Preconditions.checkNotNullFromProvides(module.provideNotificationRemote(remoteCreatorProvider.get()));
  }

  public static DataSourceModule_ProvideNotificationRemoteFactory create(DataSourceModule module, Provider<RemoteCreator> remoteCreatorProvider) {
    return new DataSourceModule_ProvideNotificationRemoteFactory(module, remoteCreatorProvider);
  }
}
