/*
 * Dagger subcomponent that supplies activity-level objects to the UI. A caller gets the Builder
 * from the parent component, supplies an ActivityModule and a NavigatorModule, and calls build().
 * The resulting component fills the injected members of objects created elsewhere, such as
 * MainActivity, the login and visibility controllers and AddressTextView. It also returns
 * presenters and the AppNavigator built from the graph. Bindings come from the two modules and
 * from the parent component, and Dagger checks every dependency listed here at compile time, so a
 * presenter whose constructor needs an unbound type fails the build rather than failing at
 * runtime.
 */
package com.jalberix.wialon.di.component

import com.jalberix.wialon.di.ActivityContext
import com.jalberix.wialon.di.module.ActivityModule
import com.jalberix.wialon.di.module.NavigatorModule
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.LocalExpirationAlertController
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.MainPresenter
import com.jalberix.wialon.presentation.commands.CommandPresenter
import com.jalberix.wialon.presentation.commands.CommandsListPresenter
import com.jalberix.wialon.presentation.dashboard.DashboardPresenter
import com.jalberix.wialon.presentation.dashboard.geofences.DashboardGeoFencesPresenter
import com.jalberix.wialon.presentation.dashboard.geofences.units.GeoFencesUnitsPresenter
import com.jalberix.wialon.presentation.dashboard.motionstate.units.MotionStateUnitsPresenter
import com.jalberix.wialon.presentation.geofences.GeoFencesPresenter
import com.jalberix.wialon.presentation.geofences.geofencedetails.EditDescriptionPresenter
import com.jalberix.wialon.presentation.geofences.geofencedetails.GeoFenceDetailsPresenter
import com.jalberix.wialon.presentation.geofences.geofencenotification.GeoFenceNotificationPresenter
import com.jalberix.wialon.presentation.login.CommonLoginPresenter
import com.jalberix.wialon.presentation.login.SingleLoginController
import com.jalberix.wialon.presentation.login.SingleLoginPresenter
import com.jalberix.wialon.presentation.login.SplashPresenter
import com.jalberix.wialon.presentation.login.account.AccountsListPresenter
import com.jalberix.wialon.presentation.main.MainContentPresenter
import com.jalberix.wialon.presentation.main.ShareLocationPresenter
import com.jalberix.wialon.presentation.main.groups.GroupsPresenter
import com.jalberix.wialon.presentation.main.units.UnitPresenter
import com.jalberix.wialon.presentation.main.units.UnitsListPresenter
import com.jalberix.wialon.presentation.main.units.history.UnitHistoryPresenter
import com.jalberix.wialon.presentation.main.units.info.UnitInfoPresenter
import com.jalberix.wialon.presentation.main.visibility.ContentVisibilityController
import com.jalberix.wialon.presentation.map.MapPresenter
import com.jalberix.wialon.presentation.map.base.BaseMapPresenter
import com.jalberix.wialon.presentation.notifications.NotificationPresenter
import com.jalberix.wialon.presentation.notifications.notificationdetailsmap.NotificationDetailsMapPresenter
import com.jalberix.wialon.presentation.notifications.notificationsettings.NotificationSettingsPresenter
import com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit.NotificationEditPresenter
import com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit.NotificationsTriggerTypePresenter
import com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit.SelectUnitsPresenter
import com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit.TriggerTypeGeoFencePresenter
import com.jalberix.wialon.presentation.notifications.notificationsettings.notificationedit.TriggerTypeParamInMessagePresenter
import com.jalberix.wialon.presentation.reports.ItemsPresenter
import com.jalberix.wialon.presentation.reports.ReportViewerPresenter
import com.jalberix.wialon.presentation.reports.ReportsPresenter
import com.jalberix.wialon.presentation.reports.TemplatesPresenter
import com.jalberix.wialon.presentation.root.RootPresenter
import com.jalberix.wialon.presentation.settings.SettingsPresenter
import com.jalberix.wialon.presentation.settings.activescreensettings.ActiveScreenSettingsPresenter
import com.jalberix.wialon.presentation.settings.infomessages.InfoMessagesPresenter
import com.jalberix.wialon.presentation.settings.infomessages.infomessagedetails.InfoMessageDetailsPresenter
import com.jalberix.wialon.presentation.settings.logout.LogoutPresenter
import com.jalberix.wialon.presentation.settings.navigationmenusettings.NavigationMenuSettingsPresenter
import com.jalberix.wialon.presentation.support.views.AddressTextView
import com.jalberix.wialon.presentation.whatsnew.WhatsNewPresenter
import dagger.Subcomponent

/**
 * The ActivityContext annotation is applied to the component, and the two listed modules are
 * installed into it. Adding a module here makes its bindings visible to every method below.
 */
@ActivityContext
@Subcomponent(modules = [(ActivityModule::class), (NavigatorModule::class)])
interface ActivityComponent {
    /**
     * Dagger generates this builder. build() throws IllegalStateException if a module that Dagger
     * cannot construct on its own has not been supplied, so callers should set both modules before
     * building.
     */
    @Subcomponent.Builder
    interface Builder {

        /**
         * Each setter returns the same Builder for chaining and rejects a null module with an
         * exception. A second call replaces the module set earlier.
         */
        fun activityModule(activityModule: ActivityModule): Builder
        fun navigatorModule(navigatorModule: NavigatorModule): Builder

        fun build(): ActivityComponent
    }

    /**
     * These are members-injection methods: each fills the injectable fields and methods of an
     * instance that already exists, so it must run before those members are read. The type
     * declared here, not a subclass, decides which members get injected.
     */
    fun inject(c: MainActivity)
    fun inject(c: SingleLoginController)
    fun inject(c: ContentVisibilityController)
    fun inject(c: LocalExpirationAlertController)
    fun inject(c: AddressTextView)

    /**
     * These are provision methods: each call asks the graph for an instance of the return type
     * with its dependencies resolved. Dagger matches by return type, so the method name carries no
     * meaning.
     */
    fun splashPresenter(): SplashPresenter
    fun commonLoginPresenter(): CommonLoginPresenter
    fun accountsListPresenter(): AccountsListPresenter
    fun appNavigator(): AppNavigator

    /**
     * The get prefix on some methods and not others makes no difference to what Dagger provides.
     */
    fun getRootPresenter(): RootPresenter
    fun getLoginPresenter(): SingleLoginPresenter
    fun getMainPresenter(): MainPresenter
    fun getMainContentPresenter(): MainContentPresenter
    fun getShareLocationPresenter(): ShareLocationPresenter
    fun groupsPresenter(): GroupsPresenter
    fun unitsListPresenter(): UnitsListPresenter
    fun getUnitPresenter(): UnitPresenter
    /**
     * BaseMapPresenter and MapPresenter are resolved as separate bindings, each from its own
     * return type.
     */
    fun baseMapPresenter(): BaseMapPresenter
    fun getMapPresenter(): MapPresenter
    fun unitHistoryPresenter(): UnitHistoryPresenter
    fun getUnitInfoPresenter(): UnitInfoPresenter
    fun getReportsPresenter(): ReportsPresenter
    fun getItemsPresenter(): ItemsPresenter
    fun getTemplatesPresenter(): TemplatesPresenter
    fun getReportViewerPresenter(): ReportViewerPresenter
    fun getGeoFencesPresenter(): GeoFencesPresenter
    fun getGeoFenceDetailsPresenter(): GeoFenceDetailsPresenter
    fun getEditDescriptionPresenter(): EditDescriptionPresenter
    fun getGeoFenceNotificationPresenter(): GeoFenceNotificationPresenter
    fun commandsPresenter(): CommandPresenter
    fun getCommandsListPresenter(): CommandsListPresenter
    fun settingsPresenter(): SettingsPresenter
    fun getActiveScreenSettingsPresenter(): ActiveScreenSettingsPresenter
    fun navigationMenuSettingsPresenter(): NavigationMenuSettingsPresenter
    fun infoMessagesPresenter(): InfoMessagesPresenter
    fun infoMessageDetailsPresenter(): InfoMessageDetailsPresenter
    fun getNotificationPresenter(): NotificationPresenter
    fun getNotificationSettingsPresenter(): NotificationSettingsPresenter
    fun getNotificationEditPresenter(): NotificationEditPresenter
    fun getNotificationsTriggerTypePresenter(): NotificationsTriggerTypePresenter
    fun getSelectUnitsPresenter(): SelectUnitsPresenter
    fun logoutPresenter(): LogoutPresenter
    fun getNotificationDetailsMapPresenter(): NotificationDetailsMapPresenter
    fun getTriggerTypeGeoFencePresenter(): TriggerTypeGeoFencePresenter
    fun dashboardPresenter(): DashboardPresenter
    /**
     * The method name reverses the words of the returned type. Only
     * TriggerTypeParamInMessagePresenter decides which binding is used.
     */
    fun getTriggerTypeMessageInParamPresenter(): TriggerTypeParamInMessagePresenter
    fun motionStateUnitsPresenter(): MotionStateUnitsPresenter
    fun geoFencesUnitsPresenter(): GeoFencesUnitsPresenter
    fun dashboardGeoFencesPresenter(): DashboardGeoFencesPresenter
    /**
     * To expose a new presenter, add a method here with its type as the return value, provided
     * Dagger can construct it from the bindings above.
     */
    fun getWhatsNewPresenter(): WhatsNewPresenter
}
