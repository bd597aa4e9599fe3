/*
 * Defines the MVP contract for the visibility screen: the presenter loads items, checked ids and a
 * monitoring mode, then answers through the view callbacks.
 */
package com.jalberix.wialon.presentation.main.visibility

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

interface ContentVisibilityContract {

    interface ContractView : MvpView {
        fun onItemLoaded(items: List<ContentVisibilityItem>)
        fun onBackPressed()
        fun onMonitoringIdsLoaded(list: List<Long>)
        fun onMonitoringModeLoaded(isHosting: Boolean)
        fun onMonitoringModeNotFound()
        fun showProgressBar(show: Boolean)
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun loadAllItems(isUnits: Boolean)
        fun updateMonitoringItems(
            states: Map<ContentVisibilityItem, Boolean>,
            isUnits: Boolean,
            isHosting: Boolean
        )
        /**
         * isHosting defaults to null, so callers may leave it out.
         */
        fun getCheckedItemsIds(isUnits: Boolean, isHosting: Boolean? = null)
        fun getMonitoringMode()
    }
}
