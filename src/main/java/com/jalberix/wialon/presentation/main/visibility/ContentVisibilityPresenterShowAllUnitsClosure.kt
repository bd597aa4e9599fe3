/*
 * Wraps a loaded unit list as a Mosby view action. When run, it hides the progress bar first, then
 * passes the units, converted to visibility items, to onItemLoaded.
 */
package com.jalberix.wialon.presentation.main.visibility

import com.jalberix.wialon.domain.entities.UnitExt
import com.jalberix.wialon.presentation.mapper.convertToContentVisibilityItems
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class ContentVisibilityPresenterShowAllUnitsClosure(private val units: List<UnitExt>) : MvpBasePresenter.ViewAction<ContentVisibilityContract.ContractView> {
    override fun run(view: ContentVisibilityContract.ContractView) {
        view.showProgressBar(false)
        view.onItemLoaded(units.convertToContentVisibilityItems())
    }
}
