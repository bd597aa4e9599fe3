/*
 * Binds the units list screen to its presenter. Loaded units fill a UnitsAdapter, and clicks on a
 * row or on its menu go back to presenter methods. Loading starts on attach, and it restarts or
 * stops as update reports the screen active or inactive. The view hides the new-units banner
 * itself as soon as either of its buttons is pressed.
 */
package com.jalberix.wialon.presentation.main.units

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.inflateList
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.showListNoData
import com.jalberix.wialon.presentation.showListProgress
import com.jalberix.wialon.presentation.support.setVisible

// The monitored units with their state, updated live; new units in the account can be added to them
class UnitsListController : BaseController<UnitsListContract.ContractView, UnitsListContract.Presenter>(),
    UnitsListContract.ContractView {

    /**
     * Set from setLocatorAvailability and read each time a row's menu opens, so the menu uses the
     * latest value; it stays false until the presenter reports otherwise.
     */
    private var isLocatorAvailable = false
    /**
     * A row click opens the unit's info; the second callback builds that row's menu with the
     * current locator and report-execution state.
     */
    private val adapter = UnitsAdapter({ presenter.goToUnitInfo(it.id, it.name, it) }, { v, unit ->
        showUnitMenu(v, unit, isLocatorAvailable, presenter.isReportExecuting(), presenter::shareLocation,
            presenter::copyCoordinates, presenter::openNavigateApp, presenter::navigateToReports)
    })

    override fun createPresenter(): UnitsListContract.Presenter = component.unitsListPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = container.inflateList(null, adapter, layout = R.layout.controller_units_list)
        view.findViewById<View>(R.id.addNewUnitsButton).setOnClickListener {
            presenter.addNewUnits()
            // The banner is hidden at once, without waiting for the presenter to report it.
            showNewUnitsAvailable(false)
        }
        view.findViewById<View>(R.id.clearNewUnitsButton).setOnClickListener {
            presenter.clearNewUnits()
            showNewUnitsAvailable(false)
        }
        return view
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Progress is asked for only while the adapter is empty, e.g. on the first attach; a
        // reattach with units already listed reloads without the progress bar.
        presenter.loadUnits(adapter.units.isEmpty())
    }

    override fun update(isActive: Boolean) {
        if (isActive) presenter.loadUnits(false) else presenter.stopUpdate()
    }

    override fun setLocatorAvailability(isAvailable: Boolean) {
        isLocatorAvailable = isAvailable
    }

    override fun showProgressBar(show: Boolean) {
        view?.showListProgress(show)
    }

    override fun onUnitsLoaded(units: List<UnitModel>) {
        adapter.units = units
        // An empty result switches the list to its no-data state instead of showing blank rows.
        view?.showListNoData(units.isEmpty())
    }

    override fun showNewUnitsAvailable(isAvailable: Boolean) {
        view?.findViewById<View>(R.id.newUnitsView)?.setVisible(isAvailable)
    }
}
