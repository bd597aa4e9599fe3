/*
 * Tests the Map tab: a marker for each unit with a position, a long press opening a navigator at
 * that point, the search box filtering units, and a tapped marker opening its unit. It also checks
 * that the tab's map shows its markers again after the unit screen closes. map, tab, find, list
 * and texts come from ScreenJobTest.
 */
package com.jalberix.wialon

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.jalberix.wialon.presentation.main.units.UnitController
import com.jalberix.wialon.presentation.map.MapController
import com.jalberix.wialon.presentation.map.base.clustering.Cluster
import com.jalberix.wialon.presentation.map.base.entities.UnitMarker
import com.jalberix.wialon.presentation.map.base.google.GoogleMapController
import com.jalberix.wialon.presentation.support.views.SearchView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MapJobTest : ScreenJobTest() {

    /**
     * A marker's tag is a Cluster of UnitMarkers; markers without such a tag give null, which
     * mapNotNull drops below.
     */
    private fun names(marker: Marker) = (marker.tag as? Cluster<*>)?.items?.map { (it as UnitMarker).name }

    @Test
    fun theMapShowsTheUnitsFindsThemAndOpensATappedOneOrTheNavigator() {
        signIn()
        val screen = tab(R.id.mapItem) as MapController
        // Counts unit names across all clusters, so three units pass whether they are drawn as one
        // cluster or as three markers.
        waitUntil("a marker for each unit with a position") { map()?.markers?.mapNotNull { names(it) }?.flatten()?.size == 3 }
        assertEquals(setOf("Car 3", "Truck 1", "Van 2"), map()!!.markers.mapNotNull { names(it) }.flatten().toSet())

        map()!!.performMapLongClick(LatLng(-26.2, 28.05))
        assertTrue(shadowOf(activity).nextStartedActivity.data.toString().contains("-26.2,28.05"))

        screen.view!!.findViewById<SearchView>(R.id.searchView).setText("van")
        waitUntil("the units found") { texts(list(screen, R.id.unitsRecyclerView)) == listOf("Van 2") }

        // A cluster of one holds a single unit, whose name must become the UnitName argument of
        // the screen opened.
        val marker = map()!!.markers.first { names(it)?.size == 1 }
        map()!!.performMarkerClick(marker)
        waitUntil("the tapped unit") { (top() as? UnitController)?.args?.getString("UnitName") == names(marker)!![0] }
    }

    // The unit screen's map does not take the Map tab's map view: back on the tab, the map still shows the units
    @Test
    fun theMapShowsTheUnitsAgainAfterATappedOneIsClosed() {
        signIn()
        tab(R.id.mapItem)
        val units = { map()?.markers?.mapNotNull { names(it) }?.flatten()?.size == 3 }
        waitUntil("the markers") { units() }
        map()!!.performMarkerClick(map()!!.markers.first { names(it)?.size == 1 })
        // Checking that the map controller's view is attached tells which map is on screen, before
        // and after Back.
        waitUntil("the unit and its map") { top() is UnitController && find<GoogleMapController>()?.view?.isAttachedToWindow == true }
        activity.onBackPressed()
        waitUntil("the markers again, on the map shown") { units() && find<GoogleMapController>()!!.view?.isAttachedToWindow == true }
    }
}
