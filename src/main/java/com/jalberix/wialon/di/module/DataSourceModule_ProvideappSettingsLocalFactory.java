/*
 * Supplies an AppSettingsLocal on demand by passing the LocalCreator from its provider into the
 * module's provideappSettingsLocal method. The static create method and the constructor only store
 * the two references, and no work happens until get is called.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.application.AppSettingsLocal;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideappSettingsLocalFactory implements Factory<AppSettingsLocal> {
  private final DataSourceModule module;
  private final Provider<LocalCreator> localCreatorProvider;

  public DataSourceModule_ProvideappSettingsLocalFactory(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    this.module = module;
    this.localCreatorProvider = localCreatorProvider;
  }

  @Override
  public AppSettingsLocal get() {
    // Each call asks the provider again and reruns the module method. A null result throws
    // NullPointerException here instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(module.provideappSettingsLocal(localCreatorProvider.get()));
  }

  public static DataSourceModule_ProvideappSettingsLocalFactory create(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    return new DataSourceModule_ProvideappSettingsLocalFactory(module, localCreatorProvider);
  }
}
