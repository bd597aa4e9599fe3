/*
 * Supplies ItemLocal by calling DataSourceModule.provideItemLocal with a LocalCreator from the
 * injected provider. create() and the constructor are interchangeable ways to build it.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.item.ItemLocal;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideItemLocalFactory implements Factory<ItemLocal> {
  private final DataSourceModule module;
  private final Provider<LocalCreator> localCreatorProvider;

  public DataSourceModule_ProvideItemLocalFactory(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    this.module = module;
    this.localCreatorProvider = localCreatorProvider;
  }

  @Override
  public ItemLocal get() {
    // The LocalCreator is fetched on every get() rather than once at construction, so changes in
    // what the provider returns are picked up. Null results throw.
    return Preconditions.checkNotNullFromProvides(module.provideItemLocal(localCreatorProvider.get()));
  }

  public static DataSourceModule_ProvideItemLocalFactory create(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    return new DataSourceModule_ProvideItemLocalFactory(module, localCreatorProvider);
  }
}
