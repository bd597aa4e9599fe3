/*
 * Screen listing the units in one UnitStatus. The status is identified only by its name stored in
 * args, so a restored instance rebuilds from that alone. Units passed to the secondary constructor
 * are kept in memory and handed to the presenter on the first attach. Each attach and detach
 * reports the status and the attached flag through onControllerUpdate. The presenter fills the
 * list, empty state, count and loader, and the title comes from a string array indexed by the
 * status.
 */
package com.jalberix.wialon.presentation.dashboard.motionstate.units

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.interactor.dashboard.UnitStatus
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.inflateList
import com.jalberix.wialon.presentation.main.units.UnitsAdapter
import com.jalberix.wialon.presentation.main.units.showUnitMenu
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.showListNoData
import com.jalberix.wialon.presentation.showListProgress

// The units in one motion or connection state, updated live, with the unit menu
class MotionStateUnitsController(args: Bundle) :
    BaseController<MotionStateUnitsContract.ContractView, MotionStateUnitsContract.Presenter>(args),
    MotionStateUnitsContract.ContractView {

    /**
     * Recomputed from args on every read. !! throws if the key is missing, and valueOf throws if
     * the stored name is not a UnitStatus constant.
     */
    private val type get() = UnitStatus.valueOf(args.getString("Type")!!)
    /**
     * Null after a restore, since only the type survives in args.
     */
    private var units: List<UnitModel>? = null
    /**
     * Cleared after the first attach, so onNewViewStateInstance does not rerun when the same
     * instance reattaches.
     */
    private var isNew = true
    private var isLocatorAvailable = false
    private val adapter = UnitsAdapter({ presenter.goToUnitInfo(it.id, it.name, it) }, { v, unit ->
        showUnitMenu(v, unit, isLocatorAvailable, presenter.isReportExecuting(), presenter::shareLocation,
            presenter::copyCoordinates, presenter::openNavigateApp, presenter::navigateToReports)
    })

    /**
     * Only the status name goes into args, while the units stay in the field and are lost on
     * restore.
     */
    constructor(type: UnitStatus, units: List<UnitModel>?) : this(Bundle().apply { putString("Type", type.name) }) {
        this.units = units
    }

    override fun createPresenter(): MotionStateUnitsContract.Presenter = component.motionStateUnitsPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View =
        container.inflateList("", adapter, { router.popController(this) })

    override fun onAttach(view: View) {
        super.onAttach(view)
        if (isNew) presenter.onNewViewStateInstance(type, units)
        isNew = false
        // Runs on every attach, after seeding, and is paired with the false call in onDetach.
        presenter.onControllerUpdate(true, type)
    }

    override fun onDetach(view: View) {
        presenter.onControllerUpdate(false, type)
        super.onDetach(view)
    }

    override fun setLocatorAvailability(isAvailable: Boolean) {
        isLocatorAvailable = isAvailable
    }

    override fun showList(units: List<UnitModel>) {
        adapter.units = units
    }

    override fun showNoData(show: Boolean) {
        view?.showListNoData(show)
    }

    override fun showTitle() {
        // Indexes R.array.unit_statuses by the enum ordinal, so the array must list titles in
        // UnitStatus order with at least as many items. For example, the third constant takes the
        // third string.
        view?.findViewById<Toolbar>(R.id.toolbar)?.title = resources!!.getStringArray(R.array.unit_statuses)[type.ordinal]
    }

    override fun showUnitsCount(count: Int) {
        // Sets the subtitle on every call, so a count of zero is shown as a count rather than
        // cleared.
        view?.findViewById<Toolbar>(R.id.toolbar)?.subtitle = resources!!.getQuantityString(R.plurals.units_count, count, count)
    }

    override fun toggleLoader(show: Boolean) {
        view?.showListProgress(show)
    }
}
