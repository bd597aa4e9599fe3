/*
 * Singleton comparator of ItemModel. Names differing only in case, such as "Van" and "VAN",
 * compare as 0, so the sort decides their order.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.presentation.model.ItemModel

// Items by name, ignoring case
internal object ItemsPresenterUnitsByNameClosure : Comparator<ItemModel> {
    override fun compare(first: ItemModel, second: ItemModel) = first.name.compareTo(second.name, ignoreCase = true)
}
