/*
 * Supplies GroupsPresenter objects wired with nine dependencies. These cover grouped-unit state,
 * session updates, event subscription and listening, two navigators, analytics, locator
 * availability and report status. The providers are stored once at construction. Each get draws
 * one value from each of them and forwards the values, in a fixed order, to newInstance, which
 * calls the presenter constructor. No presenter is cached, so repeated get calls return separate
 * presenters.
 */
package com.jalberix.wialon.presentation.main.groups;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.GetGroupedUnitsWithState;
import com.jalberix.wialon.domain.interactor.IsLocatorAvailable;
import com.jalberix.wialon.domain.interactor.ListenEvents;
import com.jalberix.wialon.domain.interactor.monitoring.UpdateSessionItems;
import com.jalberix.wialon.domain.interactor.reports.IsReportExecuting;
import com.jalberix.wialon.presentation.AppNavigator;
import com.jalberix.wialon.presentation.IntentNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupsPresenter_Factory implements Factory<GroupsPresenter> {
  /**
   * The nine provider fields are final, set once and never null-checked. A null entry fails with a
   * NullPointerException inside get.
   */
  private final Provider<GetGroupedUnitsWithState> getGroupedUnitsWithStateProvider;

  private final Provider<UpdateSessionItems> updateSessionItemsProvider;

  private final Provider<EventSubscriber> subscriberProvider;

  private final Provider<ListenEvents> listenEventsProvider;

  private final Provider<AppNavigator> appNavigatorProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  private final Provider<IsLocatorAvailable> isLocatorAvailableProvider;

  private final Provider<IntentNavigator> intentNavigatorProvider;

  private final Provider<IsReportExecuting> isReportExecutingProvider;

  /**
   * Nothing is queried here, so errors from any provider appear only on the first get.
   */
  public GroupsPresenter_Factory(
      Provider<GetGroupedUnitsWithState> getGroupedUnitsWithStateProvider,
      Provider<UpdateSessionItems> updateSessionItemsProvider,
      Provider<EventSubscriber> subscriberProvider,
      Provider<ListenEvents> listenEventsProvider,
      Provider<AppNavigator> appNavigatorProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<IsLocatorAvailable> isLocatorAvailableProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<IsReportExecuting> isReportExecutingProvider) {
    this.getGroupedUnitsWithStateProvider = getGroupedUnitsWithStateProvider;
    this.updateSessionItemsProvider = updateSessionItemsProvider;
    this.subscriberProvider = subscriberProvider;
    this.listenEventsProvider = listenEventsProvider;
    this.appNavigatorProvider = appNavigatorProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
    this.isLocatorAvailableProvider = isLocatorAvailableProvider;
    this.intentNavigatorProvider = intentNavigatorProvider;
    this.isReportExecutingProvider = isReportExecutingProvider;
  }

  /**
   * Makes nine provider calls per presenter, left to right. getGroupedUnitsWithStateProvider is
   * asked first and isReportExecutingProvider last. This order has to stay aligned with
   * newInstance's parameter list. An exception from any provider stops the remaining calls, and
   * nothing is returned.
   */
  @Override
  public GroupsPresenter get() {
    return newInstance(
        getGroupedUnitsWithStateProvider.get(),
        updateSessionItemsProvider.get(),
        subscriberProvider.get(),
        listenEventsProvider.get(),
        appNavigatorProvider.get(),
        analyticsPostEventProvider.get(),
        isLocatorAvailableProvider.get(),
        intentNavigatorProvider.get(),
        isReportExecutingProvider.get());
  }

  /**
   * Returns a new factory exactly as the constructor would, with no validation.
   */
  public static GroupsPresenter_Factory create(
      Provider<GetGroupedUnitsWithState> getGroupedUnitsWithStateProvider,
      Provider<UpdateSessionItems> updateSessionItemsProvider,
      Provider<EventSubscriber> subscriberProvider,
      Provider<ListenEvents> listenEventsProvider,
      Provider<AppNavigator> appNavigatorProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<IsLocatorAvailable> isLocatorAvailableProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<IsReportExecuting> isReportExecutingProvider) {
    return new GroupsPresenter_Factory(
        getGroupedUnitsWithStateProvider,
        updateSessionItemsProvider,
        subscriberProvider,
        listenEventsProvider,
        appNavigatorProvider,
        analyticsPostEventProvider,
        isLocatorAvailableProvider,
        intentNavigatorProvider,
        isReportExecutingProvider);
  }

  /**
   * Builds a presenter straight from nine ready instances, skipping providers entirely. get
   * delegates here, so a change to the presenter constructor's parameters needs a matching change
   * only in this method and in get's argument list.
   */
  public static GroupsPresenter newInstance(
      GetGroupedUnitsWithState getGroupedUnitsWithState,
      UpdateSessionItems updateSessionItems,
      EventSubscriber subscriber,
      ListenEvents listenEvents,
      AppNavigator appNavigator,
      AnalyticsPostEvent analyticsPostEvent,
      IsLocatorAvailable isLocatorAvailable,
      IntentNavigator intentNavigator,
      IsReportExecuting isReportExecuting) {
    return new GroupsPresenter(
        getGroupedUnitsWithState,
        updateSessionItems,
        subscriber,
        listenEvents,
        appNavigator,
        analyticsPostEvent,
        isLocatorAvailable,
        intentNavigator,
        isReportExecuting);
  }
}
