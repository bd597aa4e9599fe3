/*
 * Declares the map screen's MVP pair. The view receives units, user lists, a location and requests
 * to reload geofences. The presenter exposes location updates, unit refreshes, map callbacks and
 * navigation to unit info.
 */
package com.jalberix.wialon.presentation.map

import com.jalberix.wialon.domain.entities.Location
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

class MapContract {
    interface ContractView : BaseMvpView {
        fun onUnitsLoaded(units: List<UnitModel>)
        fun onUpdateUnits(units: List<UnitModel>)
        fun showUserList(users: List<UnitModel>)
        fun onLocationLoaded(location: Location)
        fun reloadGeoFences()
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun startLocationUpdate()
        fun stopLocationUpdate()
        fun onMapReady()
        fun updateUnits()
        fun updateMyLocation()
        fun onMapLongClick(lat: Double, lon: Double, zoom: Int)
        /**
         * unit defaults to null, so callers may pass only the id and name.
         */
        fun goToInfoMap(unitId: Long, unitName: String, unit: UnitModel? = null)
        fun subscriberUnitUpdate()
    }
}
