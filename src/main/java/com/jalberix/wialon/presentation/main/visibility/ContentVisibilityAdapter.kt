/*
 * Backs a checkable, filterable RecyclerView list of ContentVisibilityItem rows. The full list
 * lives in items and the visible, filtered subset in shownItems. checkedItems holds the checked
 * ids apart from both lists, so a check survives filtering and reordering. Checks arrive through
 * setCheckedIds, selectAll and row taps. setCheckedIds, selectAll and isCheckEnable refresh rows
 * with a diff that rebinds only the check state. Set the checked ids before setItemData, or call
 * refreshItemData afterwards, so that checked rows sort to the top.
 */
package com.jalberix.wialon.presentation.main.visibility

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.getDimenPx
import com.jalberix.wialon.presentation.support.views.OnCheckableClickListener

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_content_visibility.view.*

class ContentVisibilityAdapter : RecyclerView.Adapter<ContentVisibilityAdapter.ContentVisibilityViewHolder>(), Filterable {

    // Bound into every row's checkableLayout.isEnabled; changing it rebinds each row's check state
    // through updateList.
    var isCheckEnable = false
        set(value) {
            field = value
            updateList()
        }

    // Replaced, never changed in place: the filter reads it on its own thread
    @Volatile private var items: List<ContentVisibilityItem> = emptyList()
    // Rows actually displayed; positions given to binding and tap handling index into this list,
    // not into items.
    private var shownItems: List<ContentVisibilityItem> = emptyList()
    // Checked item ids; this set may hold ids absent from items, since setCheckedIds copies them
    // without filtering.
    private val checkedItems: MutableSet<Long> = mutableSetOf()
    private val itemCheckedListener = OnItemCheckedListener()

    var isAllItemsCheckedListener: IsAllItemsCheckedListener? = null

    // performFiltering runs off the main thread and reads only items; publishResults swaps
    // shownItems on the main thread.
    private val filter: Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            val newList = if (constraint.isNullOrEmpty()) {
                results.count = items.size
                items
            } else {
                // Case-insensitive substring match: the constraint "tr" keeps "Truck 7" and
                // "Trailer" but not "Car".
                items.filter { it.name.lowercase().contains(constraint.toString().lowercase()) }.also {
                    results.count = it.size
                }
            }
            results.values = newList
            return results
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            shownItems = results.values as List<ContentVisibilityItem>
            notifyDataSetChanged()
        }
    }

    override fun getFilter(): Filter = filter

    // Replaces the whole checked set; the row order in items does not change until setItemData or
    // refreshItemData runs.
    fun setCheckedIds(list: List<Long>) {
        checkedItems.clear()
        checkedItems.addAll(list)
        updateList()
    }

    // Stable partition: with ids 1, 2, 3 and only 3 checked, the order becomes 3, 1, 2. Resetting
    // shownItems also drops any active filter result.
    fun setItemData(list: List<ContentVisibilityItem>) {
        // Checked items are listed first
        items = list.filter { checkedItems.contains(it.id) } + list.filter { !checkedItems.contains(it.id) }
        shownItems = items
        notifyDataSetChanged()
    }

    // Re-sorts the current items after checks change, keeping the relative order inside the
    // checked and unchecked groups, and returns the view from the filtered rows to the full list.
    fun refreshItemData() {
        val tmpItems = mutableListOf<ContentVisibilityItem>()
        tmpItems.addAll(items)
        items = tmpItems.filter { checkedItems.contains(it.id) } + tmpItems.filter { !checkedItems.contains(it.id) }
        shownItems = items
        notifyDataSetChanged()
    }

    // Checking adds only the ids currently shown, so filtered-out rows stay unchecked; unchecking
    // clears every id, hidden ones included.
    fun selectAll(isChecked: Boolean) {
        if (isChecked) {
            for (item in shownItems) {
                checkedItems.add(item.id)
            }
        } else {
            checkedItems.clear()
        }

        updateList()
    }

    // The callback compares shownItems with itself, so the diff yields no inserts or moves, only a
    // check-payload change for every row.
    private fun updateList() {
        DiffUtil.calculateDiff(ContentVisibilityDiffUtilCallback()).dispatchUpdatesTo(this)
    }

    // Covers all of items, not just the filtered rows, and maps each item to whether its id is
    // checked.
    fun getCheckedItems(): Map<ContentVisibilityItem, Boolean> {
        val result = HashMap<ContentVisibilityItem, Boolean>()

        for (item in items) {
            result[item] = checkedItems.contains(item.id)
        }
        return result
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentVisibilityViewHolder {
        return ContentVisibilityViewHolder(parent._inflate(R.layout.item_content_visibility))
    }

    override fun getItemCount(): Int {
        return shownItems.size
    }

    fun getCheckedItemCount(): Int = checkedItems.size

    override fun onBindViewHolder(holder: ContentVisibilityViewHolder, position: Int) {
        holder.bind(shownItems[position])
    }

    // Reads only the first payload; a CHECK_KEY payload refreshes the enabled and checked state
    // without rebinding the name or icon, and an empty payload list falls back to a full bind.
    override fun onBindViewHolder(holder: ContentVisibilityViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val payload = payloads[0] as Bundle
            for (key in payload.keySet())
                when (key) {
                    CHECK_KEY -> {
                        holder.containerView.checkableLayout.isEnabled = isCheckEnable
                        holder.containerView.checkableLayout.isChecked =
                            checkedItems.contains(shownItems[position].id)
                    }
                }
        }
    }

    inner class OnItemCheckedListener {
        fun onItemChecked(itemPos: Int, isChecked: Boolean) {
            val item = shownItems[itemPos]

            if (isChecked) {
                checkedItems.add(item.id)
            } else {
                checkedItems.remove(item.id)
            }

            // Reports true only when the checked-id count equals the full list size, for example 5
            // checked out of 5 items.
            isAllItemsCheckedListener?.isAllItemsChecked(checkedItems.size == items.size)
        }
    }

    inner class ContentVisibilityViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView),
        LayoutContainer {

        fun bind(item: ContentVisibilityItem) {
            with(containerView) {
                checkableLayout.isEnabled = isCheckEnable
                checkableLayout.isChecked = checkedItems.contains(item.id)
                unitNameTextView.text = item.name
                unitIconImageView.apply {
                    setUrlWithDefaultDrawable(
                        item.iconUrl,
                        R.drawable.ic_car_default,
                        containerView.context.getDimenPx(R.dimen.default_list_item_image_size)
                    )
                }
            }
        }

        init {
            containerView.checkableLayout.setOnCheckableClickListener(CheckableClickListener())
        }

        private inner class CheckableClickListener : OnCheckableClickListener {
            override fun onCheckableClick(checkable: Checkable, isChecked: Boolean) {
                // When the row's checkBox is disabled, the tap is undone by flipping the box back,
                // and checkedItems stays untouched.
                if (containerView.checkBox.isEnabled) {
                    itemCheckedListener.onItemChecked(adapterPosition, isChecked)
                } else {
                    // Checking is disabled: revert the toggle
                    containerView.checkBox.isChecked = !containerView.checkBox.isChecked
                }
            }
        }
    }

    inner class ContentVisibilityDiffUtilCallback : DiffUtil.Callback() {
        override fun getOldListSize(): Int = shownItems.size

        override fun getNewListSize(): Int = shownItems.size

        /**
         * Every position counts as the same item with changed contents, so DiffUtil calls
         * getChangePayload for each row.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = true

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = false

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val payload = Bundle()
            payload.putString(CHECK_KEY, "")
            return payload
        }
    }

    interface IsAllItemsCheckedListener {
        fun isAllItemsChecked(isAllItemsChecked: Boolean)
    }


    private companion object {
        const val CHECK_KEY = "check"
    }
}
