/*
 * Sets out the calls between the groups list and its presenter. The view receives locator
 * availability, progress state and the grouped units. The presenter loads and stops updates and
 * runs the actions from the unit and group menus.
 */
package com.jalberix.wialon.presentation.main.groups

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.presentation.BaseMvpView
import com.jalberix.wialon.presentation.model.UnitModel

interface GroupsContract {

    interface ContractView : BaseMvpView {
        fun setLocatorAvailability(isAvailable: Boolean)
        fun showProgressBar(show: Boolean)
        fun showGroups(groups: Map<Group, List<UnitModel>>)
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun loadGroupsItems(showProgress: Boolean)
        fun stopUpdate()
        fun isReportExecuting(): Boolean
        fun openNavigateApp(latitude: Double?, longitude: Double?)
        fun copyCoordinates(coordinates: String)
        fun shareLocation(unitsIds: LongArray)
        /**
         * The group menu calls this with a null unitId and the group's id.
         */
        fun navigateToReports(unitId: Long?, groupId: Long?)
    }
}
