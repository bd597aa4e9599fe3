/*
 * Builds and shows a popup menu for one unit, adding each item only when it can work. Share
 * location needs the locator to be available. Copy coordinates and the navigator need a position,
 * and reports need no report to be running. Each item calls the matching callback and returns true
 * to consume the click.
 */
package com.jalberix.wialon.presentation.main.units

import android.view.View
import android.widget.PopupMenu
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.model.UnitModel
import java.util.Locale

// The unit menu of the unit lists and the unit screen: share location, copy coordinates, navigator, reports
fun showUnitMenu(
    anchor: View,
    unit: UnitModel,
    isLocatorAvailable: Boolean,
    isReportExecuting: Boolean,
    shareLocation: (LongArray) -> Unit,
    copyCoordinates: (String) -> Unit,
    openNavigateApp: (Double?, Double?) -> Unit,
    navigateToReports: (List<Long>) -> Unit
) {
    // Read once, so the items use the position the unit had when the menu opened.
    val position = unit.position
    PopupMenu(anchor.context, anchor).apply {
        if (isLocatorAvailable) menu.add(R.string.share_location).setOnMenuItemClickListener {
            shareLocation(longArrayOf(unit.id)); true
        }
        if (position != null) {
            menu.add(R.string.copy_coordinates).setOnMenuItemClickListener {
                // Locale.US keeps a dot as the decimal separator, with six decimals. Example: 52.5
                // and 13.4 become "52.500000, 13.400000".
                copyCoordinates(String.format(Locale.US, "%.6f, %.6f", position.latitude, position.longitude)); true
            }
            menu.add(R.string.open_navigator).setOnMenuItemClickListener {
                openNavigateApp(position.latitude, position.longitude); true
            }
        }
        // one report at a time
        if (!isReportExecuting) menu.add(R.string.reports).setOnMenuItemClickListener {
            navigateToReports(listOf(unit.id)); true
        }
        show()
    }
}
