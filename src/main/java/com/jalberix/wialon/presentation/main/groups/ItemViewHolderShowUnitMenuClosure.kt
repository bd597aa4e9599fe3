/*
 * Opens the unit menu on a long press, passing the holder's item, its locator flag, whether a
 * report is running, and the presenter's actions for each entry.
 */
package com.jalberix.wialon.presentation.main.groups

import android.view.View
import com.jalberix.wialon.presentation.main.units.showUnitMenu

// Long tap on a unit of a group: the unit menu
internal class ItemViewHolderShowUnitMenuClosure(private val holder: ItemViewHolder) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val presenter = holder.groupsPresenter
        showUnitMenu(v, holder.item, holder.showLocator, presenter.isReportExecuting(), presenter::shareLocation,
            presenter::copyCoordinates, presenter::openNavigateApp) { presenter.navigateToReports(it.first(), null) }
        // Returning true consumes the long press.
        return true
    }
}
