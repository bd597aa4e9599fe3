/*
 * Shows a pickable list of report targets that the items presenter loads for the given template
 * each time the controller attaches. The unit-or-group flag travels in the args bundle, so it
 * survives recreation. The template lives only in a field. Tapping a row hands the item to the
 * target ReportsController and pops this screen.
 */
package com.jalberix.wialon.presentation.reports

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.TextAdapter
import com.jalberix.wialon.presentation.inflateList
import com.jalberix.wialon.presentation.model.ItemModel
import com.jalberix.wialon.presentation.showListNoData

// The units (or groups) a report with the template can run for; the choice goes back to the reports screen
class ItemsController(args: Bundle) : BaseController<ItemsContract.ContractView, ItemsContract.Presenter>(args),
    ItemsContract.ContractView {

    /**
     * Null when the controller is rebuilt from its bundle alone, because only the IsUnits flag is
     * stored there; loadItems then receives a null template.
     */
    private var template: TemplateModel? = null

    constructor(template: TemplateModel) : this(Bundle().apply { putBoolean("IsUnits", template.isUnit) }) {
        this.template = template
    }

    /**
     * If the target is not a ReportsController, the choice is dropped, but the screen still pops.
     */
    private val adapter = TextAdapter<ItemModel>({ it.name }, {
        (targetController as? ReportsController)?.chooseItem(it)
        router.popController(this)
    })

    override fun createPresenter(): ItemsContract.Presenter = component.getItemsPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View =
        container.inflateList(container.context.getString(R.string.choose_item), adapter, { router.popController(this) })

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Runs on every attach, so coming back to this screen reloads the list.
        presenter.loadItems(args.getBoolean("IsUnits"), template)
    }

    override fun onItemsLoaded(items: List<ItemModel>) {
        adapter.items = items
        // view is null after detach; the adapter still gets the items, but the empty-state switch
        // is skipped.
        view?.showListNoData(items.isEmpty())
    }
}
