/*
 * Wraps a loaded group list as a Mosby view action. When run, it converts the groups to visibility
 * items, passes them to the view, and then hides the progress bar.
 */
package com.jalberix.wialon.presentation.main.visibility

import com.jalberix.wialon.domain.entities.UnitGroup
import com.jalberix.wialon.presentation.mapper.convertToContentVisibilityItems
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class ContentVisibilityPresenterShowAllGroupsClosure(private val groups: List<UnitGroup>) : MvpBasePresenter.ViewAction<ContentVisibilityContract.ContractView> {
    override fun run(view: ContentVisibilityContract.ContractView) {
        view.onItemLoaded(groups.convertToContentVisibilityItems())
        view.showProgressBar(false)
    }
}
