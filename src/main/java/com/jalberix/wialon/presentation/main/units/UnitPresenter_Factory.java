/*
 * Creates UnitPresenter objects from eleven providers. These cover unit lists and single units,
 * track data, info-tab get and set, event subscription, two navigators, analytics, locator
 * availability and report status. The constructor or create stores the providers. Each get pulls
 * one value from every provider and passes them to newInstance, which forwards them positionally
 * to the presenter constructor. The factory caches nothing, so each get yields a distinct
 * presenter, while any sharing of dependencies is decided by the providers themselves.
 */
package com.jalberix.wialon.presentation.main.units;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.GetAllUnitsWithState;
import com.jalberix.wialon.domain.interactor.GetUnitInfoTab;
import com.jalberix.wialon.domain.interactor.GetUnitTrack;
import com.jalberix.wialon.domain.interactor.GetUnitWithState;
import com.jalberix.wialon.domain.interactor.IsLocatorAvailable;
import com.jalberix.wialon.domain.interactor.SetUnitInfoTab;
import com.jalberix.wialon.domain.interactor.reports.IsReportExecuting;
import com.jalberix.wialon.presentation.AppNavigator;
import com.jalberix.wialon.presentation.IntentNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnitPresenter_Factory implements Factory<UnitPresenter> {
  /**
   * All eleven provider fields are final and assigned once. None is null-checked, so a missing
   * provider shows up as a NullPointerException during get rather than at construction.
   */
  private final Provider<GetAllUnitsWithState> getAllUnitsProvider;

  private final Provider<EventSubscriber> subscriberProvider;

  private final Provider<GetUnitTrack> getUnitTrackProvider;

  /**
   * The value from this provider is passed to newInstance's parameter named getUnitById.
   */
  private final Provider<GetUnitWithState> getUnitProvider;

  private final Provider<IsLocatorAvailable> isLocatorAvailableProvider;

  private final Provider<IntentNavigator> intentNavigatorProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  private final Provider<GetUnitInfoTab> getUnitInfoTabProvider;

  private final Provider<SetUnitInfoTab> setUnitInfoTabProvider;

  private final Provider<AppNavigator> appNavigatorProvider;

  private final Provider<IsReportExecuting> isReportExecutingProvider;

  /**
   * Stores the providers without calling any of them. Construction therefore succeeds even if a
   * provider would later fail.
   */
  public UnitPresenter_Factory(
      Provider<GetAllUnitsWithState> getAllUnitsProvider,
      Provider<EventSubscriber> subscriberProvider,
      Provider<GetUnitTrack> getUnitTrackProvider,
      Provider<GetUnitWithState> getUnitProvider,
      Provider<IsLocatorAvailable> isLocatorAvailableProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<GetUnitInfoTab> getUnitInfoTabProvider,
      Provider<SetUnitInfoTab> setUnitInfoTabProvider,
      Provider<AppNavigator> appNavigatorProvider,
      Provider<IsReportExecuting> isReportExecutingProvider) {
    this.getAllUnitsProvider = getAllUnitsProvider;
    this.subscriberProvider = subscriberProvider;
    this.getUnitTrackProvider = getUnitTrackProvider;
    this.getUnitProvider = getUnitProvider;
    this.isLocatorAvailableProvider = isLocatorAvailableProvider;
    this.intentNavigatorProvider = intentNavigatorProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
    this.getUnitInfoTabProvider = getUnitInfoTabProvider;
    this.setUnitInfoTabProvider = setUnitInfoTabProvider;
    this.appNavigatorProvider = appNavigatorProvider;
    this.isReportExecutingProvider = isReportExecutingProvider;
  }

  /**
   * Performs eleven provider calls, evaluated left to right. getAllUnitsProvider comes first,
   * getUnitTrackProvider third and isReportExecutingProvider last. The sequence must match
   * newInstance's parameters. If a provider throws partway, earlier values have already been
   * obtained but no presenter is created.
   */
  @Override
  public UnitPresenter get() {
    return newInstance(
        getAllUnitsProvider.get(),
        subscriberProvider.get(),
        getUnitTrackProvider.get(),
        getUnitProvider.get(),
        isLocatorAvailableProvider.get(),
        intentNavigatorProvider.get(),
        analyticsPostEventProvider.get(),
        getUnitInfoTabProvider.get(),
        setUnitInfoTabProvider.get(),
        appNavigatorProvider.get(),
        isReportExecutingProvider.get());
  }

  /**
   * Static equivalent of the constructor, with no added checks.
   */
  public static UnitPresenter_Factory create(
      Provider<GetAllUnitsWithState> getAllUnitsProvider,
      Provider<EventSubscriber> subscriberProvider,
      Provider<GetUnitTrack> getUnitTrackProvider,
      Provider<GetUnitWithState> getUnitProvider,
      Provider<IsLocatorAvailable> isLocatorAvailableProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<GetUnitInfoTab> getUnitInfoTabProvider,
      Provider<SetUnitInfoTab> setUnitInfoTabProvider,
      Provider<AppNavigator> appNavigatorProvider,
      Provider<IsReportExecuting> isReportExecutingProvider) {
    return new UnitPresenter_Factory(
        getAllUnitsProvider,
        subscriberProvider,
        getUnitTrackProvider,
        getUnitProvider,
        isLocatorAvailableProvider,
        intentNavigatorProvider,
        analyticsPostEventProvider,
        getUnitInfoTabProvider,
        setUnitInfoTabProvider,
        appNavigatorProvider,
        isReportExecutingProvider);
  }

  /**
   * Accepts the eleven dependencies as plain instances, for callers that already have them. get
   * routes through this method, so the presenter constructor call appears in one place.
   */
  public static UnitPresenter newInstance(
      GetAllUnitsWithState getAllUnits,
      EventSubscriber subscriber,
      GetUnitTrack getUnitTrack,
      GetUnitWithState getUnitById,
      IsLocatorAvailable isLocatorAvailable,
      IntentNavigator intentNavigator,
      AnalyticsPostEvent analyticsPostEvent,
      GetUnitInfoTab getUnitInfoTab,
      SetUnitInfoTab setUnitInfoTab,
      AppNavigator appNavigator,
      IsReportExecuting isReportExecuting) {
    return new UnitPresenter(
        getAllUnits,
        subscriber,
        getUnitTrack,
        getUnitById,
        isLocatorAvailable,
        intentNavigator,
        analyticsPostEvent,
        getUnitInfoTab,
        setUnitInfoTab,
        appNavigator,
        isReportExecuting);
  }
}
