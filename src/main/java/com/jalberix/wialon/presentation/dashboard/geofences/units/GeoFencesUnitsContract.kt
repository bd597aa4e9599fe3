/*
 * Contract between the screen listing a geofence's units and its presenter. The presenter receives
 * the geofence and its units through onNewViewInstance and activity changes through
 * onControllerUpdate. It then drives the view's list, empty state, loader, unit count and locator
 * availability. It also handles actions taken from the list, such as reports, sharing, navigation
 * and unit details.
 */
package com.jalberix.wialon.presentation.dashboard.geofences.units

import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.geofences.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.model.UnitModel
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

interface GeoFencesUnitsContract {

    interface ContractView : BaseMvpView {
        fun showList(units: List<UnitModel>)

        fun showNoData(show: Boolean)

        fun showTitle()

        fun setLocatorAvailability(isAvailable: Boolean)

        fun showUnitsCount(count: Int)

        fun toggleLoader(show: Boolean)

        fun hideUnitsCount()

        /**
         * Overrides the BaseMvpView method with an empty body, so views that ignore activity
         * changes need not implement it.
         */
        override fun update(isActive: Boolean) {
            // no-op by default
        }
    }

    interface Presenter : MvpPresenter<ContractView> {

        fun onNewViewInstance(geoFence: GeoFenceWithVisibleState, units: List<UnitModel>?)

        fun onControllerUpdate(isActive: Boolean, geoFence: GeoFenceWithVisibleState)

        fun isReportExecuting(): Boolean

        fun navigateToReports(listIds: List<Long>)

        fun copyCoordinates(coordinates: String)

        fun shareLocation(id: LongArray)

        fun openNavigateApp(latitude: Double?, longitude: Double?)

        fun goToUnitInfo(id: Long, name: String, unit: UnitModel?)
    }
}
