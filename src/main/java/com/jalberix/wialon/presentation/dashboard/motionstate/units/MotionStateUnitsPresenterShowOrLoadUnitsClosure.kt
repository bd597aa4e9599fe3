/*
 * Runs against the attached view. A null list means no units were handed over, so the loader shows
 * and the presenter loads the units for the status. A list that was given is shown right away,
 * even when it is empty.
 */
package com.jalberix.wialon.presentation.dashboard.motionstate.units

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.jalberix.wialon.domain.interactor.dashboard.UnitStatus
import com.jalberix.wialon.presentation.model.UnitModel

// Shows the units handed to the screen, or loads them; then listens for unit updates
internal class MotionStateUnitsPresenterShowOrLoadUnitsClosure(
    private val presenter: MotionStateUnitsPresenter,
    private val units: List<UnitModel>?,
    private val type: UnitStatus
) : MvpBasePresenter.ViewAction<MotionStateUnitsContract.ContractView> {
    override fun run(view: MotionStateUnitsContract.ContractView) {
        view.showTitle()
        if (units == null) {
            view.toggleLoader(true)
            presenter.getTypesWithUnits(type)
        } else {
            view.showList(units)
            view.showNoData(units.isEmpty())
            // Unlike the geofence units screen, the count is shown even for an empty list, as 0.
            view.showUnitsCount(units.size)
        }
        // Runs on both paths, so updates follow whether the list was given or loaded.
        presenter.listenEvents.params(true).execute()
    }
}
