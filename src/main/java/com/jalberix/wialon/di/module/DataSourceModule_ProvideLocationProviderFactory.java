/*
 * Supplies LocationProvider by calling DataSourceModule.provideLocationProvider with a
 * LocalCreator, so this binding depends on the Context-backed local creator rather than the remote
 * one. The module and provider are fixed at construction.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.location.LocationProvider;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideLocationProviderFactory implements Factory<LocationProvider> {
  private final DataSourceModule module;
  private final Provider<LocalCreator> localCreatorProvider;

  public DataSourceModule_ProvideLocationProviderFactory(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    this.module = module;
    this.localCreatorProvider = localCreatorProvider;
  }

  @Override
  public LocationProvider get() {
    // Evaluated on every call without caching. The provider lookup is deferred until here, and a
    // null from the module throws.
    return Preconditions.checkNotNullFromProvides(module.provideLocationProvider(localCreatorProvider.get()));
  }

  public static DataSourceModule_ProvideLocationProviderFactory create(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    return new DataSourceModule_ProvideLocationProviderFactory(module, localCreatorProvider);
  }
}
