/*
 * Supplies LocationRepository from a LocationProvider and an EventObservable, both fetched through
 * javax.inject providers and passed to RepositoriesModule.provideLocationRepository. The field
 * locationProviderProvider supplies instances of the LocationProvider type and is not itself a
 * location source.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.location.LocationProvider;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.LocationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideLocationRepositoryFactory implements Factory<LocationRepository> {
  private final RepositoriesModule module;
  private final Provider<LocationProvider> locationProviderProvider;
  private final Provider<EventObservable> eventObservableProvider;

  public RepositoriesModule_ProvideLocationRepositoryFactory(RepositoriesModule module, Provider<LocationProvider> locationProviderProvider, Provider<EventObservable> eventObservableProvider) {
    this.module = module;
    this.locationProviderProvider = locationProviderProvider;
    this.eventObservableProvider = eventObservableProvider;
  }

  @Override
  public LocationRepository get() {
    // Each call fetches both dependencies again, the location provider first. It throws
    // NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideLocationRepository(locationProviderProvider.get(), eventObservableProvider.get()));
  }

  public static RepositoriesModule_ProvideLocationRepositoryFactory create(RepositoriesModule module, Provider<LocationProvider> locationProviderProvider, Provider<EventObservable> eventObservableProvider) {
    return new RepositoriesModule_ProvideLocationRepositoryFactory(module, locationProviderProvider, eventObservableProvider);
  }
}
