/*
 * Declares the view and presenter pair for the notification map screen, where long presses on the
 * map go to the presenter.
 */
package com.jalberix.wialon.presentation.notifications.notificationdetailsmap

import com.jalberix.wialon.presentation.BaseMvpView
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

interface NotificationDetailsMapContract {
    interface ContractView : BaseMvpView {
        fun onRestored()
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun onMapLongClick(lat: Double, lon: Double, zoom: Int)
    }
}
