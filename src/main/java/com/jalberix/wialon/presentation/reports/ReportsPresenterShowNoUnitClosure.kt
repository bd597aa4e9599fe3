/*
 * Tells the view there is no unit. ReportsController ignores the placeholder item (id 0, empty
 * name) and clears its selection.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.presentation.model.ItemModel
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal object ReportsPresenterShowNoUnitClosure : MvpBasePresenter.ViewAction<ReportsContract.ContractView> {
    override fun run(view: ReportsContract.ContractView) = view.showNoItem(ItemModel(0, ""))
}
