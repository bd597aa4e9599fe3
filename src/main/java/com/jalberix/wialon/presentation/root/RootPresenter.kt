/*
 * Coordinates the root screen. On attach it runs settings migration, the first-start check and the
 * account-expiration check, subscribes to app events, and loads user messages and unread
 * notifications, handing each async result to a separate closure class that receives this
 * presenter. Badge state lives in badgesToShow and is pushed to the view as four booleans whenever
 * it changes. Event listening is started through listenEvents with one of two values, and
 * detaching falls back to the longer one. Push handling goes through checkPushes, and updateToken
 * refreshes the Firebase token before checking again.
 */
package com.jalberix.wialon.presentation.root

import com.google.firebase.iid.FirebaseInstanceId
import com.jalberix.wialon.BuildConfig
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.CheckAccountExpiration
import com.jalberix.wialon.domain.interactor.CheckWhatsNew
import com.jalberix.wialon.domain.interactor.IsFirstStart
import com.jalberix.wialon.domain.interactor.ListenEvents
import com.jalberix.wialon.domain.interactor.LoadSettings
import com.jalberix.wialon.domain.interactor.SetIsFirstStart
import com.jalberix.wialon.domain.interactor.localexpiration.GetLocalExpirationInfo
import com.jalberix.wialon.domain.interactor.localexpiration.GetWialonLocalExpiredDate
import com.jalberix.wialon.domain.interactor.migration.MigrateSettingsIfNeeded
import com.jalberix.wialon.domain.interactor.notifications.CheckPushes
import com.jalberix.wialon.domain.interactor.notifications.GetUnreadNotifications
import com.jalberix.wialon.domain.interactor.notifications.RegisterPushes
import com.jalberix.wialon.domain.interactor.notifications.UpdateFcmToken
import com.jalberix.wialon.domain.interactor.notifications.UpdatePushes
import com.jalberix.wialon.domain.interactor.usermessages.GetUserMessages
import com.jalberix.wialon.domain.interactor.usermessages.SetMessageRead
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import javax.inject.Inject

/**
 * Several dependencies are internal rather than private so that the closure classes in this
 * package can reach them through the presenter, as the session-expired navigation does with
 * appNavigator.
 */
class RootPresenter @Inject constructor(private val listenEvents: ListenEvents,
                                        private val isFirstStart: IsFirstStart,
                                        private val checkWhatsNew: CheckWhatsNew,
                                        internal val setIsFirstStart: SetIsFirstStart,
                                        subscriber: EventSubscriber,
                                        private val checkAccountExpiration: CheckAccountExpiration,
                                        internal val loadSettings: LoadSettings,
                                        private val getUserMessages: GetUserMessages,
                                        internal val appNavigator: AppNavigator,
                                        private val setMessageRead: SetMessageRead,
                                        private val checkPushes: CheckPushes,
                                        private val registerPushes: RegisterPushes,
                                        private val updatePushes: UpdatePushes,
                                        private val updateFcmToken: UpdateFcmToken,
                                        private val getWialonLocalExpiredDate: GetWialonLocalExpiredDate,
                                        private val getUnreadNotifications: GetUnreadNotifications,
                                        private val migrateSettingsIfNeeded: MigrateSettingsIfNeeded,
                                        private val getLocalExpirationInfo: GetLocalExpirationInfo,
                                        private val analyticsPostEvent: AnalyticsPostEvent) :
        BaseMvpPresenter<RootContract.ContractView>(subscriber), RootContract.Presenter {

    // Set in attachView and consumed once in onViewAttached, which resets it.
    private var shouldShowWhatNew = false
    // Internal so the closures can read and set it; the AVL-events message update clears it before
    // rechecking.
    internal var wasMessageShown = false
    // A set, so showing a badge twice keeps one entry and hiding an absent badge changes nothing,
    // though both still refresh the view.
    private val badgesToShow = mutableSetOf<BadgeType>()

    override fun attachView(view: RootContract.ContractView) {
        super.attachView(view)
        // Migration runs for every application id except this one.
        if (BuildConfig.APPLICATION_ID != "com.jalberix.wialon_client_new") {
            migrateSettingsIfNeeded.execute(RootPresenterSettingsMigratedClosure)
        }
        // Only remembered here; What's New is opened later from onViewAttached.
        shouldShowWhatNew = this.checkWhatsNew.shouldShowWhatsNew()
        isFirstStart.execute(RootPresenterFirstStartCheckedClosure(this))
        subscribe(Event.ALL_NOTIFICATIONS_READ, RootPresenterAllNotificationsReadClosure(this))
        subscribe(Event.NEW_NOTIFICATION_MESSAGE_RECEIVED, RootPresenterNewNotificationReceivedClosure(this))
        subscribe(Event.REPORT_READY, RootPresenterReportReadyClosure(this))
        subscribe(Event.REPORT_SHOWN, RootPresenterReportShownClosure(this))
        subscribe(Event.CMS_MESSAGES_UPDATED) { checkMessages() }
        subscribe(Event.CMS_MESSAGES_REMOVED) { checkRemovedMessages() }
        // Unlike CMS_MESSAGES_UPDATED, this event clears wasMessageShown before rechecking
        // messages.
        subscribe(Event.CMS_MESSAGES_UPDATED_FROM_AVL_EVENTS) {
            wasMessageShown = false
            checkMessages()
        }
        // Hiding needs no data and is done inline, while showing goes through a closure.
        subscribe(Event.HIDE_ACCOUNT_EXPIRATION_BADGE) { ifViewAttached { hideBadge(BadgeType.EXPIRATION) } }
        subscribe(Event.SHOW_ACCOUNT_EXPIRATION_BADGE, RootPresenterAttachViewClosure11(this))
        subscribe(Event.SESSION_EXPIRED, RootPresenterSessionExpiredClosure(this))
        checkAccountExpiration.params(true).execute(RootPresenterAttachViewClosure13(this))
        // Messages and unread notifications are fetched on every attach, in addition to the
        // event-driven rechecks subscribed above.
        checkMessages()
        checkUnreadNotifications()

    }

    override fun detachView() {
        super.detachView()
        // After detaching, event listening is not stopped but continues with the same 240000 value
        // that startBackgroundAvailableEventsUpdate uses.
        listenEvents.params(true, 240000L).execute()
    }

    override fun onViewAttached() {
        // The local expiration date is checked only in the wmcLocal flavor.
        if ("wmcLocal" == BuildConfig.FLAVOR) {
            getWialonLocalExpiredDate.execute(RootPresenterOnViewAttachedClosure(this))
        }
        if (shouldShowWhatNew) {
            // Clearing the flag after navigating keeps later onViewAttached calls from reopening
            // What's New until the next attachView recomputes it.
            appNavigator.showWhatsNew()
            shouldShowWhatNew = false
        }
    }

    override fun showLocalExpiredAlert(message: String) {
        // Both calls report to object closures that hold no presenter reference, and the alert
        // below is shown directly rather than from either callback.
        getLocalExpirationInfo.execute(RootPresenterShowLocalExpiredAlertClosure)
        analyticsPostEvent.params(AnalyticsEvent(
                name = "Local_alert",
                paramName = "server_name",
                paramValue = UrlSource.getMainApiUrl()
        )).execute(RootPresenterShowLocalExpiredAlertClosure2)
        appNavigator.showLocalExpiredAlert(message)
    }

    override fun startRegularAvailableEventsUpdate() {
        // Regular updates pass 10000, compared with 240000 for background updates and after
        // detach.
        listenEvents.params(true, 10000L).execute()
    }

    override fun startBackgroundAvailableEventsUpdate() {
        listenEvents.params(true, 240000L).execute()
    }

    override fun onAlertMessageOkClicked(messageId: Int) {
        // Both click handlers mark the same message read and differ only in the closure that
        // handles the result.
        setMessageRead.params(messageId).execute(RootPresenterOnAlertMessageOkClickedClosure(this))
    }

    override fun onShowAllClicked(messageId: Int) {
        setMessageRead.params(messageId).execute(RootPresenterOnShowAllClickedClosure(this))
    }

    override fun onReportsTabClicked() {
        hideBadge(BadgeType.REPORTS)
    }

    override fun checkPushes(currentAppName: String, currentAppId: String, currentDevice: String) {

        // The app name, id and device are also handed to the result closure along with the
        // presenter.
        checkPushes.params(currentAppName, currentAppId, currentDevice)
                .execute(RootPresenterCheckPushesClosure(this, currentAppName, currentAppId, currentDevice))
    }

    internal fun updateToken(currentAppName: String, currentAppId: String, currentDevice: String) {
        // A failed token fetch returns silently with no retry. On success the token is stored, and
        // it may be null if the result is null. checkPushes then runs again with the same three
        // arguments.
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener { task ->
            if (!task.isSuccessful) return@addOnCompleteListener
            updateFcmToken.setToken(task.result?.token)
            checkPushes(currentAppName, currentAppId, currentDevice)
        }

    }

    override fun registerPushes(currentAppName: String, currentAppId: String, currentDevice: String) {
        registerPushes.params(currentAppName, currentAppId, currentDevice).execute()
    }

    override fun updatePushes(currentAppName: String, currentAppId: String, currentDevice: String) {
        updatePushes.params(currentAppName, currentAppId, currentDevice).execute()
    }

    private fun checkUnreadNotifications() {
        getUnreadNotifications.execute(RootPresenterCheckUnreadNotificationsClosure(this))
    }

    internal fun checkMessages() {
        // checkRemovedMessages issues the same query with false and differs only in the closure
        // that handles the result.
        getUserMessages.params(false).execute(RootPresenterCheckMessagesClosure(this))
    }

    private fun checkRemovedMessages() {
        getUserMessages.params(false).execute(RootPresenterCheckRemovedMessagesClosure(this))

    }

    internal fun showBadge(badgeType: BadgeType) {
        badgesToShow.add(badgeType)
        updateBadges()
    }

    internal fun hideBadge(badgeType: BadgeType) {
        badgesToShow.remove(badgeType)
        updateBadges()
    }

    private fun updateBadges() {

        // All four flags are recomputed from the set on every change, so the view always receives
        // the full badge state. For example, with only REPORTS set, onReportsTabClicked removes it
        // and sends all four flags as false.
        val hasMessages = badgesToShow.contains(BadgeType.CMS_MESSAGES)
        val hasExpiration = badgesToShow.contains(BadgeType.EXPIRATION)
        val hasNotifications = badgesToShow.contains(BadgeType.NOTIFICATIONS)
        val hasReports = badgesToShow.contains(BadgeType.REPORTS)

        // This is skipped when no view is attached; the set keeps the state, and the next change
        // sends it.
        ifViewAttached(RootPresenterUpdateBadgesClosure(hasMessages, hasExpiration, hasNotifications, hasReports))
    }
}
