/*
 * View action that takes the units for one UnitStatus out of a grouped map, maps them to
 * presentation models and shows them, updating the loader, list, empty state and count.
 */
package com.jalberix.wialon.presentation.dashboard.motionstate.units

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.interactor.dashboard.UnitStatus
import com.jalberix.wialon.presentation.mapper.toPresentation

internal class MotionStateUnitsPresenterShowListOrNoDataClosure(
    private val unitsByType: Map<UnitStatus, List<MutableMap.MutableEntry<AppUnit?, UnitState?>>>,
    private val type: UnitStatus
) : MvpBasePresenter.ViewAction<MotionStateUnitsContract.ContractView> {
    override fun run(view: MotionStateUnitsContract.ContractView) {
        // A status missing from the map gives an empty list, and entries with a null unit are
        // dropped. For example, three entries with one null unit show two.
        val units = unitsByType[type].orEmpty().mapNotNull { (unit, state) -> unit?.toPresentation(state) }
        view.toggleLoader(false)
        view.showList(units)
        view.showNoData(units.isEmpty())
        // The count is set even when it is zero.
        view.showUnitsCount(units.size)
    }
}
