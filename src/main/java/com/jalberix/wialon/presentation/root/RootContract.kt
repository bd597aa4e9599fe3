/*
 * Declares the root screen's MVP pairing: Presenter is typed to ContractView through Mosby's
 * MvpPresenter, and ContractView extends BaseMvpView. The presenter side takes user events, update
 * starts and push registration calls, while the view side exposes badge toggles, tab selection and
 * alert display.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.entities.UserMessage
import com.jalberix.wialon.presentation.BaseMvpView
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

interface RootContract {

    interface Presenter : MvpPresenter<ContractView> {
        fun onViewAttached()
        fun onShowAllClicked(messageId: Int)
        fun onReportsTabClicked()
        fun onAlertMessageOkClicked(messageId: Int)
        fun startRegularAvailableEventsUpdate()
        fun startBackgroundAvailableEventsUpdate()
        /**
         * registerPushes, updatePushes and checkPushes all take the same app name, app id and
         * device strings.
         */
        fun registerPushes(currentAppName: String, currentAppId: String, currentDevice: String)
        fun updatePushes(currentAppName: String, currentAppId: String, currentDevice: String)
        fun checkPushes(currentAppName: String, currentAppId: String, currentDevice: String)
        fun showLocalExpiredAlert(message: String)
    }

    interface ContractView : BaseMvpView {
        /**
         * Badges are toggled through separate show and hide calls.
         */
        fun showReportsBadge()
        fun hideSettingsBadge()
        fun hideNotificationsBadge()
        fun showMoreItemBadge()
        fun selectTab(tab: Int)
        fun onReportReady()
        fun showNotificationsBadge()
        fun hideReportsBadge()
        fun showSettingsBadge()
        fun hideMoreItemBadge()
        fun showSingleNewMessageAlert(userMessage: UserMessage)
        fun showMultipleNewMessagesAlert(userMessage: UserMessage)
        fun showNotificationsScreen(notificationName: String?)
        fun requestEnablingNotification()
        fun requestAvoidDuplication()
        fun showLocalExpiredAlert(dateOfExpiration: String)
    }
}
