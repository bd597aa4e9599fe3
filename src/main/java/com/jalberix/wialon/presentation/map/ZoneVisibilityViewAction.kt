package com.jalberix.wialon.presentation.map

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

// A geofence was shown or hidden: the geofence layer is drawn again
internal object ZoneVisibilityViewAction : MvpBasePresenter.ViewAction<MapContract.ContractView> {
    override fun run(view: MapContract.ContractView) = view.reloadGeoFences()
}
