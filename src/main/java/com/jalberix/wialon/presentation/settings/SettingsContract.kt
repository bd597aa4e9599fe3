/*
 * Defines the MVP contract for the settings screen as a view interface and a presenter interface
 * bound to that view type through Mosby's MvpPresenter. The view side mostly comes in show and
 * hide pairs for the info-messages button, unread count, expiration alert and badges, plus dialogs
 * and the push switch. The presenter side takes loading requests, single setting changes, a save
 * call and push registration calls.
 */
package com.jalberix.wialon.presentation.settings

import com.jalberix.wialon.domain.entities.AppUser
import com.jalberix.wialon.domain.entities.Settings
import com.jalberix.wialon.presentation.BaseMvpView
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

interface SettingsContract {

    interface ContractView : BaseMvpView {
        fun showMapLayerDialog()
        fun showInfoMessagesButton()
        fun hideInfoMessagesButton()
        fun showRingtonesDialog()
        fun showUnreadMessagesCount(unreadMessCount: Int)
        fun hideUnreadMessagesCount()
        fun showExpirationAlert(daysLeft: Int)
        fun hideExpirationAlert()
        fun showDefaultLogoutBadgeText()
        /**
         * Both the settings and the user arrive as nullable values, so implementations must handle
         * their absence.
         */
        fun onSettingsLoaded(settings: Settings?)
        fun onUserLoaded(user: AppUser?)
        fun hideSettingsBadge()
        fun requestAvoidDuplication()
        fun togglePushesSwitch(isEnable: Boolean)
    }

    /**
     * Through MvpPresenter, implementations attach and detach a ContractView before driving it.
     */
    interface Presenter : MvpPresenter<ContractView> {
        fun loadSettings()
        fun loadUser()
        fun setCurrentMapLayer(currentMapLayer: Int)
        fun saveSettings()
        fun setUseName(isEnable: Boolean)
        fun setUseIcon(isEnable: Boolean)
        fun setShowGeofence(isEnable: Boolean)
        fun setGeofenceInsteadAddressEnable(isEnable: Boolean)
        fun setUseGoogleTraffic(isEnable: Boolean)
        fun setShowZoomButtons(isEnable: Boolean)
        fun setClusteringEnable(isEnable: Boolean)
        fun onInfoMessagesClicked()
        fun setBlockScreenSetting(settingId: Int)
        /**
         * Every push method takes the same app name, app id and device strings, in that order.
         */
        fun checkPushesForSwitchInit(currentAppName: String, currentAppId: String, currentDevice: String)
        fun checkPushes(currentAppName: String, currentAppId: String, currentDevice: String)
        fun unregisterPushes(currentAppName: String, currentAppId: String, currentDevice: String)
        fun registerPushes(currentAppName: String, currentAppId: String, currentDevice: String)
        fun updatePushes(currentAppName: String, currentAppId: String, currentDevice: String)
        fun openDocumentation()
        fun checkAccountExpiration()
        fun setRingtoneId(ringtoneId: Int)
        fun showFeedback()
    }


}
