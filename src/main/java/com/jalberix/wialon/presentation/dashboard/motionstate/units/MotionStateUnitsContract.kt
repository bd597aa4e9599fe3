/*
 * Declares the MVP contract for a unit list chosen by a UnitStatus. The view receives list, count,
 * title, empty-state, loader and locator updates. The presenter takes menu actions plus the
 * lifecycle calls that carry that status.
 */
package com.jalberix.wialon.presentation.dashboard.motionstate.units

import com.jalberix.wialon.domain.interactor.dashboard.UnitStatus
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

interface MotionStateUnitsContract {
    interface ContractView : BaseMvpView {
        fun setLocatorAvailability(isAvailable: Boolean)

        fun showList(units: List<UnitModel>)

        fun showNoData(show: Boolean)

        fun showTitle()

        fun showUnitsCount(count: Int)

        fun toggleLoader(show: Boolean)

        /**
         * The empty default lets views skip the activity hook declared on BaseMvpView.
         */
        override fun update(isActive: Boolean) {}
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun copyCoordinates(coordinates: String)

        fun goToUnitInfo(id: Long, name: String, unit: UnitModel?)

        fun isReportExecuting(): Boolean

        fun navigateToReports(listIds: List<Long>)

        /**
         * The status is passed on each call, so the presenter needs no stored copy to reload after
         * reactivation.
         */
        fun onControllerUpdate(isActive: Boolean, type: UnitStatus)

        /**
         * Units may be null, for example when no list was carried over to the new view instance.
         */
        fun onNewViewStateInstance(type: UnitStatus, units: List<UnitModel>?)

        fun openNavigateApp(latitude: Double?, longitude: Double?)

        fun shareLocation(id: LongArray)
    }
}
