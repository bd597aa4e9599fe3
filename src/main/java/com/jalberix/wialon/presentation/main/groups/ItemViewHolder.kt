/*
 * Holds one unit row in the grouped list. `bind` stores the `UnitModel` and shows it in the row's
 * `UnitView`. A tap forwards the stored item to the listener while the row is clickable, and a
 * long press is handled by a separate closure.
 */
package com.jalberix.wialon.presentation.main.groups

import android.view.View
import com.jalberix.wialon.presentation.main.units.UnitView
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.grouprecyclerview.ChildViewHolder
import kotlinx.android.extensions.LayoutContainer

class ItemViewHolder(override val containerView: View, internal val groupsPresenter: GroupsContract.Presenter,
                     internal val showLocator: Boolean,
                     internal val onClickListener: GroupsAdapter.OnClickListener)
    : ChildViewHolder<UnitModel>(containerView), LayoutContainer {
    /**
     * Set only in `bind`, so a click arriving before the first bind would throw
     * `UninitializedPropertyAccessException`.
     */
    internal lateinit var item: UnitModel
    internal var isClickable: Boolean = true

    init {
        containerView.setOnClickListener {
            if (isClickable) {
                // The position passed is always 0, not the adapter position.
                onClickListener.onItemClick(item, 0)
            }
        }

        containerView.setOnLongClickListener(ItemViewHolderShowUnitMenuClosure(this))
    }

    override fun bind(item: UnitModel, position: Int) {
        // The row's root view must be a `UnitView`, or this cast throws `ClassCastException`.
        val unitView = itemView as UnitView
        this.item = item

        unitView.setUnitModel(item)
        // Rebinding always makes the row clickable again, even if it was disabled before.
        isClickable = true
    }
}
