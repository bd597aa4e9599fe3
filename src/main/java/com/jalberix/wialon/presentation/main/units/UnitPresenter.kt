/*
 * Presenter for the unit screen that turns each view request into a domain interactor run and
 * hands the results back through small closure objects built around this presenter. Attaching a
 * view starts a locator availability check. Unit updates are loaded once and then again on every
 * UNIT_UPDATE event. Menu actions post an analytics event first and then navigate or copy through
 * the injected navigators.
 */
package com.jalberix.wialon.presentation.main.units

import com.jalberix.wialon.di.ActivityContext
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.GetAllUnitsWithState
import com.jalberix.wialon.domain.interactor.GetUnitInfoTab
import com.jalberix.wialon.domain.interactor.GetUnitTrack
import com.jalberix.wialon.domain.interactor.GetUnitWithState
import com.jalberix.wialon.domain.interactor.IsLocatorAvailable
import com.jalberix.wialon.domain.interactor.SetUnitInfoTab
import com.jalberix.wialon.domain.interactor.reports.IsReportExecuting
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.IntentNavigator
import javax.inject.Inject

@ActivityContext
class UnitPresenter @Inject constructor(
        private var getAllUnits: GetAllUnitsWithState,
        subscriber: EventSubscriber,
        private var getUnitTrack: GetUnitTrack,
        private var getUnit: GetUnitWithState,
        private val isLocatorAvailable: IsLocatorAvailable,
        private var intentNavigator: IntentNavigator,
        private var analyticsPostEvent: AnalyticsPostEvent,
        private val getUnitInfoTab: GetUnitInfoTab,
        private val setUnitInfoTab: SetUnitInfoTab,
        private var appNavigator: AppNavigator,
        private val isReportExecuting: IsReportExecuting
): BaseMvpPresenter<UnitContract.ContractView>(subscriber), UnitContract.Presenter {

    override fun setUnitInfoTab(tab: Int, openState: Int) {
        // The tab and open state travel together as one Pair, and no result is handled here.
        setUnitInfoTab.params(tab to openState).execute()
    }

    override fun getUnitInfoTab() {
        getUnitInfoTab.execute(UnitPresenterGetUnitInfoTabClosure(this))
    }

    override fun getUnit(unitId: Long) {
        getUnit.params(unitId).execute(UnitPresenterGetUnitClosure(this))
    }

    override fun attachView(view: UnitContract.ContractView) {
        super.attachView(view)
        // Only a successful check reaches the view, through UnitPresenterLocatorCheckedClosure.
        // The failure branch of either does nothing.
        isLocatorAvailable.execute {
            it.either({}, UnitPresenterLocatorCheckedClosure(this))
        }
    }

    override fun receiveUnitsUpdateNotification(id: Long) {
        // Loads once right away, then subscribes so that each later UNIT_UPDATE event loads again
        // for the same id.
        updateUnit(id)
        subscribe(Event.UNIT_UPDATE) {
            updateUnit(id)
        }
    }

    override fun disableUnitsUpdateNotification() {
    }

    override fun updateUnit(id: Long){
        // The id is not passed on: getAllUnits loads every unit, and
        // UnitPresenterUpdateUnitClosure takes the result.
        getAllUnits.execute(UnitPresenterUpdateUnitClosure(this))
    }

    override fun checkReportAndShowMenu() {
        // The running-report flag is read synchronously, and only while a view is attached;
        // otherwise nothing happens.
        ifViewAttached { view ->
            view.showMenu(isReportExecuting.isReportExecuting())
        }
    }

    override fun openNavigateApp(latitude: Double?, longitude: Double?) {
        analyticsPostEvent
                .params(AnalyticsEvent("unit_menu", "type", "OPEN_MAPS_APP"))
                .execute(UnitPresenterOpenNavigateAppClosure)
        // Both coordinates must be non-null, or the !! throws after the analytics event has
        // already been sent. The zoom is fixed at 0 here.
        intentNavigator.showNavigatorOrStreetView(latitude!!, longitude!!, 0)
    }

    override fun navigateToReports(itemIds: List<Long>) {
        analyticsPostEvent
                .params(AnalyticsEvent("unit_menu", "type", "REPORT_FROM_MENU"))
                .execute(UnitPresenterNavigateToReportsClosure)
        appNavigator.showReport(itemIds)
    }

    override fun shareLocation(unitsIds: LongArray) {
        appNavigator.shareLocation(unitsIds)
    }

    override fun copyCoordinates(coordinates: String) {
        analyticsPostEvent
                .params(AnalyticsEvent("unit_menu", "type", "COPY_COORDINATES"))
                .execute(UnitPresenterCopyCoordinatesClosure)
        intentNavigator.copyCoordinates(coordinates)
    }

    override fun destroy() {
        super.destroy()
    }

    override fun getUnitTrack(unitId: Long, timeFrom: Long, timeTo: Long) {
        // The two times bound the track that is requested, and UnitPresenterGetUnitTrackClosure
        // handles the result.
        getUnitTrack
                .params(unitId, timeFrom, timeTo)
                .execute(UnitPresenterGetUnitTrackClosure(this))
    }

    override fun onMapLongClickListener(lat: Double, lon: Double, z: Int) {
        // Unlike openNavigateApp, this passes the zoom from the map long click through to the
        // navigator.
        intentNavigator.showNavigatorOrStreetView(lat, lon, z)
    }
}
