/*
 * Links the tab choice to storage. getMonitoringTab reads the stored value and passes it to the
 * view's selectTab. setMonitoringTab writes a choice without waiting for any result.
 */
package com.jalberix.wialon.presentation.main

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.jalberix.wialon.domain.interactor.monitoring.GetMonitoringTab
import com.jalberix.wialon.domain.interactor.monitoring.SetMonitoringTab
import com.jalberix.wialon.presentation.AppNavigator
import javax.inject.Inject

// The units list remembers whether units or groups were shown last
class MainContentPresenter @Inject constructor(
    private val getMonitoringTab: GetMonitoringTab,
    private val setMonitoringTab: SetMonitoringTab,
    appNavigator: AppNavigator
) : MvpBasePresenter<MainContentContract.ContractView>(), MainContentContract.Presenter {

    override fun getMonitoringTab() {
        // A failed read is ignored, leaving the tab the layout selected by default.
        getMonitoringTab.execute { it.either({}, { isUnits -> ifViewAttached { view -> view.selectTab(isUnits) } }) }
    }

    override fun setMonitoringTab(isUnits: Boolean) {
        // No callback is given, so a failed write goes unreported.
        setMonitoringTab.params(isUnits).execute()
    }
}
