/*
 * Drives the map screen. Each action runs a domain interactor with a handler object that holds
 * this presenter, and app-wide events are turned into refreshes through subscribe. Unit loading,
 * location tracking and monitoring updates each use their own interactor, while navigation
 * requests go straight to the two navigators.
 */
package com.jalberix.wialon.presentation.map

import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.GetAllUnits
import com.jalberix.wialon.domain.interactor.location.GetLocation
import com.jalberix.wialon.domain.interactor.location.ListenLocation
import com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringTab
import com.jalberix.wialon.domain.interactor.monitoring.UpdateSessionItems
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.IntentNavigator
import com.jalberix.wialon.presentation.model.UnitModel
import javax.inject.Inject

class MapPresenter @Inject constructor(
    subscriber: EventSubscriber,
    private var navigator: AppNavigator,
    internal var getAllUnits: GetAllUnits,
    private val listenLocation: ListenLocation,
    private val getLocation: GetLocation,
    private val intentNavigator: IntentNavigator,
    private var updateMonitoringUnits: UpdateSessionItems,
    private val getMonitoringTab: GetMonitoringTab
) : BaseMvpPresenter<MapContract.ContractView>(subscriber), MapContract.Presenter {

    override fun onMapReady() {
        // Loads every unit once the map exists. MapReadyUnitsHandler receives the result, unlike
        // the later refreshes in updateUnits, which use UnitsUpdateHandler.
        getAllUnits.execute(MapReadyUnitsHandler(this))
    }

    internal fun handleEmptyUnitsList() {
        getMonitoringTab.execute(EmptyUnitsListHandler(this))
    }

    internal fun updateMonitoring(isUnit: Boolean) {
        // The boolean is handed to the interactor through params before execute, and
        // MonitoringUpdateHandler receives the outcome.
        updateMonitoringUnits.params(isUnit)
            .execute(MonitoringUpdateHandler(this))
    }

    override fun startLocationUpdate() {
        // Turns location listening on, then subscribes so that each LOCATION_UPDATE event re-reads
        // the position through updateMyLocation. stopLocationUpdate undoes both steps.
        listenLocation.params(true).execute(StartLocationResultHandler)
        subscribe(Event.LOCATION_UPDATE) { updateMyLocation() }
    }

    override fun stopLocationUpdate() {
        listenLocation.params(false).execute(StopLocationResultHandler)
        unSubscribe(Event.LOCATION_UPDATE)
    }

    override fun updateMyLocation() {
        getLocation.execute(MyLocationHandler(this))
    }

    override fun subscriberUnitUpdate() {
        subscribe(Event.UNIT_UPDATE) { updateUnits() }
        // A zone visibility change runs ZoneVisibilityViewAction only while a view is attached, so
        // nothing is pushed to a detached view.
        subscribe(Event.ZONE_VISIBILITY_UPDATE) { ifViewAttached(ZoneVisibilityViewAction) }
    }

    override fun updateUnits() {
        getAllUnits.execute(UnitsUpdateHandler(this))
    }

    override fun goToInfoMap(unitId: Long, unitName: String, unit: UnitModel?) {
        navigator.showUnitInfo(unitId, unitName, unit = unit)
    }

    override fun onMapLongClick(lat: Double, lon: Double, zoom: Int) {
        intentNavigator.showNavigatorOrStreetView(lat, lon, zoom)
    }
}
