/*
 * Builds GeoFenceDetailsPresenter objects from seven providers: a navigator plus six geofence and
 * resource interactors. The constructor, or the static create, stores the providers once. Each
 * later call to get asks every provider for one value, in parameter order, and hands the values to
 * newInstance, which calls the presenter constructor. The factory keeps no presenter of its own,
 * so every get returns a new presenter. Whether the dependencies inside that presenter are shared
 * depends only on what each provider returns.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails;

import com.jalberix.wialon.domain.interactor.GetCurrentResourceMeasure;
import com.jalberix.wialon.domain.interactor.GetResourceMeasure;
import com.jalberix.wialon.domain.interactor.ResolveAddress;
import com.jalberix.wialon.domain.interactor.geofence.CreateGeoFence;
import com.jalberix.wialon.domain.interactor.geofence.LoadGeoFenceDetails;
import com.jalberix.wialon.domain.interactor.geofence.UpdateGeoFence;
import com.jalberix.wialon.presentation.AppNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeoFenceDetailsPresenter_Factory implements Factory<GeoFenceDetailsPresenter> {
  /**
   * Every provider field is final and set only in the constructor. None is checked for null, so a
   * null provider throws a NullPointerException on the first get, not when the factory is built.
   */
  private final Provider<AppNavigator> navigatorProvider;

  private final Provider<LoadGeoFenceDetails> loadGeoFenceDetailsProvider;

  private final Provider<UpdateGeoFence> updateGeoFenceProvider;

  private final Provider<CreateGeoFence> createGeoFenceProvider;

  private final Provider<ResolveAddress> resolveAddressProvider;

  private final Provider<GetResourceMeasure> getResourceMeasureProvider;

  private final Provider<GetCurrentResourceMeasure> getCurrentResourceMeasureProvider;

  /**
   * Only stores the seven providers and queries none of them, so a provider that would fail is not
   * noticed until get runs.
   */
  public GeoFenceDetailsPresenter_Factory(Provider<AppNavigator> navigatorProvider,
      Provider<LoadGeoFenceDetails> loadGeoFenceDetailsProvider,
      Provider<UpdateGeoFence> updateGeoFenceProvider,
      Provider<CreateGeoFence> createGeoFenceProvider,
      Provider<ResolveAddress> resolveAddressProvider,
      Provider<GetResourceMeasure> getResourceMeasureProvider,
      Provider<GetCurrentResourceMeasure> getCurrentResourceMeasureProvider) {
    this.navigatorProvider = navigatorProvider;
    this.loadGeoFenceDetailsProvider = loadGeoFenceDetailsProvider;
    this.updateGeoFenceProvider = updateGeoFenceProvider;
    this.createGeoFenceProvider = createGeoFenceProvider;
    this.resolveAddressProvider = resolveAddressProvider;
    this.getResourceMeasureProvider = getResourceMeasureProvider;
    this.getCurrentResourceMeasureProvider = getCurrentResourceMeasureProvider;
  }

  /**
   * Java evaluates arguments left to right, so navigatorProvider is queried first and
   * getCurrentResourceMeasureProvider last. If one provider throws, the ones after it are never
   * queried and no presenter is built.
   */
  @Override
  public GeoFenceDetailsPresenter get() {
    return newInstance(
        navigatorProvider.get(),
        loadGeoFenceDetailsProvider.get(),
        updateGeoFenceProvider.get(),
        createGeoFenceProvider.get(),
        resolveAddressProvider.get(),
        getResourceMeasureProvider.get(),
        getCurrentResourceMeasureProvider.get());
  }

  /**
   * Gives the same result as the public constructor, as a static entry point with no extra logic.
   */
  public static GeoFenceDetailsPresenter_Factory create(
      Provider<AppNavigator> navigatorProvider,
      Provider<LoadGeoFenceDetails> loadGeoFenceDetailsProvider,
      Provider<UpdateGeoFence> updateGeoFenceProvider,
      Provider<CreateGeoFence> createGeoFenceProvider,
      Provider<ResolveAddress> resolveAddressProvider,
      Provider<GetResourceMeasure> getResourceMeasureProvider,
      Provider<GetCurrentResourceMeasure> getCurrentResourceMeasureProvider) {
    return new GeoFenceDetailsPresenter_Factory(
        navigatorProvider,
        loadGeoFenceDetailsProvider,
        updateGeoFenceProvider,
        createGeoFenceProvider,
        resolveAddressProvider,
        getResourceMeasureProvider,
        getCurrentResourceMeasureProvider);
  }

  /**
   * Takes ready dependencies instead of providers, so a caller holding the seven instances can
   * build a presenter without any Provider. get goes through here, so the presenter constructor is
   * called in one place, and its argument order must match that constructor's parameter list.
   */
  public static GeoFenceDetailsPresenter newInstance(
      AppNavigator navigator,
      LoadGeoFenceDetails loadGeoFenceDetails,
      UpdateGeoFence updateGeoFence,
      CreateGeoFence createGeoFence,
      ResolveAddress resolveAddress,
      GetResourceMeasure getResourceMeasure,
      GetCurrentResourceMeasure getCurrentResourceMeasure) {
    return new GeoFenceDetailsPresenter(
        navigator,
        loadGeoFenceDetails,
        updateGeoFence,
        createGeoFence,
        resolveAddress,
        getResourceMeasure,
        getCurrentResourceMeasure);
  }
}
