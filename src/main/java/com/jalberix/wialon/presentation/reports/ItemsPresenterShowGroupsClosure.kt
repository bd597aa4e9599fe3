/*
 * Shows loaded groups in the attached view, narrowed to the groups bound in the presenter's
 * selected template when any bound group is in the list. The presenter is reached through the
 * parent chain, and nothing happens while no view is attached.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.presentation.model.ItemModel
import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.presentation.mapper.toPresentation
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class ItemsPresenterShowGroupsClosure(private val parent: ItemsPresenterGroupsResultClosure) : (List<Group>) -> Unit {
    override fun invoke(groups: List<Group>) {
        parent.parent.parent.presenter.ifViewAttached(object : MvpBasePresenter.ViewAction<ItemsContract.ContractView> {
            override fun run(view: ItemsContract.ContractView) {
                var list = groups
                parent.parent.parent.presenter.selectedTempl?.groupsBindings?.also { bindings ->
                    if (bindings.isNotEmpty()) {
                        // Keeps groups whose id equals any binding. If none match, the full list
                        // stays, so a template bound only to absent groups shows every group.
                        groups.filter { bindings.map { item -> item == it.id }.any { item -> item } }
                                .takeIf { items -> items.isNotEmpty() }
                                ?.also { items ->
                                    list = items
                                }
                    }
                }
                // Equal items are dropped before sorting with the groups comparator.
                view.onItemsLoaded(list
                        .map { ItemModel.create(it.toPresentation()) }
                        .distinct()
                        .sortedWith(ItemsPresenterGroupsByNameClosure))
            }
        })
    }
}
