/*
 * Runs the settings screen. On attach it loads the user and settings and subscribes to two
 * user-message events. It then passes each switch or picker change from the view to
 * ApplyAppSettings as one non-null slot among ten positional parameters. Push subscriptions are
 * checked, registered, updated or unregistered by app name, app id and device. When a check fails
 * for want of an FCM token, updateToken fetches a token and reruns that check. Several results go
 * to closure classes that are given this presenter, so its public fields are state shared with
 * them.
 */
package com.jalberix.wialon.presentation.settings

import com.google.firebase.iid.FirebaseInstanceId
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AppUser
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.ApplyAppSettings
import com.jalberix.wialon.domain.interactor.CheckAccountExpiration
import com.jalberix.wialon.domain.interactor.GetUser
import com.jalberix.wialon.domain.interactor.LoadSettings
import com.jalberix.wialon.domain.interactor.notifications.CheckPushes
import com.jalberix.wialon.domain.interactor.notifications.PushesCheckResult
import com.jalberix.wialon.domain.interactor.notifications.RegisterPushes
import com.jalberix.wialon.domain.interactor.notifications.UnregisterPushes
import com.jalberix.wialon.domain.interactor.notifications.UpdateFcmToken
import com.jalberix.wialon.domain.interactor.notifications.UpdatePushes
import com.jalberix.wialon.domain.interactor.usermessages.GetUserMessages
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.IntentNavigator
import javax.inject.Inject

class SettingsPresenter @Inject constructor(private var loadSettings: LoadSettings,
                                            private var loadUser: GetUser,
                                            private var checkAccountExpiration: CheckAccountExpiration,
                                            private var registerPushes: RegisterPushes,
                                            private val updatePushes: UpdatePushes,
                                            private var unregisterPushes: UnregisterPushes,
                                            private val updateFcmToken: UpdateFcmToken,
                                            private var checkPushes: CheckPushes,
                                            private var getUserMessages: GetUserMessages,
                                            private var saveSettings: ApplyAppSettings,
                                            private var intentNavigator: IntentNavigator,
                                            private var appNavigator: AppNavigator,
                                            subscriber: EventSubscriber
) : BaseMvpPresenter<SettingsContract.ContractView>(subscriber), SettingsContract.Presenter {
    /**
     * Stays null until something assigns it, and showFeedback then passes a null name.
     */
    var user: AppUser? = null
    var daysUntilAccountBlock: Int? = null
    /**
     * The two badge flags are kept separate so the settings badge is hidden only when neither
     * expiration nor new messages call for it. The expiration handler reads the messages flag
     * before hiding the badge.
     */
    var shouldShowBadgeBecauseOfNewMessages = false
    var shouldShowBadgeBecauseOfExpiration = false

    /**
     * The base detach runs first, and then the save executes with an empty params() call.
     */
    override fun detachView() {
        super.detachView()
        saveSettings.params()
            .execute(SettingsPresenterDetachViewClosure)
    }

    override fun showFeedback() {
        intentNavigator.showFeedback(user?.name)
    }

    override fun saveSettings() {
        saveSettings.params()
            .execute(SettingsPresenterSaveSettingsClosure)
    }

    /**
     * The base attach runs before any loading starts, so results handled through ifViewAttached
     * can reach this view. Both event handlers fetch user messages with params(false); only their
     * result closures differ.
     */
    override fun attachView(view: SettingsContract.ContractView) {
        super.attachView(view)
        loadUser()
        loadSettings()
        subscribe(Event.CMS_MESSAGES_UPDATED, { getUserMessages() })
        subscribe(Event.CMS_MESSAGES_REMOVED, {checkRemovedMessages()})
    }

    /**
     * Only HaveValidSubscription turns the switch on. A subscription tied to another FCM token
     * shows as off, the same as no subscription. On failure, only FcmTokenNotAvailable is handled;
     * any other failure leaves the switch as it was.
     */
    override fun checkPushesForSwitchInit(currentAppName: String, currentAppId: String, currentDevice: String) {
        checkPushes.params(currentAppName, currentAppId, currentDevice)
                .execute {
                    it.either({
                        when (it) {
                            is Failure.FcmTokenNotAvailable -> {
                                // Passing true makes updateToken rerun this switch check rather
                                // than checkPushes once the new token is set.
                                updateToken(currentAppName, currentAppId, currentDevice, true)
                            }
                        }
                    }, {
                        ifViewAttached { view ->
                            when (it) {
                                is PushesCheckResult.HaveSubscriptionWithAnotherFcm -> {
                                    view.togglePushesSwitch(false)
                                }
                                is PushesCheckResult.HaveValidSubscription -> {
                                    view.togglePushesSwitch(true)
                                }
                                is PushesCheckResult.NoSubscription -> {
                                    view.togglePushesSwitch(false)
                                }
                            }
                        }
                    })
                }
    }

    /**
     * Runs the same check as checkPushesForSwitchInit, but its closure receives this presenter and
     * the three identifiers, which match the arguments updateToken takes on its default non-switch
     * path.
     */
    override fun checkPushes(currentAppName: String, currentAppId: String, currentDevice: String) {
        checkPushes.params(currentAppName, currentAppId, currentDevice)
            .execute(SettingsPresenterCheckPushesClosure(this, currentAppName, currentAppId, currentDevice))
    }

    // Fetches a fresh FCM token and then repeats the push check that asked for it.
    internal fun updateToken(currentAppName: String, currentAppId: String, currentDevice: String, forSwitchInit: Boolean = false) {
        // A failed fetch returns silently, so no recheck happens. A successful task with a null
        // result still calls setToken with null before the recheck.
        FirebaseInstanceId.getInstance().instanceId
                .addOnCompleteListener({
                    if (!it.isSuccessful) {
                        return@addOnCompleteListener
                    }
                    updateFcmToken.setToken(it.result?.token)
                    // forSwitchInit picks which check to rerun, so the caller's own result
                    // handling applies to the retry.
                    when (forSwitchInit) {
                        true -> { checkPushesForSwitchInit(currentAppName, currentAppId, currentDevice) }
                        false -> { checkPushes(currentAppName, currentAppId, currentDevice) }
                    }
                })
    }

    /**
     * Executed with no result handler, as are registerPushes and unregisterPushes, so the view
     * hears nothing of success or failure.
     */
    override fun updatePushes(currentAppName: String, currentAppId: String, currentDevice: String) {
        updatePushes.params(currentAppName, currentAppId, currentDevice)
                .execute()
    }

    /**
     * Issues the same query as getUserMessages, params(false); the result goes to a different
     * closure.
     */
    private fun checkRemovedMessages() {
        getUserMessages.params(false)
            .execute(SettingsPresenterCheckRemovedMessagesClosure(this))
    }

    internal fun getUserMessages() {
        getUserMessages.params(false)
            .execute(SettingsPresenterGetUserMessagesClosure(this))
    }

    /**
     * The success path is handled by SettingsPresenterCheckAccountExpirationClosure1x2, which
     * reaches this presenter through the closure built here.
     */
    override fun checkAccountExpiration() {
        checkAccountExpiration.params(true)
            .execute(SettingsPresenterCheckAccountExpirationClosure(this))
    }

    override fun onInfoMessagesClicked() {
        appNavigator.showInfoMessages()
    }

    override fun loadSettings() {
        loadSettings.execute(SettingsPresenterLoadSettingsClosure(this))
    }

    /**
     * Each setter fills one of ApplyAppSettings' ten positional parameters and passes null in the
     * rest. The positions are: map layer 1st, clustering 2nd, icon 3rd, name 4th, traffic 5th,
     * zoom buttons 6th, geofence instead of address 7th, geofence 8th, ringtone 9th, block screen
     * 10th. Reordering those parameters would send values to the wrong setting without any compile
     * error, since most of them share a type.
     */
    override fun setCurrentMapLayer(currentMapLayer: Int) {
        saveSettings.params(currentMapLayer)
            .execute()
    }

    override fun loadUser() {
        loadUser.execute(SettingsPresenterLoadUserClosure(this))
    }

    /**
     * For example, ringtoneId 3 becomes nine nulls around a 3 in the ninth slot.
     */
    override fun setRingtoneId(ringtoneId: Int) {
        saveSettings.params(null, null, null, null, null,
            null,  null, null, ringtoneId, null)
            .execute()
    }

    override fun setBlockScreenSetting(settingId: Int) {
        saveSettings.params(null, null, null, null, null, null,
            null, null, null, settingId)
            .execute()
    }

    override fun setUseIcon(isEnable: Boolean) {
        saveSettings.params(null, null, isEnable, null, null, null,
            null, null, null, null)
            .execute()
    }

    override fun setUseName(isEnable: Boolean) {
        saveSettings.params(null, null, null, isEnable, null, null, null, null, null, null)
            .execute()
    }

    override fun setShowGeofence(isEnable: Boolean) {
        saveSettings.params(null, null, null, null, null, null, null, isEnable, null, null)
            .execute()
    }

    override fun setClusteringEnable(isEnable: Boolean) {
        saveSettings.params(null, isEnable, null, null, null,
            null, null, null, null, null)
            .execute()
    }

    override fun setGeofenceInsteadAddressEnable(isEnable: Boolean) {
        saveSettings.params(null, null, null, null, null, null, isEnable, null, null, null)
            .execute()
    }

    override fun setShowZoomButtons(isEnable: Boolean) {
        saveSettings.params(null, null, null, null, null, isEnable,
            null, null, null, null)
            .execute()
    }

    override fun setUseGoogleTraffic(isEnable: Boolean) {
        saveSettings.params(null, null, null, null, isEnable, null, null, null, null, null)
            .execute()
    }

    override fun unregisterPushes(currentAppName: String, currentAppId: String, currentDevice: String) {
        unregisterPushes.params(currentAppName, currentAppId, currentDevice)
            .execute()
    }

    override fun registerPushes(currentAppName: String, currentAppId: String, currentDevice: String) {
        registerPushes.params(currentAppName, currentAppId, currentDevice)
            .execute()
    }

    override fun openDocumentation() {
        intentNavigator.openDocumentation()
    }
}
