/*
 * Presenter for the notification map screen, built by injection, that turns a long press on the
 * map into a request to intentNavigator for navigation or street view.
 */
package com.jalberix.wialon.presentation.notifications.notificationdetailsmap

import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.IntentNavigator
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

import javax.inject.Inject

class NotificationDetailsMapPresenter @Inject constructor(private val subscriber: EventSubscriber,
                                                          private val navigator: AppNavigator,
                                                          private val intentNavigator: IntentNavigator) :
        MvpBasePresenter<NotificationDetailsMapContract.ContractView>(),
        NotificationDetailsMapContract.Presenter {

    /**
     * Passes the pressed latitude, longitude and zoom on to intentNavigator unchanged.
     */
    override fun onMapLongClick(lat: Double, lon: Double, zoom: Int) {
        intentNavigator.showNavigatorOrStreetView(lat, lon, zoom)
    }
}
