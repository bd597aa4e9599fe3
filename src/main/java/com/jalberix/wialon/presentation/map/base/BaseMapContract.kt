/*
 * Pairs a map view with its Mosby MvpPresenter. The presenter controls location tracking, map
 * layer, clustering and settings changes, and it reports back through view callbacks such as
 * onSettingsLoaded, onLocationLoaded and showTooManyUnitsDialog.
 */
package com.jalberix.wialon.presentation.map.base

import com.jalberix.wialon.domain.entities.Location
import com.jalberix.wialon.domain.entities.Settings
import com.jalberix.wialon.presentation.BaseMvpView
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

class BaseMapContract {
    interface ContractView : BaseMvpView {
        fun onSettingsLoaded(settings: Settings)
        fun onLocationLoaded(location: Location)
        fun centerOnGreenwich()
        fun showTooManyUnitsDialog()
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun startLocationUpdate()
        fun stopLocationUpdate()
        fun updateMyLocation()
        fun changeMapLayerSettings(mapLayer: Int)
        fun changeClusteringSettings()
        fun loadSettings(isNotificationMap: Boolean)
        fun unsubscribeFromUpdates()
    }
}
