/*
 * Selects the first template in the held list on run; an empty list makes first() throw
 * NoSuchElementException.
 */
package com.jalberix.wialon.presentation.reports

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class ReportsPresenterSelectUnitBoundTemplateClosure(
        private val boundTemplates: List<TemplateModel>
) : MvpBasePresenter.ViewAction<ReportsContract.ContractView> {
    override fun run(view: ReportsContract.ContractView) = view.selectTemplate(boundTemplates.first())
}
