/*
 * Groups the Mosby view and presenter interfaces for the unit screen, so the presenter drives the
 * view only through ContractView calls and the view calls back only through Presenter.
 */
package com.jalberix.wialon.presentation.main.units

import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

class UnitContract {

    interface ContractView : BaseMvpView {
        fun setLocatorAvailability(isAvailable: Boolean)
        fun onUnitsLoaded(units: List<UnitModel>)
        fun onUpdateUnit(unit: UnitModel)
        /**
         * The flag tells whether a report is running when the menu is shown.
         */
        fun showMenu(isReportExecuting: Boolean)
        fun trackLoaded(positions: MutableList<Position>)
        /**
         * Receives a tab and an open state, the same pair that the presenter stores through
         * setUnitInfoTab and reads back through getUnitInfoTab.
         */
        fun selectTab(tab: Int, openState: Int)
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun getUnit(unitId: Long)
        fun receiveUnitsUpdateNotification(id: Long)
        fun disableUnitsUpdateNotification()
        fun updateUnit(id: Long)
        fun checkReportAndShowMenu()
        fun openNavigateApp(latitude: Double?, longitude: Double?)
        fun navigateToReports(itemIds: List<Long>)
        fun copyCoordinates(coordinates: String)
        fun shareLocation(unitsIds: LongArray)
        fun getUnitTrack(unitId: Long, timeFrom: Long, timeTo: Long)
        fun onMapLongClickListener(lat: Double, lon: Double, z: Int)
        fun getUnitInfoTab()
        fun setUnitInfoTab(tab: Int, openState: Int)
    }
}
