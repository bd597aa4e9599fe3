/*
 * Shows one TextAdapter whose rows are the UnitStatus and GeoFence keys themselves plus an
 * optional String heading; row text and taps look up units in the two maps last received. The
 * presenter loads on every attach, each show call rebuilds the rows, and a tap on a status or
 * geofence pushes its units screen on this controller's router.
 */
package com.jalberix.wialon.presentation.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.RouterTransaction
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.GeoFence
import com.jalberix.wialon.domain.interactor.dashboard.UnitStatus
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.TextAdapter
import com.jalberix.wialon.presentation.dashboard.geofences.units.GeoFencesUnitsController
import com.jalberix.wialon.presentation.dashboard.motionstate.units.MotionStateUnitsController
import com.jalberix.wialon.presentation.geofences.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.inflateList
import com.jalberix.wialon.presentation.model.UnitModel

// How many units move, stand, have no data, are online or offline, and are inside each geofence; a row opens its units
class DashboardController : BaseController<DashboardContract.ContractView, DashboardContract.Presenter>(),
    DashboardContract.ContractView {

    private var statuses: Map<UnitStatus, List<UnitModel>> = emptyMap()
    private var geoFences: Map<GeoFence, List<UnitModel>> = emptyMap()

    private val adapter = TextAdapter<Any>({ row ->
        when (row) {
            is UnitStatus -> "${resources!!.getStringArray(R.array.unit_statuses)[row.ordinal]}: ${statuses[row]?.size ?: 0}"
            is GeoFence -> "${row.name}: ${geoFences[row]?.size ?: 0}"
            else -> row.toString()
        }
    }, { row ->
        when (row) {
            is UnitStatus -> router.pushController(RouterTransaction.with(MotionStateUnitsController(row, statuses[row])))
            is GeoFence -> router.pushController(RouterTransaction.with(
                GeoFencesUnitsController(GeoFenceWithVisibleState(row, false), geoFences[row])))
        }
    })

    override fun createPresenter(): DashboardContract.Presenter = component.dashboardPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View =
        container.inflateList(container.context.getString(R.string.dashboard), adapter)

    override fun onAttach(view: View) {
        super.onAttach(view)
        presenter.loadDashboard()
    }

    override fun showUnitStatuses(units: Map<UnitStatus, List<UnitModel>>) {
        // Merged, not replaced, so a map holding only connection states keeps the motion states
        // already shown, and the reverse.
        statuses = statuses + units
        showRows()
    }

    override fun showGeoFences(units: Map<GeoFence, List<UnitModel>>) {
        // Replaced whole, so a geofence absent from the new map disappears.
        geoFences = units
        showRows()
    }

    // The statuses, then a heading and the geofences
    private fun showRows() {
        // For geofences "B" and "A" the rows are the statuses in enum order, the heading, then A
        // and B; with no geofences there is no heading.
        adapter.items = statuses.keys.sorted() +
            (if (geoFences.isEmpty()) emptyList() else listOf(resources!!.getString(R.string.geofences))) +
            geoFences.keys.sortedBy { it.name }
    }
}
