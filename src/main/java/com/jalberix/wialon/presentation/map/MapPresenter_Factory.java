/*
 * Builds MapPresenter objects from eight stored javax.inject.Provider handles, one per constructor
 * dependency. The constructor and the static create method only store the handles, so nothing is
 * resolved at that point. Each get() call asks every provider for an instance and passes the eight
 * results to newInstance, which calls the MapPresenter constructor. The class keeps no presenter
 * of its own, so every get() returns a new MapPresenter. Whether the dependencies inside it are
 * shared with other presenters is decided by the providers passed in.
 */
package com.jalberix.wialon.presentation.map;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.GetAllUnits;
import com.jalberix.wialon.domain.interactor.location.GetLocation;
import com.jalberix.wialon.domain.interactor.location.ListenLocation;
import com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringTab;
import com.jalberix.wialon.domain.interactor.monitoring.UpdateSessionItems;
import com.jalberix.wialon.presentation.AppNavigator;
import com.jalberix.wialon.presentation.IntentNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory from dagger.internal extends Provider, so this object can be handed to anything that
 * expects a Provider of MapPresenter.
 */
public final class MapPresenter_Factory implements Factory<MapPresenter> {
  private final Provider<EventSubscriber> subscriberProvider;

  private final Provider<AppNavigator> navigatorProvider;

  private final Provider<GetAllUnits> getAllUnitsProvider;

  private final Provider<ListenLocation> listenLocationProvider;

  private final Provider<GetLocation> getLocationProvider;

  private final Provider<IntentNavigator> intentNavigatorProvider;

  /**
   * This field supplies UpdateSessionItems and fills the seventh constructor slot, which
   * newInstance names updateMonitoringUnits.
   */
  private final Provider<UpdateSessionItems> updateMonitoringUnitsProvider;

  private final Provider<GetMonitoringTab> getMonitoringTabProvider;

  public MapPresenter_Factory(Provider<EventSubscriber> subscriberProvider,
      Provider<AppNavigator> navigatorProvider, Provider<GetAllUnits> getAllUnitsProvider,
      Provider<ListenLocation> listenLocationProvider, Provider<GetLocation> getLocationProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<UpdateSessionItems> updateMonitoringUnitsProvider,
      Provider<GetMonitoringTab> getMonitoringTabProvider) {
    this.subscriberProvider = subscriberProvider;
    this.navigatorProvider = navigatorProvider;
    this.getAllUnitsProvider = getAllUnitsProvider;
    this.listenLocationProvider = listenLocationProvider;
    this.getLocationProvider = getLocationProvider;
    this.intentNavigatorProvider = intentNavigatorProvider;
    this.updateMonitoringUnitsProvider = updateMonitoringUnitsProvider;
    this.getMonitoringTabProvider = getMonitoringTabProvider;
  }

  @Override
  public MapPresenter get() {
    // Java evaluates arguments left to right, so the providers are queried in constructor order.
    // If one of them throws, the providers before it have already been called and no presenter is
    // built. Two get() calls make sixteen provider calls and produce two separate presenters.
    return newInstance(subscriberProvider.get(), navigatorProvider.get(), getAllUnitsProvider.get(), listenLocationProvider.get(), getLocationProvider.get(), intentNavigatorProvider.get(), updateMonitoringUnitsProvider.get(), getMonitoringTabProvider.get());
  }

  public static MapPresenter_Factory create(Provider<EventSubscriber> subscriberProvider,
      Provider<AppNavigator> navigatorProvider, Provider<GetAllUnits> getAllUnitsProvider,
      Provider<ListenLocation> listenLocationProvider, Provider<GetLocation> getLocationProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<UpdateSessionItems> updateMonitoringUnitsProvider,
      Provider<GetMonitoringTab> getMonitoringTabProvider) {
    return new MapPresenter_Factory(subscriberProvider, navigatorProvider, getAllUnitsProvider, listenLocationProvider, getLocationProvider, intentNavigatorProvider, updateMonitoringUnitsProvider, getMonitoringTabProvider);
  }

  /**
   * Lets callers build a MapPresenter from instances they already hold, without providers. Because
   * get() also goes through here, a change to the MapPresenter constructor has to be reflected
   * here, in get(), and in the provider lists of the constructor and create.
   */
  public static MapPresenter newInstance(EventSubscriber subscriber, AppNavigator navigator,
      GetAllUnits getAllUnits, ListenLocation listenLocation, GetLocation getLocation,
      IntentNavigator intentNavigator, UpdateSessionItems updateMonitoringUnits,
      GetMonitoringTab getMonitoringTab) {
    return new MapPresenter(subscriber, navigator, getAllUnits, listenLocation, getLocation, intentNavigator, updateMonitoringUnits, getMonitoringTab);
  }
}
