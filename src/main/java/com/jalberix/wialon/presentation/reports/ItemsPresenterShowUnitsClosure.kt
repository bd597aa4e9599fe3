/*
 * Builds the unit choices for the attached view from the loaded units and groups, following the
 * selected template's bindings. Units bound directly and units belonging to bound groups go into
 * one list. With neither kind of binding, every loaded unit is added. The list is then mapped to
 * items, deduplicated and sorted by name.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.presentation.model.ItemModel
import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.domain.entities.SimpleUnit
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class ItemsPresenterShowUnitsClosure(private val parent: UnitsItemsCallback) : (List<Group>) -> Unit {
    override fun invoke(groups: List<Group>) {
        parent.parent.parent.parent.parent.presenter.ifViewAttached(object : MvpBasePresenter.ViewAction<ItemsContract.ContractView> {
            override fun run(view: ItemsContract.ContractView) {
                var list = mutableListOf<SimpleUnit>()
                val units = parent.units
                parent.parent.parent.parent.parent.presenter.selectedTempl?.unitBindings?.also { bindings ->
                    if (bindings.isNotEmpty()) {
                        // Adds only loaded units whose id is bound directly. No match adds nothing
                        // here.
                        units.filter { bindings.map { item -> item == it.id }.any { item -> item } }
                                .takeIf { items -> items.isNotEmpty() }
                                ?.also { items -> list.addAll(items) }
                    }
                }
                parent.parent.parent.parent.parent.presenter.selectedTempl?.unitsByGroupBindings?.also { bindings ->
                    if (bindings.isNotEmpty()) {
                        // Each bound group is looked up among the loaded groups. Unknown groups
                        // and unit ids missing from the loaded units are skipped. For example, a
                        // bound group listing units 1 and 2, with only unit 1 loaded, adds unit 1.
                        bindings.flatMap { item -> groups.find { it.id == item }?.unitIds ?: listOf() }
                                .mapNotNull { id -> units.find { it.id == id } }
                                .takeIf { items -> items.isNotEmpty() }
                                ?.also { items ->
                                    list.addAll(items)
                                }
                    }
                }
                // Without any bindings in the template every unit is offered
                if (parent.parent.parent.parent.parent.presenter.selectedTempl?.unitBindings.isNullOrEmpty() &&
                                parent.parent.parent.parent.parent.presenter.selectedTempl?.unitsByGroupBindings.isNullOrEmpty()) {
                    list.addAll(units)
                }
                // A unit reached both directly and through a group is added twice, and distinct
                // collapses it. Bindings that match nothing leave the list empty rather than
                // showing every unit.
                view.onItemsLoaded(list
                        .map { ItemModel(it.id, it.name, it.iconUrl) }
                        .distinct()
                        .sortedWith(ItemsPresenterUnitsByNameClosure))
            }
        })
    }

}
