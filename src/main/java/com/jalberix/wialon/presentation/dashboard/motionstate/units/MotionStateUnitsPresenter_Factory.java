/*
 * Builds MotionStateUnitsPresenter for Dagger from nine providers: motion type and connection
 * state dashboard data, report state, intent navigation, event listening, analytics, locator
 * availability, app navigation and event subscription. The constructor only stores the providers,
 * and get() resolves all nine and hands the results to newInstance, which calls the presenter
 * constructor in the same order. The static create() returns a new factory over the given
 * providers. No presenter is cached, so every get() returns a new one.
 */
package com.jalberix.wialon.presentation.dashboard.motionstate.units;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.IsLocatorAvailable;
import com.jalberix.wialon.domain.interactor.ListenEvents;
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardConnectionStates;
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardMotionTypes;
import com.jalberix.wialon.domain.interactor.reports.IsReportExecuting;
import com.jalberix.wialon.presentation.AppNavigator;
import com.jalberix.wialon.presentation.IntentNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MotionStateUnitsPresenter_Factory implements Factory<MotionStateUnitsPresenter> {
  /**
   * Each provider field is final and set once in the constructor, and get() reads all of them
   * again on every call.
   */
  private final Provider<GetDashboardMotionTypes> getDashboardMotionTypesProvider;

  private final Provider<GetDashboardConnectionStates> getDashboardConnectionStatesProvider;

  private final Provider<IsReportExecuting> isReportExecutingProvider;

  private final Provider<IntentNavigator> intentNavigatorProvider;

  private final Provider<ListenEvents> listenEventsProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  private final Provider<IsLocatorAvailable> isLocatorAvailableProvider;

  private final Provider<AppNavigator> appNavigatorProvider;

  private final Provider<EventSubscriber> subscriberProvider;

  /**
   * All nine provider types differ, so passing them in the wrong order fails to compile, but the
   * order must still match create() and the constructor call in newInstance, where ListenEvents
   * sits fifth, after IntentNavigator, unlike its second place in the geofence presenter factory.
   */
  public MotionStateUnitsPresenter_Factory(
      Provider<GetDashboardMotionTypes> getDashboardMotionTypesProvider,
      Provider<GetDashboardConnectionStates> getDashboardConnectionStatesProvider,
      Provider<IsReportExecuting> isReportExecutingProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<ListenEvents> listenEventsProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<IsLocatorAvailable> isLocatorAvailableProvider,
      Provider<AppNavigator> appNavigatorProvider, Provider<EventSubscriber> subscriberProvider) {
    this.getDashboardMotionTypesProvider = getDashboardMotionTypesProvider;
    this.getDashboardConnectionStatesProvider = getDashboardConnectionStatesProvider;
    this.isReportExecutingProvider = isReportExecutingProvider;
    this.intentNavigatorProvider = intentNavigatorProvider;
    this.listenEventsProvider = listenEventsProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
    this.isLocatorAvailableProvider = isLocatorAvailableProvider;
    this.appNavigatorProvider = appNavigatorProvider;
    this.subscriberProvider = subscriberProvider;
  }

  @Override
  public MotionStateUnitsPresenter get() {
    // Arguments are evaluated left to right, so motion types are requested before connection
    // states and the subscriber last; a provider that throws stops the remaining ones from being
    // asked and no presenter is created.
    return newInstance(getDashboardMotionTypesProvider.get(), getDashboardConnectionStatesProvider.get(), isReportExecutingProvider.get(), intentNavigatorProvider.get(), listenEventsProvider.get(), analyticsPostEventProvider.get(), isLocatorAvailableProvider.get(), appNavigatorProvider.get(), subscriberProvider.get());
  }

  public static MotionStateUnitsPresenter_Factory create(
      Provider<GetDashboardMotionTypes> getDashboardMotionTypesProvider,
      Provider<GetDashboardConnectionStates> getDashboardConnectionStatesProvider,
      Provider<IsReportExecuting> isReportExecutingProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<ListenEvents> listenEventsProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<IsLocatorAvailable> isLocatorAvailableProvider,
      Provider<AppNavigator> appNavigatorProvider, Provider<EventSubscriber> subscriberProvider) {
    return new MotionStateUnitsPresenter_Factory(getDashboardMotionTypesProvider, getDashboardConnectionStatesProvider, isReportExecutingProvider, intentNavigatorProvider, listenEventsProvider, analyticsPostEventProvider, isLocatorAvailableProvider, appNavigatorProvider, subscriberProvider);
  }

  /**
   * Lets callers that already hold the nine dependencies build a presenter without any Provider;
   * it does no null checks of its own and passes each argument straight to the constructor.
   */
  public static MotionStateUnitsPresenter newInstance(
      GetDashboardMotionTypes getDashboardMotionTypes,
      GetDashboardConnectionStates getDashboardConnectionStates,
      IsReportExecuting isReportExecuting, IntentNavigator intentNavigator,
      ListenEvents listenEvents, AnalyticsPostEvent analyticsPostEvent,
      IsLocatorAvailable isLocatorAvailable, AppNavigator appNavigator,
      EventSubscriber subscriber) {
    return new MotionStateUnitsPresenter(getDashboardMotionTypes, getDashboardConnectionStates, isReportExecuting, intentNavigator, listenEvents, analyticsPostEvent, isLocatorAvailable, appNavigator, subscriber);
  }
}
