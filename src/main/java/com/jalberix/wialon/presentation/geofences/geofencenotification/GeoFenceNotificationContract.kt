/*
 * Defines the MVP contract for creating a geofence notification. The presenter takes one
 * NotificationTemplate, and the view learns either that it was created or that creation failed.
 */
package com.jalberix.wialon.presentation.geofences.geofencenotification

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.jalberix.wialon.domain.entities.NotificationTemplate
import com.jalberix.wialon.presentation.BaseMvpView

interface GeoFenceNotificationContract {

    interface ContractView : BaseMvpView {
        fun onNotificationCreated()
        fun showCreateError()
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun createNotification(notification: NotificationTemplate)
    }
}
