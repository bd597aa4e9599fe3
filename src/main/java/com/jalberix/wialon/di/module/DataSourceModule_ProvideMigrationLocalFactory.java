/*
 * Hands MigrationLocal to the graph by running DataSourceModule.provideMigrationLocal on a
 * LocalCreator from the stored provider. create() simply builds the factory from the same two
 * arguments.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.migration.MigrationLocal;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideMigrationLocalFactory implements Factory<MigrationLocal> {
  private final DataSourceModule module;
  private final Provider<LocalCreator> localCreatorProvider;

  public DataSourceModule_ProvideMigrationLocalFactory(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    this.module = module;
    this.localCreatorProvider = localCreatorProvider;
  }

  @Override
  public MigrationLocal get() {
    // Each call repeats the provider lookup and the module call. The result is not held, and null
    // raises an exception.
    return Preconditions.checkNotNullFromProvides(module.provideMigrationLocal(localCreatorProvider.get()));
  }

  public static DataSourceModule_ProvideMigrationLocalFactory create(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    return new DataSourceModule_ProvideMigrationLocalFactory(module, localCreatorProvider);
  }
}
