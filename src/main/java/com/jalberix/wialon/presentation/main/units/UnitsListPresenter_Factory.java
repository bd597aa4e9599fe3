/*
 * Assembles UnitsListPresenter objects from thirteen providers. They supply unit-state queries,
 * session updates, event subscription and listening, an item repository, two navigators,
 * analytics, locator availability, report status and three operations on new units. The providers
 * are kept in final fields from construction onward. Each get asks every provider for one value,
 * in the declared order, and hands the thirteen values to newInstance, which calls the presenter
 * constructor. No presenter is stored, so each get builds a fresh one.
 */
package com.jalberix.wialon.presentation.main.units;

import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.AddNewUnits;
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.ClearNewUnits;
import com.jalberix.wialon.domain.interactor.GetUnitsWithStates;
import com.jalberix.wialon.domain.interactor.IsLocatorAvailable;
import com.jalberix.wialon.domain.interactor.IsNewUnitsAvailable;
import com.jalberix.wialon.domain.interactor.ListenEvents;
import com.jalberix.wialon.domain.interactor.monitoring.UpdateSessionItems;
import com.jalberix.wialon.domain.interactor.reports.IsReportExecuting;
import com.jalberix.wialon.domain.repository.ItemRepository;
import com.jalberix.wialon.presentation.AppNavigator;
import com.jalberix.wialon.presentation.IntentNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnitsListPresenter_Factory implements Factory<UnitsListPresenter> {
  /**
   * Every provider field is final and set once. None is null-checked, so a null provider fails
   * only when get reaches it.
   */
  private final Provider<GetUnitsWithStates> getUnitsProvider;

  /**
   * Holds an UpdateSessionItems provider. Its value is passed to newInstance's parameter named
   * updateMonitoringUnits.
   */
  private final Provider<UpdateSessionItems> updateMonitoringUnitsProvider;

  private final Provider<EventSubscriber> subscriberProvider;

  private final Provider<ItemRepository> itemRepositoryProvider;

  private final Provider<AppNavigator> appNavigatorProvider;

  private final Provider<IntentNavigator> intentNavigatorProvider;

  private final Provider<ListenEvents> listenEventsProvider;

  private final Provider<IsLocatorAvailable> isLocatorAvailableProvider;

  private final Provider<AnalyticsPostEvent> analyticsPostEventProvider;

  private final Provider<IsReportExecuting> isReportExecutingProvider;

  /**
   * This field and the next two supply IsNewUnitsAvailable, AddNewUnits and ClearNewUnits. They
   * are the last three values passed to the presenter, in that order.
   */
  private final Provider<IsNewUnitsAvailable> isNewUnitsAvailableProvider;

  private final Provider<AddNewUnits> addNewUnitsProvider;

  private final Provider<ClearNewUnits> clearNewUnitsProvider;

  /**
   * Only records the thirteen providers. No provider is queried until get.
   */
  public UnitsListPresenter_Factory(
      Provider<GetUnitsWithStates> getUnitsProvider,
      Provider<UpdateSessionItems> updateMonitoringUnitsProvider,
      Provider<EventSubscriber> subscriberProvider,
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<AppNavigator> appNavigatorProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<ListenEvents> listenEventsProvider,
      Provider<IsLocatorAvailable> isLocatorAvailableProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<IsReportExecuting> isReportExecutingProvider,
      Provider<IsNewUnitsAvailable> isNewUnitsAvailableProvider,
      Provider<AddNewUnits> addNewUnitsProvider,
      Provider<ClearNewUnits> clearNewUnitsProvider) {
    this.getUnitsProvider = getUnitsProvider;
    this.updateMonitoringUnitsProvider = updateMonitoringUnitsProvider;
    this.subscriberProvider = subscriberProvider;
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.appNavigatorProvider = appNavigatorProvider;
    this.intentNavigatorProvider = intentNavigatorProvider;
    this.listenEventsProvider = listenEventsProvider;
    this.isLocatorAvailableProvider = isLocatorAvailableProvider;
    this.analyticsPostEventProvider = analyticsPostEventProvider;
    this.isReportExecutingProvider = isReportExecutingProvider;
    this.isNewUnitsAvailableProvider = isNewUnitsAvailableProvider;
    this.addNewUnitsProvider = addNewUnitsProvider;
    this.clearNewUnitsProvider = clearNewUnitsProvider;
  }

  /**
   * Issues thirteen provider calls per presenter, left to right. getUnitsProvider is asked first,
   * itemRepositoryProvider fourth and clearNewUnitsProvider thirteenth. This order must stay in
   * step with newInstance. If any call throws, the rest are skipped and no presenter is returned.
   */
  @Override
  public UnitsListPresenter get() {
    return newInstance(
        getUnitsProvider.get(),
        updateMonitoringUnitsProvider.get(),
        subscriberProvider.get(),
        itemRepositoryProvider.get(),
        appNavigatorProvider.get(),
        intentNavigatorProvider.get(),
        listenEventsProvider.get(),
        isLocatorAvailableProvider.get(),
        analyticsPostEventProvider.get(),
        isReportExecutingProvider.get(),
        isNewUnitsAvailableProvider.get(),
        addNewUnitsProvider.get(),
        clearNewUnitsProvider.get());
  }

  /**
   * Builds the factory exactly as the public constructor does, with no validation.
   */
  public static UnitsListPresenter_Factory create(
      Provider<GetUnitsWithStates> getUnitsProvider,
      Provider<UpdateSessionItems> updateMonitoringUnitsProvider,
      Provider<EventSubscriber> subscriberProvider,
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<AppNavigator> appNavigatorProvider,
      Provider<IntentNavigator> intentNavigatorProvider,
      Provider<ListenEvents> listenEventsProvider,
      Provider<IsLocatorAvailable> isLocatorAvailableProvider,
      Provider<AnalyticsPostEvent> analyticsPostEventProvider,
      Provider<IsReportExecuting> isReportExecutingProvider,
      Provider<IsNewUnitsAvailable> isNewUnitsAvailableProvider,
      Provider<AddNewUnits> addNewUnitsProvider,
      Provider<ClearNewUnits> clearNewUnitsProvider) {
    return new UnitsListPresenter_Factory(
        getUnitsProvider,
        updateMonitoringUnitsProvider,
        subscriberProvider,
        itemRepositoryProvider,
        appNavigatorProvider,
        intentNavigatorProvider,
        listenEventsProvider,
        isLocatorAvailableProvider,
        analyticsPostEventProvider,
        isReportExecutingProvider,
        isNewUnitsAvailableProvider,
        addNewUnitsProvider,
        clearNewUnitsProvider);
  }

  /**
   * Takes thirteen ready instances instead of providers, so a presenter can be built without any
   * Provider. get delegates here, so any change to the presenter's constructor parameters must be
   * mirrored in both this signature and get's argument list.
   */
  public static UnitsListPresenter newInstance(
      GetUnitsWithStates getUnits,
      UpdateSessionItems updateMonitoringUnits,
      EventSubscriber subscriber,
      ItemRepository itemRepository,
      AppNavigator appNavigator,
      IntentNavigator intentNavigator,
      ListenEvents listenEvents,
      IsLocatorAvailable isLocatorAvailable,
      AnalyticsPostEvent analyticsPostEvent,
      IsReportExecuting isReportExecuting,
      IsNewUnitsAvailable isNewUnitsAvailable,
      AddNewUnits addNewUnits,
      ClearNewUnits clearNewUnits) {
    return new UnitsListPresenter(
        getUnits,
        updateMonitoringUnits,
        subscriber,
        itemRepository,
        appNavigator,
        intentNavigator,
        listenEvents,
        isLocatorAvailable,
        analyticsPostEvent,
        isReportExecuting,
        isNewUnitsAvailable,
        addNewUnits,
        clearNewUnits);
  }
}
