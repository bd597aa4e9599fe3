/*
 * View action that passes monitoring unit ids to onMonitoringIdsLoaded, the same view callback the
 * group-id action uses.
 */
package com.jalberix.wialon.presentation.main.visibility

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class ContentVisibilityPresenterShowMonitoringUnitIdsClosure(private val ids: List<Long>) : MvpBasePresenter.ViewAction<ContentVisibilityContract.ContractView> {
    override fun run(view: ContentVisibilityContract.ContractView) {
        view.onMonitoringIdsLoaded(ids)
    }
}
