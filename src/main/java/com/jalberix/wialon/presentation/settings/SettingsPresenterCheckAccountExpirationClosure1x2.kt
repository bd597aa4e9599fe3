/*
 * Handles a successful expiration check, and only while a view is attached. An alert result
 * records the flag and days left on the presenter and shows the alert. Otherwise it clears the
 * flag, hides the alert, and hides the badge unless new messages still need it.
 */
package com.jalberix.wialon.presentation.settings

import com.jalberix.wialon.domain.entities.ExpirationInfo

internal class SettingsPresenterCheckAccountExpirationClosure1x2(private val closure: SettingsPresenterCheckAccountExpirationClosure) : Function1<ExpirationInfo, Unit> {
    override fun invoke(expInfo: ExpirationInfo) {
        closure.presenter.ifViewAttached {
            if (expInfo.shouldShowAlert!!) {
                closure.presenter.shouldShowBadgeBecauseOfExpiration = true
                closure.presenter.daysUntilAccountBlock = expInfo.daysLeft
                // Both !! assertions throw on null: shouldShowAlert always, and daysLeft on
                // alerts.
                val days: Int = expInfo.daysLeft!!
                it.showExpirationAlert(days)
            } else {
                closure.presenter.shouldShowBadgeBecauseOfExpiration = false
                it.hideExpirationAlert()
                it.showDefaultLogoutBadgeText()
                if (!closure.presenter.shouldShowBadgeBecauseOfNewMessages) {
                    it.hideSettingsBadge()
                }
            }
        }
    }
}
