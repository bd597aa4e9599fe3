/*
 * Reads the shared AtomicReference at run time, not construction, and selects that template; if it
 * still holds null, run throws NullPointerException.
 */
package com.jalberix.wialon.presentation.reports

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import java.util.concurrent.atomic.AtomicReference

class ReportsPresenterSelectRelevantTemplateClosure(
        private val firstTemplate: AtomicReference<TemplateModel?>
) : MvpBasePresenter.ViewAction<ReportsContract.ContractView> {
    override fun run(view: ReportsContract.ContractView) =
            view.selectTemplate(firstTemplate.get() ?: throw NullPointerException())
}
