/*
 * Defines the two sides of the units list screen. The presenter pushes units, progress, locator
 * availability and a new-units flag to the view. The view sends the actions from a unit's menu
 * (navigation, coordinates, sharing, reports, unit info) back to the presenter.
 */
package com.jalberix.wialon.presentation.main.units

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.model.UnitModel

interface UnitsListContract {

    interface ContractView : BaseMvpView {
        fun setLocatorAvailability(isAvailable: Boolean)
        fun showProgressBar(show: Boolean)
        fun onUnitsLoaded(units: List<UnitModel>)
        fun showNewUnitsAvailable(isAvailable: Boolean)
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun loadUnits(showProgress: Boolean)
        /**
         * The controller calls either this or loadUnits, depending on whether the screen becomes
         * inactive or active.
         */
        fun stopUpdate()
        fun addNewUnits()
        fun clearNewUnits()
        fun isReportExecuting(): Boolean
        fun openNavigateApp(latitude: Double?, longitude: Double?)
        fun copyCoordinates(coordinates: String)
        fun shareLocation(id: LongArray)
        fun goToUnitInfo(id: Long, name: String, unit: UnitModel?)
        fun navigateToReports(listIds: List<Long>)
    }
}
