/*
 * Sends a notification template to the create interactor and routes the result to the attached
 * view: showCreateError on failure and onNotificationCreated on success. Nothing is shown if the
 * view has gone by the time the result arrives.
 */
package com.jalberix.wialon.presentation.geofences.geofencenotification

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.jalberix.wialon.domain.entities.NotificationTemplate
import com.jalberix.wialon.domain.interactor.notifications.CreateNotification
import com.jalberix.wialon.presentation.AppNavigator
import javax.inject.Inject

class GeoFenceNotificationPresenter @Inject constructor(
    appNavigator: AppNavigator,
    private val createNotification: CreateNotification
) : MvpBasePresenter<GeoFenceNotificationContract.ContractView>(), GeoFenceNotificationContract.Presenter {

    override fun createNotification(notification: NotificationTemplate) {
        createNotification.params(notification).execute {
            it.either({ ifViewAttached { view -> view.showCreateError() } }, { ifViewAttached { view -> view.onNotificationCreated() } })
        }
    }
}
