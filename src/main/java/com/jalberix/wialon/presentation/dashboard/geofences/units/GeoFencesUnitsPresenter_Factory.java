/*
 * Builds GeoFencesUnitsPresenter for Dagger from eight providers covering geofence dashboard data,
 * event listening, report state, intent and app navigation, analytics, locator availability and
 * event subscription. The constructor stores the providers without calling them, and get()
 * resolves all eight and passes them through newInstance to the presenter constructor. The static
 * create() takes the same eight providers in the same order and returns a new factory, while
 * newInstance lets callers that already hold the dependencies skip the providers. Each get()
 * builds a new presenter, and nothing is cached here.
 */
package com.jalberix.wialon.presentation.dashboard.geofences.units;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.IsLocatorAvailable;
import com.jalberix.wialon.domain.interactor.ListenEvents;
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardGeoFences;
import com.jalberix.wialon.domain.interactor.reports.IsReportExecuting;
import com.jalberix.wialon.presentation.AppNavigator;
import com.jalberix.wialon.presentation.IntentNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeoFencesUnitsPresenter_Factory implements Factory<GeoFencesUnitsPresenter> {
  private final Provider<GetDashboardGeoFences> getDashboardGeoFencesProvider;

  private final Provider<ListenEvents> listenEventsProvider;

  private final Provider<IsReportExecuting> isReportExecutingProvider;

  private final Provider<IntentNavigator> intentNavigatorProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  private final Provider<IsLocatorAvailable> isLocatorAvailableProvider;

  private final Provider<AppNavigator> appNavigatorProvider;

  private final Provider<EventSubscriber> subscriberProvider;

  /**
   * The parameter order must stay aligned with create(), get() and newInstance; because all eight
   * provider types are distinct, a swapped argument fails to compile instead of wiring the wrong
   * dependency.
   */
  public GeoFencesUnitsPresenter_Factory(
      Provider<GetDashboardGeoFences> getDashboardGeoFencesProvider,
      Provider<ListenEvents> listenEventsProvider,
      Provider<IsReportExecuting> isReportExecutingProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<IsLocatorAvailable> isLocatorAvailableProvider,
      Provider<AppNavigator> appNavigatorProvider, Provider<EventSubscriber> subscriberProvider) {
    this.getDashboardGeoFencesProvider = getDashboardGeoFencesProvider;
    this.listenEventsProvider = listenEventsProvider;
    this.isReportExecutingProvider = isReportExecutingProvider;
    this.intentNavigatorProvider = intentNavigatorProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
    this.isLocatorAvailableProvider = isLocatorAvailableProvider;
    this.appNavigatorProvider = appNavigatorProvider;
    this.subscriberProvider = subscriberProvider;
  }

  @Override
  public GeoFencesUnitsPresenter get() {
    // Java evaluates these arguments left to right, so the providers are asked in declaration
    // order, geofences first and subscriber last; if one provider's get() throws, the later ones
    // are not called and no presenter is built.
    return newInstance(getDashboardGeoFencesProvider.get(), listenEventsProvider.get(), isReportExecutingProvider.get(), intentNavigatorProvider.get(), analyticsPostEventProvider.get(), isLocatorAvailableProvider.get(), appNavigatorProvider.get(), subscriberProvider.get());
  }

  public static GeoFencesUnitsPresenter_Factory create(
      Provider<GetDashboardGeoFences> getDashboardGeoFencesProvider,
      Provider<ListenEvents> listenEventsProvider,
      Provider<IsReportExecuting> isReportExecutingProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<IsLocatorAvailable> isLocatorAvailableProvider,
      Provider<AppNavigator> appNavigatorProvider, Provider<EventSubscriber> subscriberProvider) {
    return new GeoFencesUnitsPresenter_Factory(getDashboardGeoFencesProvider, listenEventsProvider, isReportExecutingProvider, intentNavigatorProvider, analyticsPostEventProvider, isLocatorAvailableProvider, appNavigatorProvider, subscriberProvider);
  }

  /**
   * Takes the dependencies themselves instead of providers, in the constructor's order, where
   * ListenEvents comes second, right after GetDashboardGeoFences.
   */
  public static GeoFencesUnitsPresenter newInstance(GetDashboardGeoFences getDashboardGeoFences,
      ListenEvents listenEvents, IsReportExecuting isReportExecuting,
      IntentNavigator intentNavigator, AnalyticsPostEvent analyticsPostEvent,
      IsLocatorAvailable isLocatorAvailable, AppNavigator appNavigator,
      EventSubscriber subscriber) {
    return new GeoFencesUnitsPresenter(getDashboardGeoFences, listenEvents, isReportExecuting, intentNavigator, analyticsPostEvent, isLocatorAvailable, appNavigator, subscriber);
  }
}
