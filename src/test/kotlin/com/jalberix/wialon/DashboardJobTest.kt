/*
 * Signs in, opens the dashboard tab and checks its list: six counts of units by state, then a
 * geofences header followed by the geofences. Tapping the Parked row must open a screen of only
 * the parked units, titled Parked.
 */
package com.jalberix.wialon

import androidx.appcompat.widget.Toolbar
import com.jalberix.wialon.presentation.dashboard.DashboardController
import com.jalberix.wialon.presentation.dashboard.motionstate.units.MotionStateUnitsController
import com.jalberix.wialon.presentation.main.units.UnitsAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import com.secuirtyconceptspty.security_concepts.R as AppR

class DashboardJobTest : ScreenJobTest() {

    @Test
    fun theDashboardCountsUnitsByStateListsGeofencesAndOpensAStatesUnits() {
        signIn()
        val screen = tab(AppR.id.dashboardMenuSection) as DashboardController
        val states = listOf("Moving: 1", "Stopped: 1", "Parked: 1", "No data: 1", "Online: 3", "Offline: 1")
        // The first six row texts are the state counts; the rest, cut at their first colon, are
        // the header and the geofence names.
        waitUntil("the units by state") { texts(list(screen)).take(6) == states }
        waitUntil("the geofences with their units") { texts(list(screen)).drop(6).map { it.substringBefore(':') } == listOf("Geofences", "Depot", "Midrand industrial") }
        // Index 2 is the "Parked: 1" row.
        rows(list(screen))[2].performClick()
        waitUntil("the parked units") { (list(find<MotionStateUnitsController>())?.adapter as? UnitsAdapter)?.units?.map { it.name } == listOf("Van 2") }
        assertEquals("Parked", find<MotionStateUnitsController>()!!.view!!.findViewById<Toolbar>(R.id.toolbar).title)
    }
}
