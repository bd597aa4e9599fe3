/*
 * Applies four badge flags to the view in one pass, showing or hiding the settings, notifications,
 * reports and more-item badges.
 */
package com.jalberix.wialon.presentation.root

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class RootPresenterUpdateBadgesClosure(
        private val showCMSMessagesBadge: Boolean,
        private val showExpirationBadge: Boolean,
        private val showNotificationsBadge: Boolean,
        private val showReportsBadge: Boolean) : MvpBasePresenter.ViewAction<RootContract.ContractView> {

    override fun run(view: RootContract.ContractView) {
        // The settings badge covers both CMS messages and expiration, so either flag alone shows
        // it.
        if (showCMSMessagesBadge || showExpirationBadge) {
            view.showSettingsBadge()
        } else {
            view.hideSettingsBadge()
        }

        if (showNotificationsBadge) {
            view.showNotificationsBadge()
        } else {
            view.hideNotificationsBadge()
        }

        if (showReportsBadge) {
            view.showReportsBadge()
        } else {
            view.hideReportsBadge()
        }

        // The more-item badge combines the settings and notifications flags but not reports, so
        // reports alone (false, false, false, true) leaves it hidden.
        if (showCMSMessagesBadge || showExpirationBadge || showNotificationsBadge) {
            view.showMoreItemBadge()
        } else {
            view.hideMoreItemBadge()
        }
    }

}
