/*
 * Presents the content-visibility screen. Each public entry point uses its isUnits flag to choose
 * between units and groups, then gives the matching interactor a callback object that holds this
 * presenter. Loading and updating first send a view action through Mosby's ifViewAttached, which
 * runs it only while a view is attached, and then start the interactor. Results reach the
 * presenter through those callbacks rather than return values. The presenter keeps no state of its
 * own beyond the injected interactors.
 */
package com.jalberix.wialon.presentation.main.visibility

import com.jalberix.wialon.domain.interactor.SearchGroups
import com.jalberix.wialon.domain.interactor.SearchUnits
import com.jalberix.wialon.domain.interactor.UpdateMonitoringGroups
import com.jalberix.wialon.domain.interactor.UpdateMonitoringUnits
import com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringGroupIds
import com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringUnitIds
import com.jalberix.wialon.domain.interactor.monitoring.IsHostingMonitoringMode
import com.jalberix.wialon.presentation.mapper.convertToGroups
import com.jalberix.wialon.presentation.mapper.convertToUnitIds
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import javax.inject.Inject

class ContentVisibilityPresenter @Inject constructor(private val searchUnits: SearchUnits,
                                                     private val searchGroups: SearchGroups,
                                                     private val isHostingMonitoringMode: IsHostingMonitoringMode,
                                                     private val getMonitoringUnitIds: GetMonitoringUnitIds,
                                                     private val getMonitoringGroupIds: GetMonitoringGroupIds,
                                                     private val updateMonitoringUnits: UpdateMonitoringUnits,
                                                     private val updateMonitoringGroups: UpdateMonitoringGroups)
    : MvpBasePresenter<ContentVisibilityContract.ContractView>(), ContentVisibilityContract.Presenter {

    override fun getMonitoringMode() {
        // Nothing is returned here; the mode reaches the presenter only through the callback
        // object built around it.
        isHostingMonitoringMode.execute(ContentVisibilityPresenterGetMonitoringModeClosure(this))
    }

    override fun loadAllItems(isUnits: Boolean) {
        // If no view is attached, this action is skipped, but the search below still runs.
        ifViewAttached(ContentVisibilityPresenterLoadAllItemsClosure)

        if (isUnits) {
            loadAllUnits()
        } else {
            loadAllGroups()
        }
    }

    private fun loadAllUnits() {
        searchUnits.execute(ContentVisibilityPresenterLoadAllUnitsClosure(this))
    }

    private fun loadAllGroups() {
        searchGroups.execute(ContentVisibilityPresenterLoadAllGroupsClosure(this))
    }

    /**
     * isHosting may be null here, unlike in updateMonitoringItems, and it is forwarded unchanged
     * to the interactor's params.
     */
    override fun getCheckedItemsIds(isUnits: Boolean, isHosting: Boolean?) {
        if (isUnits) {
            getMonitoringUnitIds(isHosting)
        } else {
            getMonitoringGroupIds(isHosting)
        }
    }

    private fun getMonitoringUnitIds(isHosting: Boolean?) {
        getMonitoringUnitIds.params(isHosting).execute(ContentVisibilityPresenterGetMonitoringUnitIdsClosure(this))
    }

    private fun getMonitoringGroupIds(isHosting: Boolean?) {
        getMonitoringGroupIds.params(isHosting).execute(ContentVisibilityPresenterGetMonitoringGroupIdsClosure(this))
    }

    override fun updateMonitoringItems(states: Map<ContentVisibilityItem, Boolean>, isUnits: Boolean, isHosting: Boolean) {
        ifViewAttached(ContentVisibilityPresenterUpdateMonitoringItemsClosure)

        if (isUnits) {
            updateMonitoringUnits(states, isHosting)
        } else {
            updateMonitoringGroups(states, isHosting)
        }
    }

    private fun updateMonitoringUnits(states: Map<ContentVisibilityItem, Boolean>, isHosting: Boolean) {
        // Units take the state map converted by convertToUnitIds, while groups use
        // convertToGroups, so the two interactors get differently shaped input.
        updateMonitoringUnits.params(states.convertToUnitIds(), isHosting)
                .execute(ContentVisibilityPresenterUpdateMonitoringUnitsClosure(this))
    }

    private fun updateMonitoringGroups(states: Map<ContentVisibilityItem, Boolean>, isHosting: Boolean) {
        updateMonitoringGroups.params(states.convertToGroups(), isHosting)
                .execute(ContentVisibilityPresenterUpdateMonitoringGroupsClosure(this))
    }
}
