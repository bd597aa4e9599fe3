/*
 * Wraps a single ItemModel and, on run, passes it to the view's selectItem; the item is fixed at
 * construction.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.presentation.model.ItemModel
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class ReportsPresenterSelectRelevantGroupClosure(
        private val first: ItemModel
) : MvpBasePresenter.ViewAction<ReportsContract.ContractView> {
    override fun run(view: ReportsContract.ContractView) = view.selectItem(first)
}
