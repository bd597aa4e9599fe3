/*
 * Lists report templates by name. The presenter loads them on each attach, and the view shows them
 * or an empty state. Choosing a row calls chooseTemplate on the target controller when it is a
 * ReportsController, then pops this screen. The callback given to inflateList pops it too.
 */
package com.jalberix.wialon.presentation.reports

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.TextAdapter
import com.jalberix.wialon.presentation.inflateList
import com.jalberix.wialon.presentation.showListNoData

// The report templates to choose from; the choice goes back to the reports screen
class TemplatesController : BaseController<TemplatesContract.ContractView, TemplatesContract.Presenter>(),
    TemplatesContract.ContractView {

    private val adapter = TextAdapter<TemplateModel>({ it.name }, {
        (targetController as? ReportsController)?.chooseTemplate(it)
        router.popController(this)
    })

    override fun createPresenter(): TemplatesContract.Presenter = component.getTemplatesPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View =
        container.inflateList(container.context.getString(R.string.choose_template), adapter, { router.popController(this) })

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Each attach triggers a fresh load and a new subscribe call in the presenter.
        presenter.loadTemplates()
    }

    override fun showTemplates(templates: List<TemplateModel>) {
        adapter.items = templates
        // view is null after detach, so the empty-state switch is then skipped while the adapter
        // still gets the items.
        view?.showListNoData(templates.isEmpty())
    }
}
