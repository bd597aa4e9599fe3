/*
 * Supplies NotificationLocal through DataSourceModule.provideNotificationLocal, passing the
 * LocalCreator that the injected provider yields. The constructor only stores its arguments, so no
 * creator or storage is built until get() runs.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.notification.NotificationLocal;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideNotificationLocalFactory implements Factory<NotificationLocal> {
  private final DataSourceModule module;
  private final Provider<LocalCreator> localCreatorProvider;

  public DataSourceModule_ProvideNotificationLocalFactory(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    this.module = module;
    this.localCreatorProvider = localCreatorProvider;
  }

  @Override
  public NotificationLocal get() {
    // Every get() goes through the provider and the module again with no stored result, and throws
    // if the module returned null.
    return Preconditions.checkNotNullFromProvides(module.provideNotificationLocal(localCreatorProvider.get()));
  }

  public static DataSourceModule_ProvideNotificationLocalFactory create(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    return new DataSourceModule_ProvideNotificationLocalFactory(module, localCreatorProvider);
  }
}
