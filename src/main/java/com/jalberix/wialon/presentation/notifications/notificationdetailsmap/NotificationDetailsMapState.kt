/*
 * On restore, hands the view back to its onRestored call, whatever the retained flag says.
 */
package com.jalberix.wialon.presentation.notifications.notificationdetailsmap

import com.hannesdorfmann.mosby3.mvp.viewstate.ViewState

class NotificationDetailsMapState : ViewState<NotificationDetailsMapContract.ContractView> {
    override fun apply(view: NotificationDetailsMapContract.ContractView, retained: Boolean) = view.onRestored()
}
