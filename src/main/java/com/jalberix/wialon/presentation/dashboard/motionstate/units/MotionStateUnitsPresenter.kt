/*
 * Presents the units shown under one dashboard status. It loads units for a UnitStatus and passes
 * them to the attached view through view-action closures. It reloads when units update, but only
 * while the controller is active, and again after a session is restored. Each menu action posts an
 * analytics event and then hands off to IntentNavigator or AppNavigator. Asynchronous results go
 * to separate closure classes, and those that need the presenter are given it.
 */
package com.jalberix.wialon.presentation.dashboard.motionstate.units

import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.IsLocatorAvailable
import com.jalberix.wialon.domain.interactor.ListenEvents
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardConnectionStates
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardMotionTypes
import com.jalberix.wialon.domain.interactor.dashboard.UnitStatus
import com.jalberix.wialon.domain.interactor.reports.IsReportExecuting
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.IntentNavigator
import com.jalberix.wialon.presentation.model.UnitModel
import javax.inject.Inject

class MotionStateUnitsPresenter @Inject constructor(
    private val getDashboardMotionTypes: GetDashboardMotionTypes,
    private val getDashboardConnectionStates: GetDashboardConnectionStates,
    private var isReportExecuting: IsReportExecuting,
    private val intentNavigator: IntentNavigator,
    internal val listenEvents: ListenEvents,
    private var analyticsPostEvent: AnalyticsPostEvent,
    private val isLocatorAvailable: IsLocatorAvailable,
    private val appNavigator: AppNavigator,
    private val subscriber: EventSubscriber
) : BaseMvpPresenter<MotionStateUnitsContract.ContractView>(subscriber), MotionStateUnitsContract.Presenter {

    override fun detachView() {
        super.detachView()
    }

    override fun attachView(view: MotionStateUnitsContract.ContractView) {
        super.attachView(view)

        // Locator availability is checked on every attach. A failure is ignored, and a success is
        // handled by a closure that receives this presenter.
        isLocatorAvailable.execute { response ->
            response.either({}, MotionStateUnitsPresenterLocatorCheckedClosure(this))
        }
    }

    override fun openNavigateApp(latitude: Double?, longitude: Double?) {
        // The analytics event is posted before the maps app opens. Its completion closure is an
        // object that takes no arguments, so it keeps no reference to the presenter.
        analyticsPostEvent
            .params(AnalyticsEvent("unit_menu", "type", "OPEN_MAPS_APP"))
            .execute(MotionStateUnitsPresenterOpenNavigateAppClosure)
        intentNavigator.showNavigatorOrStreetView(latitude!!, longitude!!, 0)
    }

    override fun shareLocation(id: LongArray) {
        appNavigator.shareLocation(id)
    }

    override fun navigateToReports(listIds: List<Long>) {
        analyticsPostEvent
            .params(AnalyticsEvent("unit_menu", "type", "REPORT_FROM_MENU"))
            .execute(MotionStateUnitsPresenterNavigateToReportsClosure)
        appNavigator.showReport(listIds)
    }

    override fun copyCoordinates(coordinates: String) {
        analyticsPostEvent
                .params(AnalyticsEvent("unit_menu", "type", "COPY_COORDINATES"))
                .execute(MotionStateUnitsPresenterCopyCoordinatesClosure)
        intentNavigator.copyCoordinates(coordinates)
    }

    override fun goToUnitInfo(id: Long, name: String, unit: UnitModel?) {
        appNavigator.showUnitInfo(id, name, false, unit)
    }

    /**
     * Answers synchronously by calling the use case directly, not through execute with a closure.
     */
    override fun isReportExecuting(): Boolean {
        return isReportExecuting.isReportExecuting()
    }

    override fun onNewViewStateInstance(type: UnitStatus, units: List<UnitModel>?) {
        // Registers a reload of this type for when the session is restored. The units passed in
        // may be null and go to the view action together with the type.
        setOnSessionRestored {
            getTypesWithUnits(type)
        }
        ifViewAttached(MotionStateUnitsPresenterShowOrLoadUnitsClosure(this, units, type))
    }

    override fun onControllerUpdate(isActive: Boolean, type: UnitStatus) {
        // While the controller is inactive, unit updates are not followed. Becoming active loads
        // the list at once and then reloads the same type on every UNIT_UPDATE event.
        if (!isActive) {
            unSubscribe(Event.UNIT_UPDATE)
        } else {
            getTypesWithUnits(type)
            subscribe(Event.UNIT_UPDATE) {
                getTypesWithUnits(type)
            }
        }
    }

    internal fun showListOrNoData(
        type: UnitStatus,
        unitsByType: Map<UnitStatus, List<MutableMap.MutableEntry<AppUnit?, UnitState?>>>
    ) {
        // The view action receives the whole map and the requested type, so choosing the entries
        // for that status happens inside the action. Nothing runs unless a view is attached.
        ifViewAttached(MotionStateUnitsPresenterShowListOrNoDataClosure(unitsByType, type))
    }

    // Online/offline statuses come from connection states, the rest from motion types
    internal fun getTypesWithUnits(type: UnitStatus) {
        (if (type == UnitStatus.OFFLINE || type == UnitStatus.ONLINE)
            getDashboardConnectionStates.execute(MotionStateUnitsPresenterConnectionStatesLoadedClosure(this, type))
        else
            getDashboardMotionTypes.execute(MotionStateUnitsPresenterMotionTypesLoadedClosure(this, type)))
    }

}
