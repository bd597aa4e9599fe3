/*
 * Drives the units list screen: it loads monitoring units, keeps them refreshed through event
 * subscriptions and routes menu actions to the navigators, posting an analytics event for some of
 * them. Attaching a view checks locator availability and whether new units exist, and subscribes
 * to unit creation so that the check repeats. loadUnits starts a session-items update whose
 * outcome is handled by a separate closure. subscribeToUpdate holds at most one UNIT_UPDATE
 * listener, whose id lives in subscriberUnitUpdateId. stopUpdate and detachView drop that listener
 * and reset the id.
 */
package com.jalberix.wialon.presentation.main.units

import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AddNewUnits
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.ClearNewUnits
import com.jalberix.wialon.domain.interactor.GetUnitsWithStates
import com.jalberix.wialon.domain.interactor.IsLocatorAvailable
import com.jalberix.wialon.domain.interactor.IsNewUnitsAvailable
import com.jalberix.wialon.domain.interactor.ListenEvents
import com.jalberix.wialon.domain.interactor.monitoring.UpdateSessionItems
import com.jalberix.wialon.domain.interactor.reports.IsReportExecuting
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.IntentNavigator
import com.jalberix.wialon.presentation.main.units.UnitsListContract.ContractView
import com.jalberix.wialon.presentation.main.units.UnitsListContract.Presenter
import com.jalberix.wialon.presentation.model.UnitModel
import javax.inject.Inject

class UnitsListPresenter @Inject constructor(
    private var getUnits: GetUnitsWithStates,
    private var updateMonitoringUnits: UpdateSessionItems,
    private val subscriber: EventSubscriber,
    private val itemRepository: ItemRepository,
    private val appNavigator: AppNavigator,
    private val intentNavigator: IntentNavigator,
    private val listenEvents: ListenEvents,
    private val isLocatorAvailable: IsLocatorAvailable,
    private var analyticsPostEvent: AnalyticsPostEvent,
    private var isReportExecuting: IsReportExecuting,
    private var isNewUnitsAvailable: IsNewUnitsAvailable,
    private var addNewUnits: AddNewUnits,
    private var clearNewUnits: ClearNewUnits

) : BaseMvpPresenter<ContractView>(subscriber), Presenter {

    /**
     * Answered by a direct call on the use case, not through execute with a closure.
     */
    override fun isReportExecuting() = isReportExecuting.isReportExecuting()

    override fun shareLocation(id: LongArray) {
        appNavigator.shareLocation(id)
    }

    /**
     * Holds the id returned by subscriber.subscribe for UNIT_UPDATE. An empty value means no
     * listener is held.
     */
    private var subscriberUnitUpdateId = ""

    override fun attachView(view: ContractView) {
        super.attachView(view)
        // Only the success branch reaches the closure. A failure result goes to an empty handler
        // and is ignored.
        isLocatorAvailable.execute {
            it.either(
                {}, UnitsListPresenterLocatorCheckedClosure(this)
            )
        }
        checkNewUnits()
    }

    private fun checkNewUnits() {
        isNewUnitsAvailable.execute(UnitsListPresenterCheckNewUnitsClosure(this))
        subscribeToCreate()
    }

    override fun addNewUnits() {
        addNewUnits.execute(UnitsListPresenterAddNewUnitsClosure)
    }

    override fun clearNewUnits() {
        clearNewUnits.execute(UnitsListPresenterClearNewUnitsClosure)
    }

    override fun copyCoordinates(coordinates: String) {
        analyticsPostEvent.params(AnalyticsEvent(
            "unit_menu",
            "type",
            "COPY_COORDINATES")).execute(UnitsListPresenterCopyCoordinatesClosure)
        intentNavigator.copyCoordinates(coordinates)
    }

    override fun openNavigateApp(latitude: Double?, longitude: Double?) {
        analyticsPostEvent
            .params(AnalyticsEvent("unit_menu",
                "type",
                "OPEN_MAPS_APP"))
            .execute(UnitsListPresenterOpenNavigateAppClosure)
        // Both coordinates must be non-null. Here !! throws a NullPointerException after the
        // analytics event has already been posted.
        intentNavigator.showNavigatorOrStreetView(
            latitude!!, longitude!!, 0
        )
    }

    override fun loadUnits(showProgress: Boolean) {
        // Registers a reload for when the session is restored. That reload always shows progress,
        // whatever showProgress was.
        setOnSessionRestored {
            loadUnits(true)
        }
        if (showProgress) {
            ifViewAttached(UnitsListPresenterShowProgressClosure)
        }
        // The outcome of the session-items update goes to a closure that holds this presenter.
        updateMonitoringUnits.params(true).execute(UnitsListPresenterMonitoringUnitsUpdatedClosure(this))
    }

    override fun stopUpdate() {
        // Resetting the id to empty makes the next subscribeToUpdate subscribe again instead of
        // only reloading.
        subscriber.unsubscribe(subscriberUnitUpdateId)
        subscriberUnitUpdateId = ""
    }

    private fun getUnits() {
        getUnits.execute(UnitsListPresenterGetUnitsClosure(this))
    }

    private fun subscribeToCreate() {
        // Each created unit runs the new-units check again.
        subscribe(Event.UNIT_CREATED) {
            checkNewUnits()
        }
    }

    // Subscribes to unit updates only once while the view is attached; later calls just reload the units.
    internal fun subscribeToUpdate() {
        if (subscriberUnitUpdateId.isEmpty()) {
            // Starts event listening before the UNIT_UPDATE handler is registered. Each later
            // update event reloads the units.
            listenEvents.params(true).execute()
            subscriberUnitUpdateId = subscriber.subscribe(Event.UNIT_UPDATE) {
                getUnits()
            }
        } else {
            getUnits()
        }
    }

    override fun goToUnitInfo(id: Long, name: String, unit: UnitModel?) {
        appNavigator.showUnitInfo(id, name, false, unit)
    }

    override fun navigateToReports(listIds: List<Long>) {
        analyticsPostEvent.params(AnalyticsEvent("unit_menu",
            "type",
            "REPORT_FROM_MENU")).execute(UnitsListPresenterNavigateToReportsClosure)
        appNavigator.showReport(listIds)
    }

    override fun detachView() {
        super.detachView()
        // Same cleanup as stopUpdate, so a reattached view starts with no UNIT_UPDATE listener
        // held.
        subscriber.unsubscribe(subscriberUnitUpdateId)
        subscriberUnitUpdateId = ""
    }
}
