/*
 * Screen listing the units of one geofence. A tap opens unit info, and the menu actions come from
 * showUnitMenu. The geofence ids and name live in the args Bundle, so a restored instance can
 * rebuild a placeholder geofence. The secondary constructor also hands over the full geofence and
 * an already-known unit list, which exist only in memory. These seed the presenter on the first
 * attach, and every attach and detach reports the attached flag through onControllerUpdate. The
 * presenter then drives the list, the empty state, the toolbar title and count, and the loader.
 */
package com.jalberix.wialon.presentation.dashboard.geofences.units

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.GeoFence
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.geofences.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.inflateList
import com.jalberix.wialon.presentation.main.units.UnitsAdapter
import com.jalberix.wialon.presentation.main.units.showUnitMenu
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.showListNoData
import com.jalberix.wialon.presentation.showListProgress

// The units inside one geofence, updated live, with the unit menu
class GeoFencesUnitsController(args: Bundle) :
    BaseController<GeoFencesUnitsContract.ContractView, GeoFencesUnitsContract.Presenter>(args),
    GeoFencesUnitsContract.ContractView {

    // the presenter finds the geofence by its ids; after a restore only they and the name are known
    private var geoFence = GeoFenceWithVisibleState(GeoFence(args.getLong("GeoFenceId"), args.getLong("ResourceId"),
        args.getString("Name")!!, "", 0, 0, 0, emptyList()), false)
    /**
     * Set only by the secondary constructor, so it is null after a restore from args.
     */
    private var units: List<UnitModel>? = null
    /**
     * True until the first attach, so onNewViewInstance runs once per controller instance and not
     * on each reattach.
     */
    private var isNew = true
    /**
     * Read each time a unit menu opens, so the menu reflects the latest setLocatorAvailability
     * call.
     */
    private var isLocatorAvailable = false
    /**
     * The first lambda handles a tap on a unit, and the second builds the popup for view v.
     * presenter and isReportExecuting are read only when the user interacts, not when the adapter
     * is built.
     */
    private val adapter = UnitsAdapter({ presenter.goToUnitInfo(it.id, it.name, it) }, { v, unit ->
        showUnitMenu(v, unit, isLocatorAvailable, presenter.isReportExecuting(), presenter::shareLocation,
            presenter::copyCoordinates, presenter::openNavigateApp, presenter::navigateToReports)
    })

    /**
     * Stores the ids and name in args for restore, then replaces the placeholder built from args
     * with the full geofence and the given units.
     */
    constructor(geoFence: GeoFenceWithVisibleState, units: List<UnitModel>?) : this(Bundle().apply {
        putLong("GeoFenceId", geoFence.id)
        putLong("ResourceId", geoFence.resourceId)
        putString("Name", geoFence.geoFence.name)
    }) {
        this.geoFence = geoFence
        this.units = units
    }

    override fun createPresenter(): GeoFencesUnitsContract.Presenter = component.geoFencesUnitsPresenter()

    /**
     * The empty title is filled in later by showTitle, and the lambda pops this controller off the
     * router.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View =
        container.inflateList("", adapter, { router.popController(this) })

    override fun onAttach(view: View) {
        super.onAttach(view)
        if (isNew) presenter.onNewViewInstance(geoFence, units)
        // isNew is cleared only after the seeding call, so a second attach of the same instance
        // skips straight to onControllerUpdate.
        isNew = false
        // Runs on every attach, after seeding, and is paired with the false call in onDetach.
        presenter.onControllerUpdate(true, geoFence)
    }

    override fun onDetach(view: View) {
        presenter.onControllerUpdate(false, geoFence)
        super.onDetach(view)
    }

    override fun setLocatorAvailability(isAvailable: Boolean) {
        isLocatorAvailable = isAvailable
    }

    override fun showList(units: List<UnitModel>) {
        adapter.units = units
    }

    /**
     * The view-based setters use view?., so calls that arrive while no view exists do nothing.
     * showList instead writes to the adapter, which outlives the view.
     */
    override fun showNoData(show: Boolean) {
        view?.showListNoData(show)
    }

    override fun showTitle() {
        view?.findViewById<Toolbar>(R.id.toolbar)?.title = geoFence.geoFence.name
    }

    override fun showUnitsCount(count: Int) {
        // resources!! throws if the controller has no activity. With count 3, the plural form for
        // 3 is chosen and 3 is filled in.
        view?.findViewById<Toolbar>(R.id.toolbar)?.subtitle = resources!!.getQuantityString(R.plurals.units_count, count, count)
    }

    override fun hideUnitsCount() {
        view?.findViewById<Toolbar>(R.id.toolbar)?.subtitle = null
    }

    override fun toggleLoader(show: Boolean) {
        view?.showListProgress(show)
    }
}
