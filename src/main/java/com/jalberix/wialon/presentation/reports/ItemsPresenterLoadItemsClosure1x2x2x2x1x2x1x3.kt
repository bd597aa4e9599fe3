package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.presentation.model.ItemModel

// Items by name, ignoring case
internal object ItemsPresenterLoadItemsClosure1x2x2x2x1x2x1x3 : Comparator<ItemModel> {
    override fun compare(first: ItemModel, second: ItemModel) = first.name.compareTo(second.name, ignoreCase = true)
}
