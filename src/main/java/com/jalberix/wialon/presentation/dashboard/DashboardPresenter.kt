/*
 * Feeds the dashboard view with units grouped three ways: by motion type, by connection state and
 * by geofence. Motion and connection results share one handler, showStatuses, which passes them to
 * showUnitStatuses. Geofence results go to showGeoFences. Failures from any of the three
 * interactors are dropped without telling the view. Every unit list becomes presentation models,
 * and entries whose unit is null are skipped.
 */
package com.jalberix.wialon.presentation.dashboard

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardConnectionStates
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardGeoFences
import com.jalberix.wialon.domain.interactor.dashboard.GetDashboardMotionTypes
import com.jalberix.wialon.domain.interactor.dashboard.UnitStatus
import com.jalberix.wialon.presentation.AppNavigator
import com.jalberix.wialon.presentation.BaseMvpPresenter
import com.jalberix.wialon.presentation.mapper.toPresentation
import javax.inject.Inject

class DashboardPresenter @Inject constructor(
    private val getDashboardGeoFences: GetDashboardGeoFences,
    private val getDashboardConnectionStates: GetDashboardConnectionStates,
    private val getDashboardMotionTypes: GetDashboardMotionTypes,
    appNavigator: AppNavigator,
    analyticsPostEvent: AnalyticsPostEvent,
    subscriber: EventSubscriber
) : BaseMvpPresenter<DashboardContract.ContractView>(subscriber), DashboardContract.Presenter {

    override fun loadDashboard() {
        // Subscribes so that a UNIT_UPDATE event reruns this whole method, which refreshes all
        // three groupings together.
        subscribe(Event.UNIT_UPDATE) { loadDashboard() }
        // Motion types and connection states can share showStatuses because both arrive as maps
        // keyed by UnitStatus.
        getDashboardMotionTypes.execute(::showStatuses)
        getDashboardConnectionStates.execute(::showStatuses)
        getDashboardGeoFences.execute {
            // A failure is ignored. On success each geofence keeps its map key, its entries are
            // mapped to models, and the result reaches the view only if one is attached.
            it.either({}, { geoFences -> ifViewAttached { view -> view.showGeoFences(geoFences.mapValues { (_, units) -> units.toModels() }) } })
        }
    }

    private fun showStatuses(result: Either<Failure, Map<UnitStatus, List<MutableMap.MutableEntry<AppUnit?, UnitState?>>>>) {
        result.either({}, { statuses -> ifViewAttached { it.showUnitStatuses(statuses.mapValues { (_, units) -> units.toModels() }) } })
    }

    /**
     * Drops entries whose unit is null, while a null state is still passed to toPresentation. For
     * example, entries (A, s1), (null, s2) and (B, null) give two models, for A and B.
     */
    private fun List<MutableMap.MutableEntry<AppUnit?, UnitState?>>.toModels() = mapNotNull { (unit, state) -> unit?.toPresentation(state) }
}
