package com.jalberix.wialon.presentation.main.visibility

import com.jalberix.wialon.domain.entities.UnitGroup
import com.jalberix.wialon.presentation.mapper.convertToContentVisibilityItems
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class ContentVisibilityPresenterShowAllGroupsClosure(private val groups: List<UnitGroup>) : MvpBasePresenter.ViewAction<ContentVisibilityContract.ContractView> {
    override fun run(it: ContentVisibilityContract.ContractView) {
        it.onItemLoaded(groups.convertToContentVisibilityItems())
        it.showProgressBar(false)
    }
}
