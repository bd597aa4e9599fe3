/*
 * Supplies GisLocal instances to the graph by calling DataSourceModule.provideAddressCache with a
 * LocalCreator taken from the injected provider. create() only wraps the constructor; all the work
 * happens in get().
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.gis.GisLocal;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideAddressCacheFactory implements Factory<GisLocal> {
  private final DataSourceModule module;
  private final Provider<LocalCreator> localCreatorProvider;

  public DataSourceModule_ProvideAddressCacheFactory(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    this.module = module;
    this.localCreatorProvider = localCreatorProvider;
  }

  @Override
  public GisLocal get() {
    // Nothing is cached here, so each get() fetches a LocalCreator and calls the module again. A
    // null result throws instead of being returned.
    return Preconditions.checkNotNullFromProvides(module.provideAddressCache(localCreatorProvider.get()));
  }

  public static DataSourceModule_ProvideAddressCacheFactory create(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    return new DataSourceModule_ProvideAddressCacheFactory(module, localCreatorProvider);
  }
}
