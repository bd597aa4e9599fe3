/*
 * Presenter for a screen listing the units of one geofence. Attaching a view checks locator
 * availability. Data comes from GetDashboardGeoFences, and results are delivered through closure
 * objects bound to this presenter. While the controller is active, the list reloads on every
 * UNIT_UPDATE event and again when the session is restored. Menu actions post an analytics event
 * first, then hand off to IntentNavigator or AppNavigator.
 */
package com.jalberix.wialon.presentation.dashboard.geofences.units

import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.IsLocatorAvailable
import com.jalberix.wialon.domain.interactor.ListenEvents
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardGeoFences
import com.jalberix.wialon.domain.interactor.reports.IsReportExecuting
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.IntentNavigator
import com.jalberix.wialon.presentation.geofences.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.model.UnitModel
import javax.inject.Inject

class GeoFencesUnitsPresenter @Inject constructor(
    private val getDashboardGeoFences: GetDashboardGeoFences,
    internal val listenEvents: ListenEvents,
    private var isReportExecuting: IsReportExecuting,
    private val intentNavigator: IntentNavigator,
    private var analyticsPostEvent: AnalyticsPostEvent,
    private val isLocatorAvailable: IsLocatorAvailable,
    private val appNavigator: AppNavigator,
    private val subscriber: EventSubscriber
) : GeoFencesUnitsContract.Presenter,
    BaseMvpPresenter<GeoFencesUnitsContract.ContractView>(subscriber) {

    override fun detachView() {
        super.detachView()
    }

    override fun attachView(view: GeoFencesUnitsContract.ContractView) {
        super.attachView(view)
        // The locator check runs on every attach. Only the right-hand result of either reaches the
        // closure; the left case is silently ignored.
        isLocatorAvailable.execute {
            it.either({}, GeoFencesUnitsPresenterLocatorCheckedClosure(this))
        }
    }

    /**
     * Each call starts a fresh fetch, carrying the geofence into the closure so the result can be
     * matched to it. It is reached from session restore, controller activation and each
     * UNIT_UPDATE event.
     */
    internal fun getGeoFencesWithUnits(geoFence: GeoFenceWithVisibleState) {
        getDashboardGeoFences.execute(GeoFencesUnitsPresenterGetGeoFencesWithUnitsClosure(this, geoFence))
    }

    override fun openNavigateApp(latitude: Double?, longitude: Double?) {
        // The analytics post is fire-and-forget: navigation below runs without waiting for it to
        // complete.
        analyticsPostEvent.params(AnalyticsEvent(
            "unit_menu",
            "type",
            "OPEN_MAPS_APP"))
            .execute(GeoFencesUnitsPresenterOpenNavigateAppClosure)
        intentNavigator.showNavigatorOrStreetView(latitude!!, longitude!!, 0)
    }

    override fun shareLocation(id: LongArray) {
        appNavigator.shareLocation(id)
    }

    override fun navigateToReports(listIds: List<Long>) {
        analyticsPostEvent.params(AnalyticsEvent(
            "unit_menu",
            "type",
            "REPORT_FROM_MENU"))
            .execute(GeoFencesUnitsPresenterNavigateToReportsClosure)
        appNavigator.showReport(listIds)
    }

    override fun copyCoordinates(coordinates: String) {
        analyticsPostEvent.params(AnalyticsEvent(
            "unit_menu",
            "type",
            "COPY_COORDINATES"))
            .execute(GeoFencesUnitsPresenterCopyCoordinatesClosure)
        intentNavigator.copyCoordinates(coordinates)
    }

    override fun goToUnitInfo(id: Long, name: String, unit: UnitModel?) {
        appNavigator.showUnitInfo(id, name, false, unit)
    }

    override fun isReportExecuting(): Boolean {
        return isReportExecuting.isReportExecuting()
    }

    /**
     * The restore callback is registered before the attached-view check, so a later session
     * restore reloads the data even if no view is attached now. Any units passed in are handed to
     * the closure along with the geofence.
     */
    override fun onNewViewInstance(geoFence: GeoFenceWithVisibleState, units: List<UnitModel>?) {
        setOnSessionRestored {
            getGeoFencesWithUnits(geoFence)
        }
        ifViewAttached(GeoFencesUnitsPresenterShowOrLoadUnitsClosure(this, units, geoFence))
    }

    override fun onControllerUpdate(isActive: Boolean, geoFence: GeoFenceWithVisibleState) {
        // Going inactive only drops the UNIT_UPDATE subscription; it does not cancel a fetch
        // already in flight.
        if (!isActive) {
            unSubscribe(Event.UNIT_UPDATE)
        } else {
            // Loading once before subscribing shows current data straight away, instead of waiting
            // for the first UNIT_UPDATE event.
            getGeoFencesWithUnits(geoFence)
            subscribe(Event.UNIT_UPDATE) { getGeoFencesWithUnits(geoFence) }
        }
    }
}
