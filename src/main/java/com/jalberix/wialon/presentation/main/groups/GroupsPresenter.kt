/*
 * Runs the grouped-units screen: it loads session items, subscribes to unit update events and
 * passes menu actions to navigation. `loadGroupsItems` can show a progress bar, then runs
 * `updateSessionItems`. On failure it logs and hides the progress bar. On success it calls
 * `subscribeToUpdate`, after which each `UNIT_UPDATE` event fetches the grouped units again.
 * `subscriberUnitUpdateId` is the shared state that records whether a subscription is active.
 * `stopUpdate` and `detachView` both clear it. Most menu actions post an analytics event before
 * navigating.
 */
package com.jalberix.wialon.presentation.main.groups

import com.jalberix.wialon.di.ActivityContext
import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.GetGroupedUnitsWithState
import com.jalberix.wialon.domain.interactor.IsLocatorAvailable
import com.jalberix.wialon.domain.interactor.ListenEvents
import com.jalberix.wialon.domain.interactor.monitoring.UpdateSessionItems
import com.jalberix.wialon.domain.interactor.reports.IsReportExecuting
import com.jalberix.wialon.e
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.IntentNavigator
import com.jalberix.wialon.presentation.main.groups.GroupsContract.ContractView
import com.jalberix.wialon.presentation.main.groups.GroupsContract.Presenter
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@ActivityContext
class GroupsPresenter @Inject constructor(
        private val getGroupedUnitsWithState: GetGroupedUnitsWithState,
        private val updateSessionItems: UpdateSessionItems,
        private val subscriber: EventSubscriber,
        private val listenEvents: ListenEvents,
        private val appNavigator: AppNavigator,
        private var analyticsPostEvent: AnalyticsPostEvent,
        private val isLocatorAvailable: IsLocatorAvailable,
        private val intentNavigator: IntentNavigator,
        private val isReportExecuting: IsReportExecuting
) : MvpBasePresenter<ContractView>(), Presenter {

    /**
     * An empty string means no active subscription, which is the case `subscribeToUpdate` tests
     * for.
     */
    private var subscriberUnitUpdateId = ""

    override fun isReportExecuting(): Boolean = isReportExecuting.isReportExecuting()

    override fun openNavigateApp(latitude: Double?, longitude: Double?) {
        analyticsPostEvent.params(AnalyticsEvent(
                "unit_menu",
                "type",
                "OPEN_MAPS_APP"
        )).execute(GroupsPresenterOpenNavigateAppClosure)
        // Both coordinates must be non-null, or `!!` throws `NullPointerException`, and by then
        // the analytics event has already been posted.
        intentNavigator.showNavigatorOrStreetView(latitude!!, longitude!!, 0)
    }

    override fun copyCoordinates(coordinates: String) {
        analyticsPostEvent.params(AnalyticsEvent(
                "unit_menu",
                "type",
                "COPY_COORDINATES"
        )).execute(GroupsPresenterCopyCoordinatesClosure)
        intentNavigator.copyCoordinates(coordinates)
    }

    override fun shareLocation(unitsIds: LongArray) {
        appNavigator.shareLocation(unitsIds)
    }

    override fun stopUpdate() {
        // Resetting the id means the next `subscribeToUpdate` subscribes again and restarts
        // `listenEvents`, instead of only reloading.
        subscriber.unsubscribe(subscriberUnitUpdateId)
        subscriberUnitUpdateId = ""
    }

    override fun detachView() {
        // Unsubscribing here stops `UNIT_UPDATE` callbacks from fetching units for a view that is
        // gone.
        subscriber.unsubscribe(subscriberUnitUpdateId)
        subscriberUnitUpdateId = ""

        super.detachView()
    }

    override fun loadGroupsItems(showProgress: Boolean) {
        if (showProgress) {
            ifViewAttached { it.showProgressBar(true) }
        }

        updateSessionItems.params(isUnitsTab = false).execute {
            // Only the failure branch hides the progress bar; the success branch goes straight on
            // to the subscription.
            it.either(
                    failureComputation = { e("Update Data Flags Failure"); ifViewAttached { it.showProgressBar(false) } },
                    successComputation = { subscribeToUpdate() })
        }
    }

    // Subscribes to unit updates once while the view is attached; later calls just reload the grouped units
    internal fun subscribeToUpdate() {
        if (subscriberUnitUpdateId.isEmpty()) {
            // Event listening is started only together with a new subscription, so repeated loads
            // do not start it twice.
            listenEvents.params(useSpeedVector = true).execute()
            subscriberUnitUpdateId = subscriber.subscribe(Event.UNIT_UPDATE) { getGroupedUnits() }
        } else {
            getGroupedUnits()
        }
    }

    override fun navigateToReports(unitId: Long?, groupId: Long?) {
        // The event name depends only on `unitId`: for example, `navigateToReports(null, 7)` logs
        // `"group_menu"`, while any non-null `unitId` logs `"unit_menu"` even if `groupId` is also
        // set.
        analyticsPostEvent.params(AnalyticsEvent(
                name = if (unitId != null) "unit_menu" else "group_menu",
                paramName = "type",
                paramValue = "REPORT_FROM_MENU"
        )).execute(GroupsPresenterNavigateToReportsClosure)
        // The list always holds two entries in unit-then-group order, and either may be null.
        appNavigator.showReport(listOf(unitId, groupId))
    }

    private fun getGroupedUnits() {
        getGroupedUnitsWithState.execute(
                onResult = GroupsPresenterGetGroupedUnitsClosure(this))
    }

    override fun attachView(view: ContractView) {
        super.attachView(view)
        // A failed availability check is ignored, so the view keeps whatever locator state it
        // already had.
        isLocatorAvailable.execute { it.either({}, GroupsPresenterLocatorCheckedClosure(this)) }
    }

    internal fun updateGroups(map: Map<Group, Map<AppUnit, UnitState?>>) {
        // Launching on `Dispatchers.Main` applies the map on the UI thread, whatever thread
        // delivered the result.
        GlobalScope.launch(Dispatchers.Main, block = GroupsPresenterUpdateGroupsClosure(this, map))
    }
}
