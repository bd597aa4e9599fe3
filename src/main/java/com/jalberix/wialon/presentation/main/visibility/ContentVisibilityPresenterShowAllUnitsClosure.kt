package com.jalberix.wialon.presentation.main.visibility

import com.jalberix.wialon.domain.entities.UnitExt
import com.jalberix.wialon.presentation.mapper.convertToContentVisibilityItems
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class ContentVisibilityPresenterShowAllUnitsClosure(private val units: List<UnitExt>) : MvpBasePresenter.ViewAction<ContentVisibilityContract.ContractView> {
    override fun run(it: ContentVisibilityContract.ContractView) {
        it.showProgressBar(false)
        it.onItemLoaded(units.convertToContentVisibilityItems())
    }
}
