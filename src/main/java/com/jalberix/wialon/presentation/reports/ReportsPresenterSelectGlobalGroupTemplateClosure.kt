/*
 * Captures a TemplateModel at construction and, when run, hands that same template to the view's
 * selectTemplate.
 */
package com.jalberix.wialon.presentation.reports

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class ReportsPresenterSelectGlobalGroupTemplateClosure(
        private val template: TemplateModel
) : MvpBasePresenter.ViewAction<ReportsContract.ContractView> {
    override fun run(view: ReportsContract.ContractView) = view.selectTemplate(template)
}
