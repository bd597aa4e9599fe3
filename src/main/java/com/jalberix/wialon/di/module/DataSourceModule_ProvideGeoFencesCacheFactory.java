/*
 * Supplies GeoFenceLocal by calling DataSourceModule.provideGeoFencesCache with a LocalCreator
 * from the stored provider. The cache wording comes from the module method name, while injection
 * sites ask for GeoFenceLocal.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal;
import com.jalberix.wialon.local.di.LocalCreator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceModule_ProvideGeoFencesCacheFactory implements Factory<GeoFenceLocal> {
  private final DataSourceModule module;
  private final Provider<LocalCreator> localCreatorProvider;

  public DataSourceModule_ProvideGeoFencesCacheFactory(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    this.module = module;
    this.localCreatorProvider = localCreatorProvider;
  }

  @Override
  public GeoFenceLocal get() {
    // Runs the whole chain on each get(), keeping nothing between calls, and throws if the module
    // produced null.
    return Preconditions.checkNotNullFromProvides(module.provideGeoFencesCache(localCreatorProvider.get()));
  }

  public static DataSourceModule_ProvideGeoFencesCacheFactory create(DataSourceModule module, Provider<LocalCreator> localCreatorProvider) {
    return new DataSourceModule_ProvideGeoFencesCacheFactory(module, localCreatorProvider);
  }
}
