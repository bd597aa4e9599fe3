/*
 * Defines the MVP contract for the geofence details screen: loading one geofence by resource and
 * geofence id, saving it, and the view callbacks for showing it and for save success or failure.
 */
package com.jalberix.wialon.presentation.geofences.geofencedetails

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.jalberix.wialon.domain.entities.GeoFence
import com.jalberix.wialon.presentation.BaseMvpView

interface GeoFenceDetailsContract {

    interface ContractView : BaseMvpView {
        fun showGeoFence(geoFence: GeoFence)
        fun onGeoFenceSaved()
        fun showSaveError()
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun loadGeoFence(resourceId: Long, geoFenceId: Long)
        // creates the geofence when it is new, else updates it
        fun saveGeoFence(geoFence: GeoFence, isNew: Boolean)
    }
}
