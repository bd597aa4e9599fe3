/*
 * Gives screen tests every controller in the activity's router and in all nested child routers,
 * and reads RecyclerView rows by creating and binding one view holder per adapter position.
 * UnitJobsTest uses this to open Truck 1 from the units list. It then checks the unit's Info and
 * History pages, its map markers and the page remembered across a reopen, and that a day's history
 * rows are unique and complete.
 */
package com.jalberix.wialon

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.presentation.main.units.UnitController
import com.jalberix.wialon.presentation.main.units.UnitsAdapter
import com.jalberix.wialon.presentation.main.units.UnitsListController
import com.jalberix.wialon.presentation.main.units.history.UnitHistoryController
import com.jalberix.wialon.presentation.main.units.info.UnitInfoController
import com.jalberix.wialon.presentation.map.base.google.GoogleMapController
import com.jalberix.wialon.presentation.root.RootController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

// Screens found in the running app (child routers too), their lists read and tapped as a user would
abstract class ScreenJobTest : AppTest() {
    fun controllers(): List<Controller> = activity.LCERouter.backstack.flatMap { tree(it.controller()) }
    /**
     * Pre-order walk: each controller comes before the controllers in its child routers, and
     * backstack entries keep their order.
     */
    private fun tree(c: Controller): List<Controller> = listOf(c) + c.childRouters.flatMap { r -> r.backstack.flatMap { tree(it.controller()) } }
    /**
     * lastOrNull picks the last match in that walk, so the latest pushed and most deeply nested
     * controller wins; null when none matches.
     */
    inline fun <reified T : Controller> find(): T? = controllers().filterIsInstance<T>().lastOrNull()
    fun map() = find<GoogleMapController>()?.googleMap

    /**
     * Clicks the view with this id inside the root screen and returns the top controller of the
     * root's child router; single() throws unless there is exactly one child router.
     */
    fun tab(id: Int): Controller {
        (top() as RootController).view!!.findViewById<View>(id).performClick()
        return (top() as RootController).childRouters.single().backstack.last().controller()
    }

    @Suppress("UNCHECKED_CAST")
    fun rows(list: RecyclerView?): List<View> = (list?.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>?)?.let { a ->
        (0 until a.itemCount).map { i -> a.createViewHolder(list!!, a.getItemViewType(i)).also { a.bindViewHolder(it, i) }.itemView }
    }.orEmpty()
    /**
     * Casts every row to TextView, so it fits only adapters whose item views are TextViews.
     */
    fun texts(list: RecyclerView?) = rows(list).map { (it as TextView).text.toString() }
    fun list(c: Controller?, id: Int = R.id.recyclerView): RecyclerView? = c?.view?.findViewById(id)
}

class UnitJobsTest : ScreenJobTest() {

    private fun openTruck(): ViewPager {
        // The list is looked up again on each call, so the waits below always see the current
        // controller and view.
        val units = { list(find<UnitsListController>()) }
        waitUntil("the units") { (units()?.adapter as? UnitsAdapter)?.units?.any { it.name == "Truck 1" } == true }
        // The row is picked by the index of Truck 1 in the adapter's units, which relies on rows()
        // building rows in adapter position order.
        rows(units())[(units()!!.adapter as UnitsAdapter).units.indexOfFirst { it.name == "Truck 1" }].performClick()
        waitUntil("the unit screen") { top() is UnitController }
        return top()!!.view!!.findViewById(R.id.viewPager)
    }

    private fun history() = list(find<UnitHistoryController<*>>())

    @Test
    fun aTappedUnitShowsItsPagesAndTrackAndKeepsTheChosenTab() {
        signIn()
        val pager = openTruck()
        assertEquals(listOf("Info", "History"), (0..1).map { pager.adapter!!.getPageTitle(it) })
        waitUntil("the info page") { find<UnitInfoController>()?.view?.findViewById<TextView>(R.id.unitInfoTextView)?.text?.startsWith("Truck 1\n") == true }
        waitUntil("the unit, its name and the day's track start and finish on its map") { map()?.markers?.size == 4 }
        assertEquals(0, pager.currentItem)
        // Switching to page 1 and going back sets up the check that a reopened unit screen's new
        // pager returns to that page.
        pager.currentItem = 1
        activity.onBackPressed()
        waitUntil("the units again") { top() is RootController }
        val again = openTruck()
        waitUntil("the history page chosen last time") { again.currentItem == 1 }
    }

    @Test
    fun theHistoryShowsTheDaysTripsParkingsSpeedingsAndFuelEventsOnce() {
        signIn()
        openTruck()
        waitUntil("today's history") { texts(history()).isNotEmpty() }
        find<UnitHistoryController<*>>()!!.view!!.findViewById<View>(R.id.previousDayButton).performClick()
        waitUntil("yesterday's history") { texts(history()).isNotEmpty() }
        val rows = texts(history())
        // The kind is the first line of each row, e.g. a row "Trip\n..." gives "Trip".
        val kinds = rows.map { it.substringBefore('\n') }
        // The list equals its distinct version only when no row text repeats.
        assertEquals(rows.distinct(), rows)
        assertTrue(kinds.toString(), kinds.containsAll(listOf("Trip", "Parking", "Speeding", "Fuel filling")))
        // Each trip or parking needs exactly one Fuel consumption row; e.g. 3 trips and 2 parkings
        // need 5 of them.
        assertEquals(kinds.count { it == "Trip" || it == "Parking" }, kinds.count { it == "Fuel consumption" })
    }
}
