/*
 * Builds the application's object graph. Builder supplies four modules, and initialize wires every
 * data source, repository and the event bus into providers that create their object on first use
 * and return that same object afterwards. Two inner child components read those shared providers.
 * ActivityComponentImpl also holds an ActivityModule and a NavigatorModule. ServiceComponentImpl
 * holds nothing of its own. Each private get method in the children calls new, so every use case
 * and presenter is built fresh on each request while the repositories behind it are shared.
 * Provider fields must be assigned in dependency order, because each factory keeps the provider
 * references it is handed at creation.
 */
package com.jalberix.wialon.di.component;

import android.content.Context;

import com.google.common.collect.ImmutableSet;
import com.jalberix.wialon.data.repository.application.AppSettingsLocal;
import com.jalberix.wialon.data.repository.batch.BatchRemote;
import com.jalberix.wialon.data.repository.command.CommandLocal;
import com.jalberix.wialon.data.repository.command.CommandRemote;
import com.jalberix.wialon.data.repository.events.EventsRemote;
import com.jalberix.wialon.data.repository.expiration.ExpirationLocal;
import com.jalberix.wialon.data.repository.expiration.ExpirationRemote;
import com.jalberix.wialon.data.repository.geofence.GeoFenceLocal;
import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote;
import com.jalberix.wialon.data.repository.gis.GisLocal;
import com.jalberix.wialon.data.repository.gis.GisRemote;
import com.jalberix.wialon.data.repository.history.HistoryRemote;
import com.jalberix.wialon.data.repository.item.ItemLocal;
import com.jalberix.wialon.data.repository.item.ItemRemote;
import com.jalberix.wialon.data.repository.location.LocationProvider;
import com.jalberix.wialon.data.repository.migration.MigrationLocal;
import com.jalberix.wialon.data.repository.notification.NotificationLocal;
import com.jalberix.wialon.data.repository.notification.NotificationRemote;
import com.jalberix.wialon.data.repository.reports.ReportsLocal;
import com.jalberix.wialon.data.repository.reports.ReportsRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.data.repository.session.SessionRemote;
import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal;
import com.jalberix.wialon.data.repository.whatsnew.WhatsNewLocal;
import com.jalberix.wialon.data.updater.PeriodicWorker;
import com.jalberix.wialon.di.module.ActivityModule;
import com.jalberix.wialon.di.module.ActivityModule_ProvideAccountRepositoryFactory;
import com.jalberix.wialon.di.module.ActivityModule_ProvidesActivityFactory;
import com.jalberix.wialon.di.module.AppModule;
import com.jalberix.wialon.di.module.AppModule_ProvideContextFactory;
import com.jalberix.wialon.di.module.DataSourceModule;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideAddressCacheFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideBatchRemoteFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideCommandLocalFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideCommandsRemoteFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideEventsRemoteFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideExpirationLocalFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideExpirationMessageRemoteFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideGeoFenceRemoteFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideGeoFencesCacheFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideGisRemoteFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideHistoryRemoteFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideItemLocalFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideItemRemoteFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideLocalCreatorFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideLocationProviderFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideMigrationLocalFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideNotificationLocalFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideNotificationRemoteFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideRemoteCreatorFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideReportsLocalFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideReportsRemoteFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideSessionLocalFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideSessionRemoteFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideUserMessagesLocalFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideWhatsNewLocalFactory;
import com.jalberix.wialon.di.module.DataSourceModule_ProvideappSettingsLocalFactory;
import com.jalberix.wialon.di.module.EventFactoryModule;
import com.jalberix.wialon.di.module.EventFactoryModule_ProvideEventFactoryFactory;
import com.jalberix.wialon.di.module.EventFactoryModule_ProvideEventObservableFactory;
import com.jalberix.wialon.di.module.EventFactoryModule_ProvideEventSubscriberFactory;
import com.jalberix.wialon.di.module.NavigatorModule;
import com.jalberix.wialon.di.module.NavigatorModule_ProvideAppNavigatorFactory;
import com.jalberix.wialon.di.module.NavigatorModule_ProvideIntentNavigatorFactory;
import com.jalberix.wialon.di.module.RepositoriesModule;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideAnalyticsRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideAppSettingsRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideAuthRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideBatchRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideCommandRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideEventsRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideExpirationMessageRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideGeoFenceRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideGisRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideHistoryRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideItemRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideItemStateFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideLocationRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideMigrationRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideNotificationRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvidePeriodicWorkerFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideReportsRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideSettingsRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_ProvideUserMessageseRepositoryFactory;
import com.jalberix.wialon.di.module.RepositoriesModule_WhatsNewRepositoryFactory;
import com.jalberix.wialon.domain.event.EventFactory;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.event.EventSubscriber;
import com.jalberix.wialon.domain.interactor.AddNewUnits;
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent;
import com.jalberix.wialon.domain.interactor.ApplyAppSettings;
import com.jalberix.wialon.domain.interactor.CanChangeServer;
import com.jalberix.wialon.domain.interactor.CanCrudNotification;
import com.jalberix.wialon.domain.interactor.CheckAccountExpiration;
import com.jalberix.wialon.domain.interactor.CheckWhatsNew;
import com.jalberix.wialon.domain.interactor.ClearNewUnits;
import com.jalberix.wialon.domain.interactor.CreateLocatorToken;
import com.jalberix.wialon.domain.interactor.GetAddress;
import com.jalberix.wialon.domain.interactor.GetAllUnits;
import com.jalberix.wialon.domain.interactor.GetAllUnitsWithState;
import com.jalberix.wialon.domain.interactor.GetCurrentResourceMeasure;
import com.jalberix.wialon.domain.interactor.GetGroupedUnitsWithState;
import com.jalberix.wialon.domain.interactor.GetHardwareType;
import com.jalberix.wialon.domain.interactor.GetParametersMessages;
import com.jalberix.wialon.domain.interactor.GetReportsSettings;
import com.jalberix.wialon.domain.interactor.GetResourceMeasure;
import com.jalberix.wialon.domain.interactor.GetServerTimeWithZone;
import com.jalberix.wialon.domain.interactor.GetUnitInfoTab;
import com.jalberix.wialon.domain.interactor.GetUnitTrack;
import com.jalberix.wialon.domain.interactor.GetUnitWithState;
import com.jalberix.wialon.domain.interactor.GetUnitsWithStates;
import com.jalberix.wialon.domain.interactor.GetUser;
import com.jalberix.wialon.domain.interactor.IsFirstStart;
import com.jalberix.wialon.domain.interactor.IsFontScaleEventSent;
import com.jalberix.wialon.domain.interactor.IsLocatorAvailable;
import com.jalberix.wialon.domain.interactor.IsNewUnitsAvailable;
import com.jalberix.wialon.domain.interactor.ListenEvents;
import com.jalberix.wialon.domain.interactor.LoadHistoryEvents;
import com.jalberix.wialon.domain.interactor.LoadSettings;
import com.jalberix.wialon.domain.interactor.LoadTrack;
import com.jalberix.wialon.domain.interactor.PostInitialization;
import com.jalberix.wialon.domain.interactor.ResolveAddress;
import com.jalberix.wialon.domain.interactor.SearchGroups;
import com.jalberix.wialon.domain.interactor.SearchUnits;
import com.jalberix.wialon.domain.interactor.SetDateOfLocalExpirationAlertShown;
import com.jalberix.wialon.domain.interactor.SetIsFirstStart;
import com.jalberix.wialon.domain.interactor.SetIsScaleFActorEventSent;
import com.jalberix.wialon.domain.interactor.SetUnitInfoTab;
import com.jalberix.wialon.domain.interactor.UnitInfoInitialization;
import com.jalberix.wialon.domain.interactor.UpdateMonitoringGroups;
import com.jalberix.wialon.domain.interactor.UpdateMonitoringUnits;
import com.jalberix.wialon.domain.interactor.UpdateSensorsInfo;
import com.jalberix.wialon.domain.interactor.auth.AddAccount;
import com.jalberix.wialon.domain.interactor.auth.CheckSession;
import com.jalberix.wialon.domain.interactor.auth.GetAccountToken;
import com.jalberix.wialon.domain.interactor.auth.GetAccounts;
import com.jalberix.wialon.domain.interactor.auth.GetActiveAccount;
import com.jalberix.wialon.domain.interactor.auth.Login;
import com.jalberix.wialon.domain.interactor.auth.Logout;
import com.jalberix.wialon.domain.interactor.auth.RemoveAccount;
import com.jalberix.wialon.domain.interactor.auth.SetActiveAccount;
import com.jalberix.wialon.domain.interactor.auth.SetActiveAccount_Factory;
import com.jalberix.wialon.domain.interactor.auth.SetActiveAccount_MembersInjector;
import com.jalberix.wialon.domain.interactor.commands.ExecuteCommand;
import com.jalberix.wialon.domain.interactor.commands.GetCommand;
import com.jalberix.wialon.domain.interactor.commands.GetCommandsList;
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardConnectionStates;
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardGeoFences;
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardMotionTypes;
import com.jalberix.wialon.domain.interactor.geofence.CanCrudGeoFences;
import com.jalberix.wialon.domain.interactor.geofence.ChangeGeoFenceVisibility;
import com.jalberix.wialon.domain.interactor.geofence.CopyGeoFence;
import com.jalberix.wialon.domain.interactor.geofence.CreateGeoFence;
import com.jalberix.wialon.domain.interactor.geofence.DeleteGeoFence;
import com.jalberix.wialon.domain.interactor.geofence.GetGeoFences;
import com.jalberix.wialon.domain.interactor.geofence.GetGeoFencesWithVisibility;
import com.jalberix.wialon.domain.interactor.geofence.LoadGeoFenceDetails;
import com.jalberix.wialon.domain.interactor.geofence.UpdateGeoFence;
import com.jalberix.wialon.domain.interactor.geofence.UpdateGeoFenceDescription;
import com.jalberix.wialon.domain.interactor.localexpiration.GetLocalExpirationInfo;
import com.jalberix.wialon.domain.interactor.localexpiration.GetWialonLocalExpiredDate;
import com.jalberix.wialon.domain.interactor.location.GetLocation;
import com.jalberix.wialon.domain.interactor.location.ListenLocation;
import com.jalberix.wialon.domain.interactor.migration.IsMigrationNeeded;
import com.jalberix.wialon.domain.interactor.migration.MigrateSettingsIfNeeded;
import com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringGroupIds;
import com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringTab;
import com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringUnitIds;
import com.jalberix.wialon.domain.interactor.monitoring.IsHostingMonitoringMode;
import com.jalberix.wialon.domain.interactor.monitoring.SetMonitoringTab;
import com.jalberix.wialon.domain.interactor.monitoring.UpdateSessionItems;
import com.jalberix.wialon.domain.interactor.notifications.CheckPushes;
import com.jalberix.wialon.domain.interactor.notifications.CreateNotification;
import com.jalberix.wialon.domain.interactor.notifications.DeleteNotification;
import com.jalberix.wialon.domain.interactor.notifications.EnableNotification;
import com.jalberix.wialon.domain.interactor.notifications.GetAccountBaseUrl;
import com.jalberix.wialon.domain.interactor.notifications.GetAllNotificationNames;
import com.jalberix.wialon.domain.interactor.notifications.GetNewNotificationMessages;
import com.jalberix.wialon.domain.interactor.notifications.GetNextNotificationMessages;
import com.jalberix.wialon.domain.interactor.notifications.GetNotificationsTemplates;
import com.jalberix.wialon.domain.interactor.notifications.GetUnreadNotificationNames;
import com.jalberix.wialon.domain.interactor.notifications.GetUnreadNotifications;
import com.jalberix.wialon.domain.interactor.notifications.MarkAllNotificationMessagesAsRead;
import com.jalberix.wialon.domain.interactor.notifications.MarkNotificationsRemoved;
import com.jalberix.wialon.domain.interactor.notifications.MarkNotificationsRemovedExcept;
import com.jalberix.wialon.domain.interactor.notifications.RefreshNotificationMessages;
import com.jalberix.wialon.domain.interactor.notifications.RegisterPushes;
import com.jalberix.wialon.domain.interactor.notifications.UnregisterPushes;
import com.jalberix.wialon.domain.interactor.notifications.UpdateFcmMessage;
import com.jalberix.wialon.domain.interactor.notifications.UpdateFcmToken;
import com.jalberix.wialon.domain.interactor.notifications.UpdateNotification;
import com.jalberix.wialon.domain.interactor.notifications.UpdatePushes;
import com.jalberix.wialon.domain.interactor.reports.CheckReport;
import com.jalberix.wialon.domain.interactor.reports.GenerateReport;
import com.jalberix.wialon.domain.interactor.reports.GetReport;
import com.jalberix.wialon.domain.interactor.reports.GetTemplates;
import com.jalberix.wialon.domain.interactor.reports.IsReportExecuting;
import com.jalberix.wialon.domain.interactor.usermessages.GetUserMessages;
import com.jalberix.wialon.domain.interactor.usermessages.SetMessageRead;
import com.jalberix.wialon.domain.repository.AccountRepository;
import com.jalberix.wialon.domain.repository.AnalyticsRepository;
import com.jalberix.wialon.domain.repository.AppSettingsRepository;
import com.jalberix.wialon.domain.repository.BatchRepository;
import com.jalberix.wialon.domain.repository.CommandRepository;
import com.jalberix.wialon.domain.repository.EventsRepository;
import com.jalberix.wialon.domain.repository.ExpirationInfoRepository;
import com.jalberix.wialon.domain.repository.GeoFenceRepository;
import com.jalberix.wialon.domain.repository.GisRepository;
import com.jalberix.wialon.domain.repository.HistoryRepository;
import com.jalberix.wialon.domain.repository.ItemRepository;
import com.jalberix.wialon.domain.repository.ItemStateRepository;
import com.jalberix.wialon.domain.repository.LocationRepository;
import com.jalberix.wialon.domain.repository.MigrationRepository;
import com.jalberix.wialon.domain.repository.NotificationRepository;
import com.jalberix.wialon.domain.repository.ReportsRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;
import com.jalberix.wialon.domain.repository.SettingsRepository;
import com.jalberix.wialon.domain.repository.UserMessagesRepository;
import com.jalberix.wialon.domain.repository.WhatsNewRepository;
import com.jalberix.wialon.fcm.PushService;
import com.jalberix.wialon.fcm.PushService_MembersInjector;
import com.jalberix.wialon.initializer.AnalyticsInitializer;
import com.jalberix.wialon.initializer.AppInitializer;
import com.jalberix.wialon.initializer.FeaturesInitializer;
import com.jalberix.wialon.initializer.Initializer;
import com.jalberix.wialon.initializer.UrlsInitializer;
import com.jalberix.wialon.local.di.LocalCreator;
import com.jalberix.wialon.presentation.AppNavigator;
import com.jalberix.wialon.presentation.LocalExpirationAlertController;
import com.jalberix.wialon.presentation.LocalExpirationAlertController_MembersInjector;
import com.jalberix.wialon.presentation.MainActivity;
import com.jalberix.wialon.presentation.MainPresenter;
import com.jalberix.wialon.presentation.commands.CommandPresenter;
import com.jalberix.wialon.presentation.commands.CommandsListPresenter;
import com.jalberix.wialon.presentation.dashboard.DashboardPresenter;
import com.jalberix.wialon.presentation.dashboard.geofences.DashboardGeoFencesPresenter;
import com.jalberix.wialon.presentation.dashboard.geofences.units.GeoFencesUnitsPresenter;
import com.jalberix.wialon.presentation.dashboard.motionstate.units.MotionStateUnitsPresenter;
import com.jalberix.wialon.presentation.geofences.GeoFencesPresenter;
import com.jalberix.wialon.presentation.geofences.geofencedetails.EditDescriptionPresenter;
import com.jalberix.wialon.presentation.geofences.geofencedetails.GeoFenceDetailsPresenter;
import com.jalberix.wialon.presentation.geofences.geofencenotification.GeoFenceNotificationPresenter;
import com.jalberix.wialon.presentation.login.CommonLoginPresenter;
import com.jalberix.wialon.presentation.login.SingleLoginController;
import com.jalberix.wialon.presentation.login.SingleLoginPresenter;
import com.jalberix.wialon.presentation.login.SplashPresenter;
import com.jalberix.wialon.presentation.login.account.AccountsListPresenter;
import com.jalberix.wialon.presentation.main.MainContentPresenter;
import com.jalberix.wialon.presentation.main.ShareLocationPresenter;
import com.jalberix.wialon.presentation.main.groups.GroupsPresenter;
import com.jalberix.wialon.presentation.main.units.UnitPresenter;
import com.jalberix.wialon.presentation.main.units.UnitsListPresenter;
import com.jalberix.wialon.presentation.main.units.history.UnitHistoryPresenter;
import com.jalberix.wialon.presentation.main.units.info.UnitInfoPresenter;
import com.jalberix.wialon.presentation.main.visibility.ContentVisibilityController;
import com.jalberix.wialon.presentation.main.visibility.ContentVisibilityController_MembersInjector;
import com.jalberix.wialon.presentation.main.visibility.ContentVisibilityPresenter;
import com.jalberix.wialon.presentation.map.MapPresenter;
import com.jalberix.wialon.presentation.map.base.BaseMapPresenter;
import com.jalberix.wialon.presentation.notifications.NotificationPresenter;
import com.jalberix.wialon.presentation.notifications.notificationdetailsmap.NotificationDetailsMapPresenter;
import com.jalberix.wialon.presentation.notifications.notificationsettings.NotificationSettingsPresenter;
import com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit.NotificationEditPresenter;
import com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit.NotificationsTriggerTypePresenter;
import com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit.SelectUnitsPresenter;
import com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit.TriggerTypeGeoFencePresenter;
import com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit.TriggerTypeParamInMessagePresenter;
import com.jalberix.wialon.presentation.reports.ItemsPresenter;
import com.jalberix.wialon.presentation.reports.ReportViewerPresenter;
import com.jalberix.wialon.presentation.reports.ReportsPresenter;
import com.jalberix.wialon.presentation.reports.TemplatesPresenter;
import com.jalberix.wialon.presentation.root.RootPresenter;
import com.jalberix.wialon.presentation.settings.SettingsPresenter;
import com.jalberix.wialon.presentation.settings.activescreensettings.ActiveScreenSettingsPresenter;
import com.jalberix.wialon.presentation.settings.infomessages.InfoMessagesPresenter;
import com.jalberix.wialon.presentation.settings.infomessages.infomessagedetails.InfoMessageDetailsPresenter;
import com.jalberix.wialon.presentation.settings.logout.LogoutPresenter;
import com.jalberix.wialon.presentation.settings.navigationmenusettings.NavigationMenuSettingsPresenter;
import com.jalberix.wialon.presentation.support.views.AddressTextView;
import com.jalberix.wialon.presentation.support.views.AddressTextViewPresenter;
import com.jalberix.wialon.presentation.support.views.AddressTextView_MembersInjector;
import com.jalberix.wialon.presentation.whatsnew.WhatsNewPresenter;
import com.jalberix.wialon.remote.di.RemoteCreator;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

/**
 * The suppressed unchecked and raw-type warnings cover the whole class, including both inner
 * components and the builders. One DaggerAppComponent instance owns one set of shared
 * repositories. Calling Builder.build() twice therefore yields two graphs whose repositories, data
 * sources and event bus objects are entirely separate from each other.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerAppComponent implements AppComponent {
  // Root of the graph. It is the only binding taken from AppModule, and three later providers read
  // it: the analytics repository, the local creator and the settings repository.
  private Provider<Context> provideContextProvider;

  // A single analytics repository per component. It feeds AnalyticsInitializer, the batch and item
  // state repositories, getAnalyticsRepository, and the AnalyticsPostEvent, PostInitialization and
  // Login use cases. Because of that, the first of any of these to run decides when the repository
  // and its Context are created.
  private Provider<AnalyticsRepository> provideAnalyticsRepositoryProvider;

  // The single local creator, built from the Context, is the input of every local data source in
  // this class: GIS cache, session, geofence cache, items, app settings, reports, user messages,
  // what's new, expiration, notifications, migration, commands and LocationProvider.
  private Provider<LocalCreator> provideLocalCreatorProvider;

  // Bound to GisLocal. It feeds GisRepository and is also passed into the auth repository, so both
  // work against the same cache instance.
  private Provider<GisLocal> provideAddressCacheProvider;

  // The remote creator depends on nothing but DataSourceModule. Every remote data source is built
  // from it: GIS, geofence, item, session, batch, notification, expiration, command, reports,
  // events and history.
  private Provider<RemoteCreator> provideRemoteCreatorProvider;

  private Provider<GisRemote> provideGisRemoteProvider;

  // Shared session-local store. Most repositories here take it, including GIS, geofence, item,
  // auth, batch, item state, expiration, notification, settings, command, reports, events and
  // history. A change to its lifetime affects all of them.
  private Provider<SessionLocal> provideSessionLocalProvider;

  // The event factory is the common source of both the observable and the subscriber. Because it
  // is cached, the two are built from the same factory instance.
  private Provider<EventFactory> provideEventFactoryProvider;

  // Event observable shared by most repositories and handed directly to PushService, MainPresenter
  // and ReportsPresenter.
  private Provider<EventObservable> provideEventObservableProvider;

  private Provider<GisRepository> provideGisRepositoryProvider;

  private Provider<GeoFenceRemote> provideGeoFenceRemoteProvider;

  private Provider<GeoFenceLocal> provideGeoFencesCacheProvider;

  private Provider<GeoFenceRepository> provideGeoFenceRepositoryProvider;

  private Provider<ItemLocal> provideItemLocalProvider;

  private Provider<ItemRemote> provideItemRemoteProvider;

  private Provider<ItemRepository> provideItemRepositoryProvider;

  private Provider<SessionRemote> provideSessionRemoteProvider;

  private Provider<AppSettingsLocal> provideappSettingsLocalProvider;

  private Provider<ReportsLocal> provideReportsLocalProvider;

  // Typed SessionRepository despite the field name. It is the repository most use cases in
  // ActivityComponentImpl depend on, and LoadSettings and GetUser in the service component use it
  // too.
  private Provider<SessionRepository> provideAuthRepositoryProvider;

  // Event subscriber, built from the same cached event factory as the observable. Every presenter
  // that reacts to events receives this single shared instance.
  private Provider<EventSubscriber> provideEventSubscriberProvider;

  private Provider<BatchRemote> provideBatchRemoteProvider;

  private Provider<UserMessagesLocal> provideUserMessagesLocalProvider;

  private Provider<NotificationRemote> provideNotificationRemoteProvider;

  private Provider<BatchRepository> provideBatchRepositoryProvider;

  // PeriodicWorker takes nothing but RepositoriesModule. Its only consumer in this class is the
  // item state repository.
  private Provider<PeriodicWorker> providePeriodicWorkerProvider;

  // Item state repository. The only use case here built on it is ListenEvents, which many
  // activity-level presenters receive.
  private Provider<ItemStateRepository> provideItemStateProvider;

  private Provider<AppSettingsRepository> provideAppSettingsRepositoryProvider;

  private Provider<WhatsNewLocal> provideWhatsNewLocalProvider;

  // Unlike the other fields, the name lacks the provide prefix, matching the module factory it
  // wraps. It is read only by CheckWhatsNew.
  private Provider<WhatsNewRepository> whatsNewRepositoryProvider;

  private Provider<ExpirationLocal> provideExpirationLocalProvider;

  private Provider<ExpirationRemote> provideExpirationMessageRemoteProvider;

  // Expiration repository. Only CheckAccountExpiration uses it here, through RootPresenter and
  // SettingsPresenter.
  private Provider<ExpirationInfoRepository> provideExpirationMessageRepositoryProvider;

  private Provider<UserMessagesRepository> provideUserMessageseRepositoryProvider;

  private Provider<NotificationLocal> provideNotificationLocalProvider;

  private Provider<NotificationRepository> provideNotificationRepositoryProvider;

  private Provider<MigrationLocal> provideMigrationLocalProvider;

  // Migration repository. It is read by IsMigrationNeeded for the splash screen and by
  // MigrateSettingsIfNeeded for the root presenter.
  private Provider<MigrationRepository> provideMigrationRepositoryProvider;

  // Settings repository, the only repository besides analytics that takes the Context directly. It
  // backs the permission checks (CanCrudNotification, CanCrudGeoFences, CanChangeServer),
  // ApplyAppSettings and GetAccountBaseUrl.
  private Provider<SettingsRepository> provideSettingsRepositoryProvider;

  private Provider<CommandRemote> provideCommandsRemoteProvider;

  private Provider<CommandLocal> provideCommandLocalProvider;

  private Provider<CommandRepository> provideCommandRepositoryProvider;

  private Provider<ReportsRemote> provideReportsRemoteProvider;

  private Provider<ReportsRepository> provideReportsRepositoryProvider;

  private Provider<EventsRemote> provideEventsRemoteProvider;

  private Provider<EventsRepository> provideEventsRepositoryProvider;

  // LocationProvider is built from the local creator rather than the remote one, and it is the
  // single input of the location repository besides the event observable.
  private Provider<LocationProvider> provideLocationProvider;

  private Provider<LocationRepository> provideLocationRepositoryProvider;

  private Provider<HistoryRemote> provideHistoryRemoteProvider;

  // History repository. It shares the events remote with the events repository, so both talk to
  // the same remote instance.
  private Provider<HistoryRepository> provideHistoryRepositoryProvider;

  // Private, so only Builder.build() reaches it, and it always passes four non-null modules. The
  // constructor only creates provider wrappers. No repository or data source exists until
  // something calls get().
  private DaggerAppComponent(AppModule appModuleParam, EventFactoryModule eventFactoryModuleParam,
      RepositoriesModule repositoriesModuleParam, DataSourceModule dataSourceModuleParam) {

    initialize(appModuleParam, eventFactoryModuleParam, repositoriesModuleParam, dataSourceModuleParam);

  }

  // Each call returns an empty builder. AppModule must be set before build(); the other three
  // modules are optional.
  public static Builder builder() {
    return new Builder();
  }

  // The initializer object is new on each call, but calling get() here forces creation of the
  // shared analytics repository, and with it the Context, if neither exists yet.
  private AnalyticsInitializer getAnalyticsInitializer() {
    return new AnalyticsInitializer(provideAnalyticsRepositoryProvider.get());
  }

  // Guava's ImmutableSet keeps insertion order, so iteration yields the analytics, features and
  // URL initializers in that order. The three are distinct new objects, so the set always holds
  // exactly three elements.
  private Set<Initializer> getSetOfInitializer() {
    return ImmutableSet.<Initializer>of(getAnalyticsInitializer(), new FeaturesInitializer(), new UrlsInitializer());
  }

  // Each factory receives provider objects, not values, and keeps them. A provider field passed
  // before it is assigned would be captured as null and fail only on a later get(). Any reordering
  // must keep every field assigned above its first use as an argument. Every field is wrapped in
  // DoubleCheck, which caches the first created instance and locks so that concurrent first calls
  // still produce one object.
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam,
      final EventFactoryModule eventFactoryModuleParam,
      final RepositoriesModule repositoriesModuleParam, final DataSourceModule dataSourceModuleParam) {
    // Assigned first because the analytics, local creator and settings factories below capture it.
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam));
    // Placed early because the batch and item state repositories further down capture this
    // provider.
    this.provideAnalyticsRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideAnalyticsRepositoryFactory.create(repositoriesModuleParam, provideContextProvider));
    // Everything named Local below, plus the location provider, is created through this provider.
    // It must precede all of them.
    this.provideLocalCreatorProvider = DoubleCheck.provider(DataSourceModule_ProvideLocalCreatorFactory.create(dataSourceModuleParam, provideContextProvider));
    this.provideAddressCacheProvider = DoubleCheck.provider(DataSourceModule_ProvideAddressCacheFactory.create(dataSourceModuleParam, provideLocalCreatorProvider));
    // Takes no other provider, so it can be created at any point; it only has to come before the
    // first remote factory on the next line.
    this.provideRemoteCreatorProvider = DoubleCheck.provider(DataSourceModule_ProvideRemoteCreatorFactory.create(dataSourceModuleParam));
    this.provideGisRemoteProvider = DoubleCheck.provider(DataSourceModule_ProvideGisRemoteFactory.create(dataSourceModuleParam, provideRemoteCreatorProvider));
    this.provideSessionLocalProvider = DoubleCheck.provider(DataSourceModule_ProvideSessionLocalFactory.create(dataSourceModuleParam, provideLocalCreatorProvider));
    this.provideEventFactoryProvider = DoubleCheck.provider(EventFactoryModule_ProvideEventFactoryFactory.create(eventFactoryModuleParam));
    this.provideEventObservableProvider = DoubleCheck.provider(EventFactoryModule_ProvideEventObservableFactory.create(eventFactoryModuleParam, provideEventFactoryProvider));
    this.provideGisRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideGisRepositoryFactory.create(repositoriesModuleParam, provideAddressCacheProvider, provideGisRemoteProvider, provideSessionLocalProvider, provideEventObservableProvider));
    this.provideGeoFenceRemoteProvider = DoubleCheck.provider(DataSourceModule_ProvideGeoFenceRemoteFactory.create(dataSourceModuleParam, provideRemoteCreatorProvider));
    this.provideGeoFencesCacheProvider = DoubleCheck.provider(DataSourceModule_ProvideGeoFencesCacheFactory.create(dataSourceModuleParam, provideLocalCreatorProvider));
    // Constructor order of this factory is session, observable, remote, cache. It differs from the
    // item repository's order, so argument positions must be checked against each factory rather
    // than copied.
    this.provideGeoFenceRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideGeoFenceRepositoryFactory.create(repositoriesModuleParam, provideSessionLocalProvider, provideEventObservableProvider, provideGeoFenceRemoteProvider, provideGeoFencesCacheProvider));
    this.provideItemLocalProvider = DoubleCheck.provider(DataSourceModule_ProvideItemLocalFactory.create(dataSourceModuleParam, provideLocalCreatorProvider));
    this.provideItemRemoteProvider = DoubleCheck.provider(DataSourceModule_ProvideItemRemoteFactory.create(dataSourceModuleParam, provideRemoteCreatorProvider));
    this.provideItemRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideItemRepositoryFactory.create(repositoriesModuleParam, provideItemLocalProvider, provideItemRemoteProvider, provideSessionLocalProvider, provideEventObservableProvider));
    this.provideSessionRemoteProvider = DoubleCheck.provider(DataSourceModule_ProvideSessionRemoteFactory.create(dataSourceModuleParam, provideRemoteCreatorProvider));
    this.provideappSettingsLocalProvider = DoubleCheck.provider(DataSourceModule_ProvideappSettingsLocalFactory.create(dataSourceModuleParam, provideLocalCreatorProvider));
    this.provideReportsLocalProvider = DoubleCheck.provider(DataSourceModule_ProvideReportsLocalFactory.create(dataSourceModuleParam, provideLocalCreatorProvider));
    // Captures ten providers, all assigned on earlier lines: session local, session remote, item
    // remote, item local, app settings local, address cache, geofence cache, reports local, event
    // observable and geofence remote.
    this.provideAuthRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideAuthRepositoryFactory.create(repositoriesModuleParam, provideSessionLocalProvider, provideSessionRemoteProvider, provideItemRemoteProvider, provideItemLocalProvider, provideappSettingsLocalProvider, provideAddressCacheProvider, provideGeoFencesCacheProvider, provideReportsLocalProvider, provideEventObservableProvider, provideGeoFenceRemoteProvider));
    this.provideEventSubscriberProvider = DoubleCheck.provider(EventFactoryModule_ProvideEventSubscriberFactory.create(eventFactoryModuleParam, provideEventFactoryProvider));
    this.provideBatchRemoteProvider = DoubleCheck.provider(DataSourceModule_ProvideBatchRemoteFactory.create(dataSourceModuleParam, provideRemoteCreatorProvider));
    this.provideUserMessagesLocalProvider = DoubleCheck.provider(DataSourceModule_ProvideUserMessagesLocalFactory.create(dataSourceModuleParam, provideLocalCreatorProvider));
    this.provideNotificationRemoteProvider = DoubleCheck.provider(DataSourceModule_ProvideNotificationRemoteFactory.create(dataSourceModuleParam, provideRemoteCreatorProvider));
    this.provideBatchRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideBatchRepositoryFactory.create(repositoriesModuleParam, provideBatchRemoteProvider, provideItemLocalProvider, provideItemRemoteProvider, provideSessionLocalProvider, provideappSettingsLocalProvider, provideSessionRemoteProvider, provideUserMessagesLocalProvider, provideNotificationRemoteProvider, provideGeoFencesCacheProvider, provideEventObservableProvider, provideAnalyticsRepositoryProvider));
    this.providePeriodicWorkerProvider = DoubleCheck.provider(RepositoriesModule_ProvidePeriodicWorkerFactory.create(repositoriesModuleParam));
    // Captures twelve providers. The first is the periodic worker from the previous line, which
    // therefore has to stay above it.
    this.provideItemStateProvider = DoubleCheck.provider(RepositoriesModule_ProvideItemStateFactory.create(repositoriesModuleParam, providePeriodicWorkerProvider, provideSessionLocalProvider, provideUserMessagesLocalProvider, provideSessionRemoteProvider, provideappSettingsLocalProvider, provideItemLocalProvider, provideItemRemoteProvider, provideBatchRemoteProvider, provideEventObservableProvider, provideGeoFencesCacheProvider, provideGeoFenceRemoteProvider, provideAnalyticsRepositoryProvider));
    // Depends only on the app settings local store. The FCM token, first start, what's new and
    // font scale use cases all go through it.
    this.provideAppSettingsRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideAppSettingsRepositoryFactory.create(repositoriesModuleParam, provideappSettingsLocalProvider));
    this.provideWhatsNewLocalProvider = DoubleCheck.provider(DataSourceModule_ProvideWhatsNewLocalFactory.create(dataSourceModuleParam, provideLocalCreatorProvider));
    this.whatsNewRepositoryProvider = DoubleCheck.provider(RepositoriesModule_WhatsNewRepositoryFactory.create(repositoriesModuleParam, provideWhatsNewLocalProvider));
    this.provideExpirationLocalProvider = DoubleCheck.provider(DataSourceModule_ProvideExpirationLocalFactory.create(dataSourceModuleParam, provideLocalCreatorProvider));
    this.provideExpirationMessageRemoteProvider = DoubleCheck.provider(DataSourceModule_ProvideExpirationMessageRemoteFactory.create(dataSourceModuleParam, provideRemoteCreatorProvider));
    // Combines the session store with local and remote expiration sources and the event
    // observable. The two sources are assigned on the two lines just above.
    this.provideExpirationMessageRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideExpirationMessageRepositoryFactory.create(repositoriesModuleParam, provideSessionLocalProvider, provideExpirationLocalProvider, provideExpirationMessageRemoteProvider, provideEventObservableProvider));
    this.provideUserMessageseRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideUserMessageseRepositoryFactory.create(repositoriesModuleParam, provideUserMessagesLocalProvider, provideEventObservableProvider));
    this.provideNotificationLocalProvider = DoubleCheck.provider(DataSourceModule_ProvideNotificationLocalFactory.create(dataSourceModuleParam, provideLocalCreatorProvider));
    // Six inputs. The notification local it needs is assigned on the line above, and the migration
    // repository two lines below captures that same local store.
    this.provideNotificationRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideNotificationRepositoryFactory.create(repositoriesModuleParam, provideNotificationRemoteProvider, provideItemRemoteProvider, provideSessionLocalProvider, provideappSettingsLocalProvider, provideNotificationLocalProvider, provideEventObservableProvider));
    this.provideMigrationLocalProvider = DoubleCheck.provider(DataSourceModule_ProvideMigrationLocalFactory.create(dataSourceModuleParam, provideLocalCreatorProvider));
    // Shares the notification local store with the notification repository, so migration works on
    // the same instance the notification repository reads.
    this.provideMigrationRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideMigrationRepositoryFactory.create(repositoriesModuleParam, provideMigrationLocalProvider, provideNotificationLocalProvider));
    // The batch remote is captured here as well as in the batch, reports and events repositories.
    // All of them get the one cached remote.
    this.provideSettingsRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideSettingsRepositoryFactory.create(repositoriesModuleParam, provideContextProvider, provideSessionLocalProvider, provideappSettingsLocalProvider, provideEventObservableProvider, provideBatchRemoteProvider));
    this.provideCommandsRemoteProvider = DoubleCheck.provider(DataSourceModule_ProvideCommandsRemoteFactory.create(dataSourceModuleParam, provideRemoteCreatorProvider));
    this.provideCommandLocalProvider = DoubleCheck.provider(DataSourceModule_ProvideCommandLocalFactory.create(dataSourceModuleParam, provideLocalCreatorProvider));
    this.provideCommandRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideCommandRepositoryFactory.create(repositoriesModuleParam, provideCommandsRemoteProvider, provideCommandLocalProvider, provideSessionLocalProvider));
    this.provideReportsRemoteProvider = DoubleCheck.provider(DataSourceModule_ProvideReportsRemoteFactory.create(dataSourceModuleParam, provideRemoteCreatorProvider));
    // Seven inputs, drawing on the geofence, batch and item remotes besides its own reports
    // sources.
    this.provideReportsRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideReportsRepositoryFactory.create(repositoriesModuleParam, provideReportsRemoteProvider, provideReportsLocalProvider, provideSessionLocalProvider, provideGeoFenceRemoteProvider, provideBatchRemoteProvider, provideItemRemoteProvider, provideEventObservableProvider));
    this.provideEventsRemoteProvider = DoubleCheck.provider(DataSourceModule_ProvideEventsRemoteFactory.create(dataSourceModuleParam, provideRemoteCreatorProvider));
    this.provideEventsRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideEventsRepositoryFactory.create(repositoriesModuleParam, provideEventsRemoteProvider, provideBatchRemoteProvider, provideItemLocalProvider, provideSessionLocalProvider));
    this.provideLocationProvider = DoubleCheck.provider(DataSourceModule_ProvideLocationProviderFactory.create(dataSourceModuleParam, provideLocalCreatorProvider));
    // The last two inputs are the location provider from the line above and the shared event
    // observable.
    this.provideLocationRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideLocationRepositoryFactory.create(repositoriesModuleParam, provideLocationProvider, provideEventObservableProvider));
    this.provideHistoryRemoteProvider = DoubleCheck.provider(DataSourceModule_ProvideHistoryRemoteFactory.create(dataSourceModuleParam, provideRemoteCreatorProvider));
    // Last assignment. No later factory captures the history repository; only LoadHistoryEvents
    // reads it.
    this.provideHistoryRepositoryProvider = DoubleCheck.provider(RepositoriesModule_ProvideHistoryRepositoryFactory.create(repositoriesModuleParam, provideEventsRemoteProvider, provideHistoryRemoteProvider, provideItemLocalProvider, provideSessionLocalProvider));
  }

  // On the first call, DoubleCheck runs the analytics factory, which pulls the Context through its
  // own cached provider. Every later call returns that same repository object.
  @Override
  public AnalyticsRepository getAnalyticsRepository() {
    return provideAnalyticsRepositoryProvider.get();
  }

  // Returns a new builder on every call. Each built activity component holds its own modules but
  // reads this component's shared providers.
  @Override
  public ActivityComponent.Builder createActivityComponent() {
    return new ActivityComponentBuilder();
  }

  // The service component needs no modules, so the builder can build at once.
  @Override
  public ServiceComponent.Builder createServiceComponent() {
    return new ServiceComponentBuilder();
  }

  // A new AppInitializer and a new set of three initializers on every call. Only the analytics
  // repository inside them is shared.
  @Override
  public AppInitializer appInitializer() {
    return new AppInitializer(getSetOfInitializer());
  }

  // Holds the four modules until build(). The setters may be called in any order, and calling one
  // twice keeps the last value.
  public static final class Builder {
    private AppModule appModule;

    private EventFactoryModule eventFactoryModule;

    private RepositoriesModule repositoriesModule;

    private DataSourceModule dataSourceModule;

    private Builder() {
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException at once for a null module, so a null
     * is caught here and never reaches build().
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Optional. When never called, build() creates a default EventFactoryModule.
     */
    public Builder eventFactoryModule(EventFactoryModule eventFactoryModule) {
      this.eventFactoryModule = Preconditions.checkNotNull(eventFactoryModule);
      return this;
    }

    /**
     * Optional. When never called, build() creates a default RepositoriesModule.
     */
    public Builder repositoriesModule(RepositoriesModule repositoriesModule) {
      this.repositoriesModule = Preconditions.checkNotNull(repositoriesModule);
      return this;
    }

    /**
     * Optional. When never called, build() creates a default DataSourceModule.
     */
    public Builder dataSourceModule(DataSourceModule dataSourceModule) {
      this.dataSourceModule = Preconditions.checkNotNull(dataSourceModule);
      return this;
    }

    /**
     * AppModule cannot be defaulted. If it was never set, checkBuilderRequirement throws
     * IllegalStateException naming AppModule. Example: builder().appModule(m).build() passes m
     * plus three freshly constructed default modules.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // Default modules are created with no arguments, so each call to build() without them gets
      // its own new instances.
      if (eventFactoryModule == null) {
        this.eventFactoryModule = new EventFactoryModule();
      }
      if (repositoriesModule == null) {
        this.repositoriesModule = new RepositoriesModule();
      }
      if (dataSourceModule == null) {
        this.dataSourceModule = new DataSourceModule();
      }
      // The constructor runs initialize immediately, so the returned component already holds every
      // provider wrapper but no created repositories.
      return new DaggerAppComponent(appModule, eventFactoryModule, repositoriesModule, dataSourceModule);
    }
  }

  // Each build() returns a new ServiceComponentImpl with no fields. All state lives in the outer
  // component's providers.
  private final class ServiceComponentBuilder implements ServiceComponent.Builder {
    @Override
    public ServiceComponent build() {
      return new ServiceComponentImpl();
    }
  }

  // Non-static inner class, so it reads the enclosing component's cached providers. Use cases
  // built here share repositories with the activity component. The helpers repeat constructor
  // calls also written in ActivityComponentImpl, so a changed use case constructor has to be
  // updated in both places.
  private final class ServiceComponentImpl implements ServiceComponent {
    /**
     * A new use case on each call, wrapping the shared app settings repository.
     */
    private UpdateFcmToken getUpdateFcmToken() {
      return new UpdateFcmToken(provideAppSettingsRepositoryProvider.get());
    }

    private UpdateFcmMessage getUpdateFcmMessage() {
      return new UpdateFcmMessage(provideNotificationRepositoryProvider.get());
    }

    /**
     * Built on the auth provider, typed SessionRepository. This is the same construction as
     * ActivityComponentImpl.getLoadSettings.
     */
    private LoadSettings getLoadSettings() {
      return new LoadSettings(provideAuthRepositoryProvider.get());
    }

    private GetUnreadNotifications getGetUnreadNotifications() {
      return new GetUnreadNotifications(provideNotificationRepositoryProvider.get());
    }

    private GetUser getGetUser() {
      return new GetUser(provideAuthRepositoryProvider.get());
    }

    /**
     * Both this and CanChangeServer below read the shared settings repository, which first needs
     * the Context and the session, app settings and batch sources.
     */
    private GetAccountBaseUrl getGetAccountBaseUrl() {
      return new GetAccountBaseUrl(provideSettingsRepositoryProvider.get());
    }

    private CanChangeServer getCanChangeServer() {
      return new CanChangeServer(provideSettingsRepositoryProvider.get());
    }

    /**
     * Fills the push service's fields through its members injector. The service object is supplied
     * by the caller rather than created here.
     */
    @Override
    public void inject(PushService service) {
      injectPushService(service);
    }

    /**
     * Sets eight members. Seven are new use case objects; the event observable is the single
     * shared instance. The first call can trigger creation of the app settings, notification, auth
     * and settings repositories with all their inputs.
     */
    private PushService injectPushService(PushService instance) {
      PushService_MembersInjector.injectUpdateFcmToken(instance, getUpdateFcmToken());
      PushService_MembersInjector.injectUpdateFcmMessage(instance, getUpdateFcmMessage());
      PushService_MembersInjector.injectLoadSettings(instance, getLoadSettings());
      PushService_MembersInjector.injectGetUnreadNotifications(instance, getGetUnreadNotifications());
      PushService_MembersInjector.injectGetUser(instance, getGetUser());
      PushService_MembersInjector.injectEventObservable(instance, provideEventObservableProvider.get());
      PushService_MembersInjector.injectGetAccountBaseUrl(instance, getGetAccountBaseUrl());
      PushService_MembersInjector.injectCanChangeServer(instance, getCanChangeServer());
      return instance;
    }
  }

  // Collects the two modules an activity component needs. Neither has a default, unlike the root
  // builder's optional modules.
  private final class ActivityComponentBuilder implements ActivityComponent.Builder {
    private ActivityModule activityModule;

    private NavigatorModule navigatorModule;

    @Override
    public ActivityComponentBuilder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    @Override
    public ActivityComponentBuilder navigatorModule(NavigatorModule navigatorModule) {
      this.navigatorModule = Preconditions.checkNotNull(navigatorModule);
      return this;
    }

    /**
     * Both modules are mandatory. A missing one makes checkBuilderRequirement throw
     * IllegalStateException before any component is created.
     */
    @Override
    public ActivityComponent build() {
      Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
      Preconditions.checkBuilderRequirement(navigatorModule, NavigatorModule.class);
      return new ActivityComponentImpl(activityModule, navigatorModule);
    }
  }

  // Non-static inner class. Repositories come from the enclosing component's cached providers,
  // while navigators and the account repository come from this instance's two modules. Every
  // private get method builds a new object, so two presenters never share a use case instance.
  private final class ActivityComponentImpl implements ActivityComponent {
    private final ActivityModule activityModule;

    private final NavigatorModule navigatorModule;

    /**
     * Stores the modules only. Nothing is created until a presenter or inject method is called.
     */
    private ActivityComponentImpl(ActivityModule activityModuleParam,
        NavigatorModule navigatorModuleParam) {

      this.navigatorModule = navigatorModuleParam;
      this.activityModule = activityModuleParam;

    }

    /**
     * Combines four shared repositories: GIS, geofence, item and auth. Its first call can create
     * all four with their data sources.
     */
    private GetAddress getGetAddress() {
      return new GetAddress(provideGisRepositoryProvider.get(), provideGeoFenceRepositoryProvider.get(), provideItemRepositoryProvider.get(), provideAuthRepositoryProvider.get());
    }

    /**
     * Used only when an AddressTextView is injected. Each injected view gets its own presenter and
     * its own GetAddress.
     */
    private AddressTextViewPresenter getAddressTextViewPresenter() {
      return new AddressTextViewPresenter(getGetAddress(), provideEventSubscriberProvider.get());
    }

    private SearchUnits getSearchUnits() {
      return new SearchUnits(provideItemRepositoryProvider.get());
    }

    private SearchGroups getSearchGroups() {
      return new SearchGroups(provideItemRepositoryProvider.get());
    }

    private IsHostingMonitoringMode getIsHostingMonitoringMode() {
      return new IsHostingMonitoringMode(provideAuthRepositoryProvider.get());
    }

    private GetMonitoringUnitIds getGetMonitoringUnitIds() {
      return new GetMonitoringUnitIds(provideAuthRepositoryProvider.get());
    }

    private GetMonitoringGroupIds getGetMonitoringGroupIds() {
      return new GetMonitoringGroupIds(provideAuthRepositoryProvider.get());
    }

    private UpdateMonitoringUnits getUpdateMonitoringUnits() {
      return new UpdateMonitoringUnits(provideItemRepositoryProvider.get(), provideBatchRepositoryProvider.get(), provideAuthRepositoryProvider.get());
    }

    private UpdateMonitoringGroups getUpdateMonitoringGroups() {
      return new UpdateMonitoringGroups(provideItemRepositoryProvider.get(), provideBatchRepositoryProvider.get(), provideAuthRepositoryProvider.get());
    }

    /**
     * Seven freshly built use cases. Five of them depend on the auth repository and four on the
     * item repository, all shared instances.
     */
    private ContentVisibilityPresenter getContentVisibilityPresenter() {
      return new ContentVisibilityPresenter(getSearchUnits(), getSearchGroups(), getIsHostingMonitoringMode(), getGetMonitoringUnitIds(), getGetMonitoringGroupIds(), getUpdateMonitoringUnits(), getUpdateMonitoringGroups());
    }

    private SetDateOfLocalExpirationAlertShown getSetDateOfLocalExpirationAlertShown() {
      return new SetDateOfLocalExpirationAlertShown(provideAuthRepositoryProvider.get());
    }

    /**
     * Wraps the item state repository. Many presenters below receive their own ListenEvents built
     * on that one repository.
     */
    private ListenEvents getListenEvents() {
      return new ListenEvents(provideItemStateProvider.get());
    }

    private IsFirstStart getIsFirstStart() {
      return new IsFirstStart(provideAppSettingsRepositoryProvider.get());
    }

    private CheckWhatsNew getCheckWhatsNew() {
      return new CheckWhatsNew(provideAppSettingsRepositoryProvider.get(), whatsNewRepositoryProvider.get());
    }

    private SetIsFirstStart getSetIsFirstStart() {
      return new SetIsFirstStart(provideAppSettingsRepositoryProvider.get());
    }

    private CheckAccountExpiration getCheckAccountExpiration() {
      return new CheckAccountExpiration(provideExpirationMessageRepositoryProvider.get());
    }

    /**
     * Same construction as the service component's getLoadSettings.
     */
    private LoadSettings getLoadSettings() {
      return new LoadSettings(provideAuthRepositoryProvider.get());
    }

    private GetUserMessages getGetUserMessages() {
      return new GetUserMessages(provideAuthRepositoryProvider.get(), provideUserMessageseRepositoryProvider.get());
    }

    private SetMessageRead getSetMessageRead() {
      return new SetMessageRead(provideAuthRepositoryProvider.get(), provideUserMessageseRepositoryProvider.get());
    }

    private CheckPushes getCheckPushes() {
      return new CheckPushes(provideAppSettingsRepositoryProvider.get(), provideAuthRepositoryProvider.get(), provideNotificationRepositoryProvider.get());
    }

    private RegisterPushes getRegisterPushes() {
      return new RegisterPushes(provideNotificationRepositoryProvider.get());
    }

    private UpdatePushes getUpdatePushes() {
      return new UpdatePushes(provideNotificationRepositoryProvider.get());
    }

    private UpdateFcmToken getUpdateFcmToken() {
      return new UpdateFcmToken(provideAppSettingsRepositoryProvider.get());
    }

    private GetWialonLocalExpiredDate getGetWialonLocalExpiredDate() {
      return new GetWialonLocalExpiredDate(provideAuthRepositoryProvider.get());
    }

    private GetUnreadNotifications getGetUnreadNotifications() {
      return new GetUnreadNotifications(provideNotificationRepositoryProvider.get());
    }

    /**
     * Reads three repositories: migration, settings and app settings. Its first call can therefore
     * create the Context-based settings repository.
     */
    private MigrateSettingsIfNeeded getMigrateSettingsIfNeeded() {
      return new MigrateSettingsIfNeeded(provideMigrationRepositoryProvider.get(), provideSettingsRepositoryProvider.get(), provideAppSettingsRepositoryProvider.get());
    }

    private GetLocalExpirationInfo getGetLocalExpirationInfo() {
      return new GetLocalExpirationInfo(provideAuthRepositoryProvider.get());
    }

    private AnalyticsPostEvent getAnalyticsPostEvent() {
      return new AnalyticsPostEvent(provideAnalyticsRepositoryProvider.get());
    }

    private GetMonitoringTab getGetMonitoringTab() {
      return new GetMonitoringTab(provideAuthRepositoryProvider.get());
    }

    private SetMonitoringTab getSetMonitoringTab() {
      return new SetMonitoringTab(provideAuthRepositoryProvider.get());
    }

    /**
     * Combines item, command and reports repositories. The dashboard use cases below take the same
     * three plus auth.
     */
    private GetAllUnitsWithState getGetAllUnitsWithState() {
      return new GetAllUnitsWithState(provideItemRepositoryProvider.get(), provideCommandRepositoryProvider.get(), provideReportsRepositoryProvider.get());
    }

    private GetUnitTrack getGetUnitTrack() {
      return new GetUnitTrack(provideEventsRepositoryProvider.get());
    }

    private GetUnitWithState getGetUnitWithState() {
      return new GetUnitWithState(provideItemRepositoryProvider.get(), provideReportsRepositoryProvider.get());
    }

    private IsLocatorAvailable getIsLocatorAvailable() {
      return new IsLocatorAvailable(provideAuthRepositoryProvider.get());
    }

    private GetUnitInfoTab getGetUnitInfoTab() {
      return new GetUnitInfoTab(provideAuthRepositoryProvider.get());
    }

    private SetUnitInfoTab getSetUnitInfoTab() {
      return new SetUnitInfoTab(provideAuthRepositoryProvider.get());
    }

    private IsReportExecuting getIsReportExecuting() {
      return new IsReportExecuting(provideReportsRepositoryProvider.get());
    }

    private GetAllUnits getGetAllUnits() {
      return new GetAllUnits(provideItemRepositoryProvider.get(), provideAuthRepositoryProvider.get());
    }

    private ListenLocation getListenLocation() {
      return new ListenLocation(provideLocationRepositoryProvider.get());
    }

    private GetLocation getGetLocation() {
      return new GetLocation(provideLocationRepositoryProvider.get());
    }

    private UpdateSessionItems getUpdateSessionItems() {
      return new UpdateSessionItems(provideItemRepositoryProvider.get());
    }

    private GetGroupedUnitsWithState getGetGroupedUnitsWithState() {
      return new GetGroupedUnitsWithState(provideItemRepositoryProvider.get(), provideAuthRepositoryProvider.get(), provideCommandRepositoryProvider.get(), provideReportsRepositoryProvider.get());
    }

    private PostInitialization getPostInitialization() {
      return new PostInitialization(provideAuthRepositoryProvider.get(), provideBatchRepositoryProvider.get(), provideAnalyticsRepositoryProvider.get());
    }

    /**
     * Not cached. Every call asks ActivityModule for the activity and then for a repository.
     * Whether that returns the same object each time depends on the module. AccountsListPresenter
     * triggers seven such calls: GetAccounts, AddAccount, GetActiveAccount, RemoveAccount,
     * GetAccountToken, SetActiveAccount and Logout each ask once.
     */
    private AccountRepository getAccountRepository() {
      return ActivityModule_ProvideAccountRepositoryFactory.provideAccountRepository(activityModule, ActivityModule_ProvidesActivityFactory.providesActivity(activityModule));
    }

    private GetAccounts getGetAccounts() {
      return new GetAccounts(getAccountRepository());
    }

    private AddAccount getAddAccount() {
      return new AddAccount(getAccountRepository());
    }

    private Login getLogin() {
      return new Login(provideAuthRepositoryProvider.get(), provideAnalyticsRepositoryProvider.get());
    }

    private GetActiveAccount getGetActiveAccount() {
      return new GetActiveAccount(getAccountRepository());
    }

    private RemoveAccount getRemoveAccount() {
      return new RemoveAccount(provideAuthRepositoryProvider.get(), getAccountRepository());
    }

    private GetAccountToken getGetAccountToken() {
      return new GetAccountToken(getAccountRepository());
    }

    /**
     * SetActiveAccount is the only use case here created through its factory and then
     * field-injected rather than built through a constructor. Its account repository is set by
     * injectSetActiveAccount before the object is returned.
     */
    private SetActiveAccount getSetActiveAccount() {
      return injectSetActiveAccount(SetActiveAccount_Factory.newInstance());
    }

    /**
     * Takes both the shared auth repository and a separately requested account repository.
     */
    private Logout getLogout() {
      return new Logout(provideAuthRepositoryProvider.get(), getAccountRepository());
    }

    private GetUser getGetUser() {
      return new GetUser(provideAuthRepositoryProvider.get());
    }

    private UnregisterPushes getUnregisterPushes() {
      return new UnregisterPushes(provideNotificationRepositoryProvider.get());
    }

    private ApplyAppSettings getApplyAppSettings() {
      return new ApplyAppSettings(provideSettingsRepositoryProvider.get());
    }

    /**
     * Five repositories. Every presenter that needs dashboard geofences calls this and gets its
     * own instance.
     */
    private GetDashboardGeoFences getGetDashboardGeoFences() {
      return new GetDashboardGeoFences(provideGeoFenceRepositoryProvider.get(), provideItemRepositoryProvider.get(), provideAuthRepositoryProvider.get(), provideCommandRepositoryProvider.get(), provideReportsRepositoryProvider.get());
    }

    private GetDashboardConnectionStates getGetDashboardConnectionStates() {
      return new GetDashboardConnectionStates(provideItemRepositoryProvider.get(), provideCommandRepositoryProvider.get(), provideReportsRepositoryProvider.get(), provideAuthRepositoryProvider.get());
    }

    private GetDashboardMotionTypes getGetDashboardMotionTypes() {
      return new GetDashboardMotionTypes(provideItemRepositoryProvider.get(), provideCommandRepositoryProvider.get(), provideReportsRepositoryProvider.get(), provideAuthRepositoryProvider.get());
    }

    private GetUnitsWithStates getGetUnitsWithStates() {
      return new GetUnitsWithStates(provideItemRepositoryProvider.get(), provideAuthRepositoryProvider.get(), provideCommandRepositoryProvider.get(), provideReportsRepositoryProvider.get());
    }

    private IsNewUnitsAvailable getIsNewUnitsAvailable() {
      return new IsNewUnitsAvailable(provideAuthRepositoryProvider.get(), provideItemRepositoryProvider.get());
    }

    private AddNewUnits getAddNewUnits() {
      return new AddNewUnits(provideAuthRepositoryProvider.get());
    }

    private ClearNewUnits getClearNewUnits() {
      return new ClearNewUnits(provideAuthRepositoryProvider.get());
    }

    private LoadHistoryEvents getLoadHistoryEvents() {
      return new LoadHistoryEvents(provideHistoryRepositoryProvider.get());
    }

    private LoadTrack getLoadTrack() {
      return new LoadTrack(provideEventsRepositoryProvider.get());
    }

    private GetServerTimeWithZone getGetServerTimeWithZone() {
      return new GetServerTimeWithZone(provideAuthRepositoryProvider.get());
    }

    private GetReportsSettings getGetReportsSettings() {
      return new GetReportsSettings(provideReportsRepositoryProvider.get());
    }

    private CheckSession getCheckSession() {
      return new CheckSession(provideAuthRepositoryProvider.get());
    }

    private IsMigrationNeeded getIsMigrationNeeded() {
      return new IsMigrationNeeded(provideMigrationRepositoryProvider.get());
    }

    private IsFontScaleEventSent getIsFontScaleEventSent() {
      return new IsFontScaleEventSent(provideAppSettingsRepositoryProvider.get());
    }

    private SetIsScaleFActorEventSent getSetIsScaleFActorEventSent() {
      return new SetIsScaleFActorEventSent(provideAppSettingsRepositoryProvider.get());
    }

    private GetCommand getGetCommand() {
      return new GetCommand(provideCommandRepositoryProvider.get(), provideItemRepositoryProvider.get());
    }

    private ExecuteCommand getExecuteCommand() {
      return new ExecuteCommand(provideCommandRepositoryProvider.get());
    }

    private GetCommandsList getGetCommandsList() {
      return new GetCommandsList(provideCommandRepositoryProvider.get(), provideItemRepositoryProvider.get());
    }

    private CreateLocatorToken getCreateLocatorToken() {
      return new CreateLocatorToken(provideAuthRepositoryProvider.get());
    }

    private GenerateReport getGenerateReport() {
      return new GenerateReport(provideReportsRepositoryProvider.get());
    }

    private GetTemplates getGetTemplates() {
      return new GetTemplates(provideReportsRepositoryProvider.get());
    }

    private GetReport getGetReport() {
      return new GetReport(provideReportsRepositoryProvider.get());
    }

    private CheckReport getCheckReport() {
      return new CheckReport(provideReportsRepositoryProvider.get());
    }

    private UpdateSensorsInfo getUpdateSensorsInfo() {
      return new UpdateSensorsInfo(provideEventsRepositoryProvider.get());
    }

    private GetHardwareType getGetHardwareType() {
      return new GetHardwareType(provideItemRepositoryProvider.get(), provideAuthRepositoryProvider.get());
    }

    private UnitInfoInitialization getUnitInfoInitialization() {
      return new UnitInfoInitialization(provideEventsRepositoryProvider.get());
    }

    private RefreshNotificationMessages getRefreshNotificationMessages() {
      return new RefreshNotificationMessages(provideNotificationRepositoryProvider.get());
    }

    private GetNextNotificationMessages getGetNextNotificationMessages() {
      return new GetNextNotificationMessages(provideNotificationRepositoryProvider.get());
    }

    private GetAllNotificationNames getGetAllNotificationNames() {
      return new GetAllNotificationNames(provideNotificationRepositoryProvider.get());
    }

    private GetNewNotificationMessages getGetNewNotificationMessages() {
      return new GetNewNotificationMessages(provideNotificationRepositoryProvider.get());
    }

    private MarkAllNotificationMessagesAsRead getMarkAllNotificationMessagesAsRead() {
      return new MarkAllNotificationMessagesAsRead(provideNotificationRepositoryProvider.get());
    }

    private MarkNotificationsRemoved getMarkNotificationsRemoved() {
      return new MarkNotificationsRemoved(provideNotificationRepositoryProvider.get());
    }

    private MarkNotificationsRemovedExcept getMarkNotificationsRemovedExcept() {
      return new MarkNotificationsRemovedExcept(provideNotificationRepositoryProvider.get());
    }

    private GetUnreadNotificationNames getGetUnreadNotificationNames() {
      return new GetUnreadNotificationNames(provideNotificationRepositoryProvider.get());
    }

    private GetNotificationsTemplates getGetNotificationsTemplates() {
      return new GetNotificationsTemplates(provideNotificationRepositoryProvider.get());
    }

    private EnableNotification getEnableNotification() {
      return new EnableNotification(provideNotificationRepositoryProvider.get());
    }

    private CreateNotification getCreateNotification() {
      return new CreateNotification(provideNotificationRepositoryProvider.get());
    }

    private GetGeoFences getGetGeoFences() {
      return new GetGeoFences(provideGeoFenceRepositoryProvider.get());
    }

    private CanCrudNotification getCanCrudNotification() {
      return new CanCrudNotification(provideSettingsRepositoryProvider.get());
    }

    private GetCurrentResourceMeasure getGetCurrentResourceMeasure() {
      return new GetCurrentResourceMeasure(provideAuthRepositoryProvider.get());
    }

    private DeleteNotification getDeleteNotification() {
      return new DeleteNotification(provideNotificationRepositoryProvider.get());
    }

    private UpdateNotification getUpdateNotification() {
      return new UpdateNotification(provideNotificationRepositoryProvider.get());
    }

    private GetParametersMessages getGetParametersMessages() {
      return new GetParametersMessages(provideItemRepositoryProvider.get(), provideAuthRepositoryProvider.get());
    }

    private GetGeoFencesWithVisibility getGetGeoFencesWithVisibility() {
      return new GetGeoFencesWithVisibility(provideGeoFenceRepositoryProvider.get(), provideAuthRepositoryProvider.get());
    }

    private ChangeGeoFenceVisibility getChangeGeoFenceVisibility() {
      return new ChangeGeoFenceVisibility(provideAuthRepositoryProvider.get());
    }

    private DeleteGeoFence getDeleteGeoFence() {
      return new DeleteGeoFence(provideAuthRepositoryProvider.get(), provideGeoFenceRepositoryProvider.get());
    }

    private CanCrudGeoFences getCanCrudGeoFences() {
      return new CanCrudGeoFences(provideSettingsRepositoryProvider.get());
    }

    private LoadGeoFenceDetails getLoadGeoFenceDetails() {
      return new LoadGeoFenceDetails(provideGeoFenceRepositoryProvider.get(), provideAuthRepositoryProvider.get());
    }

    private CopyGeoFence getCopyGeoFence() {
      return new CopyGeoFence(provideGeoFenceRepositoryProvider.get());
    }

    private UpdateGeoFence getUpdateGeoFence() {
      return new UpdateGeoFence(provideGeoFenceRepositoryProvider.get());
    }

    private CreateGeoFence getCreateGeoFence() {
      return new CreateGeoFence(provideGeoFenceRepositoryProvider.get(), provideAuthRepositoryProvider.get());
    }

    private ResolveAddress getResolveAddress() {
      return new ResolveAddress(provideGisRepositoryProvider.get());
    }

    private GetResourceMeasure getGetResourceMeasure() {
      return new GetResourceMeasure(provideAuthRepositoryProvider.get());
    }

    private UpdateGeoFenceDescription getUpdateGeoFenceDescription() {
      // Both constructor arguments come from the same cached provider, so the two parameters
      // receive one and the same repository instance.
      return new UpdateGeoFenceDescription(provideGeoFenceRepositoryProvider.get(), provideGeoFenceRepositoryProvider.get());
    }

    /**
     * Delegates to NavigatorModule on every call. Nothing in this class caches the navigator, and
     * the presenters below make the same call.
     */
    @Override
    public AppNavigator appNavigator() {
      return NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule);
    }

    @Override
    public MainPresenter getMainPresenter() {
      // Only presenter here that takes the observable, the subscriber and a use case together. The
      // observable and subscriber are the shared instances.
      return new MainPresenter(provideEventObservableProvider.get(), provideEventSubscriberProvider.get(), getLoadSettings());
    }

    @Override
    public InfoMessagesPresenter infoMessagesPresenter() {
      // Receives the navigator through a direct module call rather than appNavigator(). Either
      // path reaches the same module method.
      return new InfoMessagesPresenter(getGetUserMessages(), getSetMessageRead(), getGetServerTimeWithZone(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), provideEventSubscriberProvider.get());
    }

    @Override
    public InfoMessageDetailsPresenter infoMessageDetailsPresenter() {
      return new InfoMessageDetailsPresenter(getGetServerTimeWithZone());
    }

    @Override
    public NavigationMenuSettingsPresenter navigationMenuSettingsPresenter() {
      return new NavigationMenuSettingsPresenter();
    }

    @Override
    public NotificationEditPresenter getNotificationEditPresenter() {
      // Four arguments. GetGeoFences is built fresh here, separately from the one
      // TriggerTypeGeoFencePresenter receives.
      return new NotificationEditPresenter(getDeleteNotification(), getUpdateNotification(), getGetGeoFences(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule));
    }

    @Override
    public SelectUnitsPresenter getSelectUnitsPresenter() {
      return new SelectUnitsPresenter(getSearchUnits(), getSearchGroups());
    }

    @Override
    public NotificationsTriggerTypePresenter getNotificationsTriggerTypePresenter() {
      return new NotificationsTriggerTypePresenter(NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule));
    }

    @Override
    public ActiveScreenSettingsPresenter getActiveScreenSettingsPresenter() {
      return new ActiveScreenSettingsPresenter(NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule));
    }

    @Override
    public TriggerTypeGeoFencePresenter getTriggerTypeGeoFencePresenter() {
      return new TriggerTypeGeoFencePresenter(getGetGeoFences());
    }

    @Override
    public TriggerTypeParamInMessagePresenter getTriggerTypeMessageInParamPresenter() {
      return new TriggerTypeParamInMessagePresenter(getGetParametersMessages());
    }

    @Override
    public WhatsNewPresenter getWhatsNewPresenter() {
      return new WhatsNewPresenter(NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule));
    }

    @Override
    public NotificationPresenter getNotificationPresenter() {
      // Eleven arguments, nine of them use cases that all wrap the single notification repository
      // except GetServerTimeWithZone, which reads the auth repository.
      return new NotificationPresenter(provideEventSubscriberProvider.get(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), getRefreshNotificationMessages(), getGetNextNotificationMessages(), getGetServerTimeWithZone(), getGetAllNotificationNames(), getGetNewNotificationMessages(), getMarkAllNotificationMessagesAsRead(), getMarkNotificationsRemoved(), getMarkNotificationsRemovedExcept(), getGetUnreadNotificationNames());
    }

    @Override
    public NotificationSettingsPresenter getNotificationSettingsPresenter() {
      // Mixes notification, geofence, settings, app settings and auth repositories. CheckPushes
      // alone needs app settings, auth and notification repositories.
      return new NotificationSettingsPresenter(getGetNotificationsTemplates(), getEnableNotification(), getCreateNotification(), getGetGeoFences(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), getCheckPushes(), getCanCrudNotification(), getGetCurrentResourceMeasure(), provideEventSubscriberProvider.get());
    }

    @Override
    public NotificationDetailsMapPresenter getNotificationDetailsMapPresenter() {
      // The only constructor here besides the settings, dashboard unit, unit list, map, unit and
      // group presenters that receives both the app navigator and the intent navigator.
      return new NotificationDetailsMapPresenter(provideEventSubscriberProvider.get(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), NavigatorModule_ProvideIntentNavigatorFactory.provideIntentNavigator(navigatorModule));
    }

    @Override
    public GeoFencesPresenter getGeoFencesPresenter() {
      // Ten arguments spanning geofence, auth, settings and analytics repositories. It also takes
      // the subscriber, so the presenter can react to shared events.
      return new GeoFencesPresenter(NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), getGetGeoFencesWithVisibility(), getChangeGeoFenceVisibility(), getDeleteGeoFence(), getCanCrudGeoFences(), getCanCrudNotification(), getLoadGeoFenceDetails(), getCopyGeoFence(), getAnalyticsPostEvent(), provideEventSubscriberProvider.get());
    }

    @Override
    public GeoFenceDetailsPresenter getGeoFenceDetailsPresenter() {
      // Takes both GetResourceMeasure and GetCurrentResourceMeasure. Each is built separately on
      // the auth repository.
      return new GeoFenceDetailsPresenter(NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), getLoadGeoFenceDetails(), getUpdateGeoFence(), getCreateGeoFence(), getResolveAddress(), getGetResourceMeasure(), getGetCurrentResourceMeasure());
    }

    @Override
    public GeoFenceNotificationPresenter getGeoFenceNotificationPresenter() {
      return new GeoFenceNotificationPresenter(NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), getCreateNotification());
    }

    @Override
    public EditDescriptionPresenter getEditDescriptionPresenter() {
      return new EditDescriptionPresenter(getUpdateGeoFenceDescription());
    }

    @Override
    public CommonLoginPresenter commonLoginPresenter() {
      return new CommonLoginPresenter();
    }

    @Override
    public LogoutPresenter logoutPresenter() {
      return new LogoutPresenter();
    }

    @Override
    public AccountsListPresenter accountsListPresenter() {
      // Thirteen arguments, and seven of them reach into ActivityModule for an account repository.
      // Example: one call makes seven provideAccountRepository requests, plus the cached auth and
      // analytics repositories for Login and PostInitialization.
      return new AccountsListPresenter(getPostInitialization(), getGetAccounts(), getAddAccount(), getLogin(), getGetActiveAccount(), getRemoveAccount(), getGetAccountToken(), getSetActiveAccount(), getLogout(), getIsFirstStart(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), getGetLocalExpirationInfo(), getAnalyticsPostEvent());
    }

    @Override
    public SingleLoginPresenter getLoginPresenter() {
      // Needs only AddAccount and the navigator. AddAccount asks ActivityModule for a new account
      // repository.
      return new SingleLoginPresenter(getAddAccount(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule));
    }

    @Override
    public SettingsPresenter settingsPresenter() {
      // Thirteen arguments, including both navigators. Five of the use cases concern pushes and
      // FCM, and all of them are fresh instances.
      return new SettingsPresenter(getLoadSettings(), getGetUser(), getCheckAccountExpiration(), getRegisterPushes(), getUpdatePushes(), getUnregisterPushes(), getUpdateFcmToken(), getCheckPushes(), getGetUserMessages(), getApplyAppSettings(), NavigatorModule_ProvideIntentNavigatorFactory.provideIntentNavigator(navigatorModule), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), provideEventSubscriberProvider.get());
    }

    @Override
    public DashboardPresenter dashboardPresenter() {
      // Each of the three dashboard use cases is built independently, so this presenter does not
      // share them with the sub-screen presenters below.
      return new DashboardPresenter(getGetDashboardGeoFences(), getGetDashboardConnectionStates(), getGetDashboardMotionTypes(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), getAnalyticsPostEvent(), provideEventSubscriberProvider.get());
    }

    @Override
    public DashboardGeoFencesPresenter dashboardGeoFencesPresenter() {
      return new DashboardGeoFencesPresenter(getGetDashboardGeoFences(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), provideEventSubscriberProvider.get(), getAnalyticsPostEvent(), getListenEvents());
    }

    @Override
    public MotionStateUnitsPresenter motionStateUnitsPresenter() {
      // Both dashboard use cases, plus ListenEvents, IsReportExecuting and IsLocatorAvailable, are
      // new objects built on the shared repositories.
      return new MotionStateUnitsPresenter(getGetDashboardMotionTypes(), getGetDashboardConnectionStates(), getIsReportExecuting(), NavigatorModule_ProvideIntentNavigatorFactory.provideIntentNavigator(navigatorModule), getListenEvents(), getAnalyticsPostEvent(), getIsLocatorAvailable(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), provideEventSubscriberProvider.get());
    }

    @Override
    public GeoFencesUnitsPresenter geoFencesUnitsPresenter() {
      return new GeoFencesUnitsPresenter(getGetDashboardGeoFences(), getListenEvents(), getIsReportExecuting(), NavigatorModule_ProvideIntentNavigatorFactory.provideIntentNavigator(navigatorModule), getAnalyticsPostEvent(), getIsLocatorAvailable(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), provideEventSubscriberProvider.get());
    }

    @Override
    public UnitsListPresenter unitsListPresenter() {
      // Besides thirteen use-case-style arguments, it receives the item repository itself, the
      // same cached instance that GetUnitsWithStates and UpdateSessionItems wrap.
      return new UnitsListPresenter(getGetUnitsWithStates(), getUpdateSessionItems(), provideEventSubscriberProvider.get(), provideItemRepositoryProvider.get(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), NavigatorModule_ProvideIntentNavigatorFactory.provideIntentNavigator(navigatorModule), getListenEvents(), getIsLocatorAvailable(), getAnalyticsPostEvent(), getIsReportExecuting(), getIsNewUnitsAvailable(), getAddNewUnits(), getClearNewUnits());
    }

    @Override
    public UnitHistoryPresenter unitHistoryPresenter() {
      // History events and the track come from different repositories: history and events. Both
      // share the events remote captured in initialize.
      return new UnitHistoryPresenter(getLoadHistoryEvents(), getLoadTrack(), getGetServerTimeWithZone(), getGetReportsSettings(), provideEventSubscriberProvider.get());
    }

    @Override
    public SplashPresenter splashPresenter() {
      // Thirteen arguments. Four use cases ask ActivityModule for an account repository:
      // GetAccounts, GetActiveAccount, GetAccountToken and Logout. Login and PostInitialization
      // use the cached app-level repositories.
      return new SplashPresenter(getGetAccounts(), getGetActiveAccount(), getGetAccountToken(), getCheckSession(), getPostInitialization(), getIsFirstStart(), getLogin(), getLogout(), getIsMigrationNeeded(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), getIsFontScaleEventSent(), getSetIsScaleFActorEventSent(), getAnalyticsPostEvent());
    }

    @Override
    public CommandPresenter commandsPresenter() {
      return new CommandPresenter(getGetCommand(), getExecuteCommand(), getAnalyticsPostEvent());
    }

    @Override
    public CommandsListPresenter getCommandsListPresenter() {
      return new CommandsListPresenter(getGetCommandsList(), getExecuteCommand(), getAnalyticsPostEvent(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule));
    }

    @Override
    public ShareLocationPresenter getShareLocationPresenter() {
      return new ShareLocationPresenter(getCreateLocatorToken(), getAnalyticsPostEvent());
    }

    @Override
    public ReportsPresenter getReportsPresenter() {
      // One of the few presenters handed both the shared subscriber and the shared observable
      // directly.
      return new ReportsPresenter(provideEventSubscriberProvider.get(), getGetServerTimeWithZone(), getGenerateReport(), getGetTemplates(), getSearchUnits(), getSearchGroups(), getGetReport(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), getCheckReport(), getAnalyticsPostEvent(), provideEventObservableProvider.get());
    }

    @Override
    public TemplatesPresenter getTemplatesPresenter() {
      return new TemplatesPresenter(getGetTemplates(), provideEventSubscriberProvider.get());
    }

    @Override
    public ItemsPresenter getItemsPresenter() {
      return new ItemsPresenter(getSearchUnits(), getSearchGroups(), getGetTemplates());
    }

    @Override
    public ReportViewerPresenter getReportViewerPresenter() {
      // GenerateReport is built fresh and is not shared with ReportsPresenter, which gets its own.
      return new ReportViewerPresenter(getGenerateReport(), NavigatorModule_ProvideIntentNavigatorFactory.provideIntentNavigator(navigatorModule));
    }

    @Override
    public BaseMapPresenter baseMapPresenter() {
      // Receives GetAllUnits and the two location use cases. MapPresenter below gets separate
      // instances of the same three.
      return new BaseMapPresenter(getLoadSettings(), provideEventSubscriberProvider.get(), getListenLocation(), getGetLocation(), getApplyAppSettings(), getGetAllUnits());
    }

    @Override
    public MapPresenter getMapPresenter() {
      return new MapPresenter(provideEventSubscriberProvider.get(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), getGetAllUnits(), getListenLocation(), getGetLocation(), NavigatorModule_ProvideIntentNavigatorFactory.provideIntentNavigator(navigatorModule), getUpdateSessionItems(), getGetMonitoringTab());
    }

    @Override
    public MainContentPresenter getMainContentPresenter() {
      return new MainContentPresenter(getGetMonitoringTab(), getSetMonitoringTab(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule));
    }

    @Override
    public UnitPresenter getUnitPresenter() {
      // Eleven arguments. GetAllUnitsWithState and GetUnitWithState both wrap the shared item and
      // reports repositories.
      return new UnitPresenter(getGetAllUnitsWithState(), provideEventSubscriberProvider.get(), getGetUnitTrack(), getGetUnitWithState(), getIsLocatorAvailable(), NavigatorModule_ProvideIntentNavigatorFactory.provideIntentNavigator(navigatorModule), getAnalyticsPostEvent(), getGetUnitInfoTab(), getSetUnitInfoTab(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), getIsReportExecuting());
    }

    @Override
    public GroupsPresenter groupsPresenter() {
      // Groups come from GetGroupedUnitsWithState, which combines item, auth, command and reports
      // repositories.
      return new GroupsPresenter(getGetGroupedUnitsWithState(), getUpdateSessionItems(), provideEventSubscriberProvider.get(), getListenEvents(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), getAnalyticsPostEvent(), getIsLocatorAvailable(), NavigatorModule_ProvideIntentNavigatorFactory.provideIntentNavigator(navigatorModule), getIsReportExecuting());
    }

    @Override
    public UnitInfoPresenter getUnitInfoPresenter() {
      // UpdateSensorsInfo and UnitInfoInitialization both wrap the same cached events repository.
      return new UnitInfoPresenter(provideEventSubscriberProvider.get(), getGetUnitWithState(), getUpdateSensorsInfo(), getGetHardwareType(), getUnitInfoInitialization());
    }

    @Override
    public void inject(AddressTextView addressTextView) {
      // Sets the view's presenter field. Each injected view receives a new
      // AddressTextViewPresenter.
      injectAddressTextView(addressTextView);
    }

    @Override
    public void inject(ContentVisibilityController contentVisibilityController) {
      // Each injected controller gets a new ContentVisibilityPresenter with seven new use cases.
      injectContentVisibilityController(contentVisibilityController);
    }

    @Override
    public void inject(LocalExpirationAlertController controller) {
      // Only one member is set on the controller: a new SetDateOfLocalExpirationAlertShown.
      injectLocalExpirationAlertController(controller);
    }

    @Override
    public void inject(MainActivity mainActivity) {
    }

    @Override
    public void inject(SingleLoginController loginController) {
    }

    @Override
    public RootPresenter getRootPresenter() {
      // Nineteen arguments, the largest constructor here. Four of them come from the app settings
      // repository (IsFirstStart, SetIsFirstStart, UpdateFcmToken and, with what's new,
      // CheckWhatsNew). Its first call can therefore trigger creation of most repositories in the
      // graph.
      return new RootPresenter(getListenEvents(), getIsFirstStart(), getCheckWhatsNew(), getSetIsFirstStart(), provideEventSubscriberProvider.get(), getCheckAccountExpiration(), getLoadSettings(), getGetUserMessages(), NavigatorModule_ProvideAppNavigatorFactory.provideAppNavigator(navigatorModule), getSetMessageRead(), getCheckPushes(), getRegisterPushes(), getUpdatePushes(), getUpdateFcmToken(), getGetWialonLocalExpiredDate(), getGetUnreadNotifications(), getMigrateSettingsIfNeeded(), getGetLocalExpirationInfo(), getAnalyticsPostEvent());
    }

    private AddressTextView injectAddressTextView(AddressTextView instance) {
      // The setter name says unit view presenter, but the value passed is the
      // AddressTextViewPresenter from getAddressTextViewPresenter.
      AddressTextView_MembersInjector.injectUnitViewPresenter(instance, getAddressTextViewPresenter());
      return instance;
    }

    private ContentVisibilityController injectContentVisibilityController(
        ContentVisibilityController instance) {
      // Assigns the visibility presenter, then returns the same instance so the caller can chain.
      ContentVisibilityController_MembersInjector.injectVisibilityPresenter(instance, getContentVisibilityPresenter());
      return instance;
    }

    private LocalExpirationAlertController injectLocalExpirationAlertController(
        LocalExpirationAlertController instance) {
      // The controller receives only this use case, built on the shared auth repository.
      LocalExpirationAlertController_MembersInjector.injectSetDateOfLocalExpirationAlertShown(instance, getSetDateOfLocalExpirationAlertShown());
      return instance;
    }

    private SetActiveAccount injectSetActiveAccount(SetActiveAccount instance) {
      // Called from getSetActiveAccount right after newInstance. Without it, the use case would
      // have no account repository set.
      SetActiveAccount_MembersInjector.injectAccountRepository(instance, getAccountRepository());
      return instance;
    }
  }
}
