/*
 * Flattens a map of groups to units into one list of rows, each Group followed by its UnitModels,
 * and shows them with two view types. Group rows open a popup menu built here. Unit rows use
 * ItemViewHolder, which receives the controller's presenter, the locator flag and the controller.
 * showLocator is read when unit holders are created and when the group menu is built. A change
 * therefore reaches existing unit rows only when their holders are made again.
 */
package com.jalberix.wialon.presentation.main.groups

import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support._inflate
import com.jalberix.wialon.presentation.support.grouprecyclerview.ChildViewHolder

// Each group (long tap: the group menu) followed by its units (tap: the unit, long tap: the unit menu)
class GroupsAdapter(private val controller: GroupsController) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnClickListener {
        fun onItemClick(item: UnitModel, position: Int)
    }

    var showLocator = false
    /**
     * Read through the controller on each use, so it always reaches the controller's current
     * presenter.
     */
    private val presenter get() = controller.presenter
    /**
     * Groups and UnitModels are mixed in one list. Example: {A: [u1, u2], B: []} gives [A, u1, u2,
     * B], which is four rows.
     */
    private var rows: List<Any> = emptyList()

    fun setGroups(groups: Map<Group, List<UnitModel>>) {
        rows = groups.flatMap { (group, units) -> listOf<Any>(group) + units }
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    /**
     * 0 marks a group header and 1 a unit. The holder creation and the casts in binding rely on
     * this split.
     */
    override fun getItemViewType(position: Int) = if (rows[position] is Group) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 0) GroupViewHolder(parent._inflate(R.layout.item_group))
        else ItemViewHolder(parent._inflate(R.layout.item_unit), presenter, showLocator, controller)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        // The casts hold because the holder was created from getItemViewType for this same row.
        if (row is Group) (holder as GroupViewHolder).bind(row)
        else (holder as ChildViewHolder<UnitModel>).bind(row as UnitModel, position)
    }

    inner class GroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(group: Group) {
            // Example: a group named Trucks with three unit ids shows "Trucks (3)". The count is
            // of the group's ids, not of the rows shown under it.
            itemView.findViewById<TextView>(R.id.groupNameTextView).text = "${group.name} (${group.unitIds.size})"
            itemView.setOnLongClickListener { showGroupMenu(it, group); true }
        }
    }

    // Share the location of the group's units, or report on the group
    private fun showGroupMenu(anchor: View, group: Group) {
        // Share location sends all of the group's unit ids at once. With the locator off and a
        // report running, the menu has no items.
        PopupMenu(anchor.context, anchor).apply {
            if (showLocator) menu.add(R.string.share_location).setOnMenuItemClickListener {
                presenter.shareLocation(group.unitIds.toLongArray()); true
            }
            // Only one report runs at a time. Reports passes a null unit id and the group's id.
            if (!presenter.isReportExecuting()) menu.add(R.string.reports).setOnMenuItemClickListener {
                presenter.navigateToReports(null, group.id); true
            }
            show()
        }
    }
}
