/*
 * Drives the units and groups tabs of the main content screen as a user would. It reads names from
 * the laid-out rows and long-presses a row to run a popup menu item. It chooses units or groups on
 * the visibility screen after turning the monitoring switch off. The tests cover list order and
 * motion states, the menu actions, groups with their units, server-side changes made through
 * serverCall, a saved choice surviving restarts and recreation, and live updates from a separate
 * stub server built on an edited data file.
 */
package com.jalberix.wialon

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.main.MainContentController
import com.jalberix.wialon.presentation.main.ShareLocationController
import com.jalberix.wialon.presentation.main.groups.ItemViewHolder
import com.jalberix.wialon.presentation.main.units.UnitsAdapter
import com.jalberix.wialon.presentation.main.visibility.ContentVisibilityController
import com.jalberix.wialon.presentation.main.visibility.ContentVisibilityItem
import com.jalberix.wialon.presentation.model.GroupModel
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.reports.ReportsController
import com.jalberix.wialon.presentation.root.RootController
import com.jalberix.wialon.stub.WialonStubServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPopupMenu
import java.io.File
import java.util.Locale

/**
 * A tall screen lets the RecyclerView lay out every row as a child, which rows() and names()
 * depend on since they read childCount.
 */
@Config(qualifiers = "h1500dp")
class UnitsJobsTest : AppTest() {

    /**
     * The top screen must be the root; the last entry of its first child router is the current tab
     * content or a screen pushed over it, such as the visibility screen.
     */
    private fun rootChild() = (top() as RootController).childRouters[0].backstack.last().controller()
    private fun content() = rootChild() as MainContentController
    /**
     * Null while the content's first child router is empty or its controller has no view yet; the
     * waits take that as not ready.
     */
    private fun list() = content().childRouters[0].backstack.lastOrNull()?.controller()?.view?.findViewById<RecyclerView>(R.id.recyclerView)
    /**
     * Empty unless the adapter is a UnitsAdapter, so a groups list yields no units.
     */
    private fun units(): List<UnitModel> = (list()?.adapter as? UnitsAdapter)?.units.orEmpty()
    /**
     * Unlike ScreenJobTest.rows, these are the laid-out views themselves, so clicks on them reach
     * the running app.
     */
    private fun rows(list: RecyclerView?) = (0 until (list?.childCount ?: 0)).map { list!!.getChildAt(it) }
    /**
     * A row with no unitNameTextView is read as a TextView itself; any other kind of row throws
     * ClassCastException.
     */
    private fun names(list: RecyclerView?) = rows(list).map { (it.findViewById<TextView>(R.id.unitNameTextView) ?: it as TextView).text.toString() }

    /**
     * If the first wait throws, the same wait runs once more, and only a second failure is
     * reported.
     */
    private fun waitLong(what: String, condition: () -> Boolean) = runCatching { waitUntil(what, condition) }.getOrElse { waitUntil(what, condition) }

    /**
     * Long-presses the row and takes the most recent popup; first() throws NoSuchElementException
     * if no item has exactly this title, and getMethod throws if the item's class has no public
     * no-argument invoke.
     */
    private fun menu(row: Int, item: String) {
        rows(list())[row].performLongClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu().menu
        val found = (0 until menu.size()).map { menu.getItem(it) }.first { it.title == item }
        found.javaClass.getMethod("invoke").invoke(found)
    }

    /**
     * Opens the visibility screen and waits for rows with the monitoring switch on. It switches it
     * off and waits until every row is enabled and unticked, so each wanted row ends ticked by its
     * one click. With all set, select-all is clicked after those ticks; done saves, and the wait
     * ends when the content screen is back.
     */
    private fun choose(wanted: Set<String>, all: Boolean = false) {
        content().view!!.findViewById<View>(R.id.editButton).performClick()
        val screen = { rootChild().view!! }
        val list = { screen().findViewById<RecyclerView>(R.id.recyclerView) }
        waitUntil("the items to choose from") { rootChild() is ContentVisibilityController && rows(list()).isNotEmpty() && screen().findViewById<Switch>(R.id.monitoringSwitch).isChecked }
        screen().findViewById<Switch>(R.id.monitoringSwitch).isChecked = false
        waitUntil("the app's own list") { rows(list()).all { it.isEnabled && !it.findViewById<CheckBox>(R.id.checkBox).isChecked } }
        rows(list()).filter { it.findViewById<TextView>(R.id.unitNameTextView).text in wanted }.forEach { it.performClick() }
        if (all) screen().findViewById<View>(R.id.selectAllCheckBox).performClick()
        screen().findViewById<View>(R.id.doneImageButton).performClick()
        waitUntil("the saved choice") { rootChild() is MainContentController }
    }

    // Job 4: the units tab lists the monitored units with their motion states; the unit menu acts
    @Test
    fun listsTheMonitoredUnitsWithTheirStatesAndTheUnitMenuActs() {
        signIn()
        // Waiting for any state means state data has arrived; Trailer 4 is expected to stay
        // without one.
        waitUntil("the units with their states") { units().any { it.state != null } }
        // Rows come sorted by name, so index 2 below is Truck 1.
        assertEquals(listOf("Car 3", "Trailer 4", "Truck 1", "Van 2"), names(list()))
        assertEquals(listOf(0, null, 1, 0), units().map { it.state?.state })
        val truck = units()[2].position!!
        // Locale.US and six decimals fix the expected clipboard text, e.g. 52.5 and 13.4 give
        // "52.500000, 13.400000".
        val at = String.format(Locale.US, "%.6f, %.6f", truck.latitude, truck.longitude)
        menu(2, "Copy coordinates")
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(at, clipboard.primaryClip!!.getItemAt(0).text)
        menu(2, "Navigate here")
        // The navigation intent must carry the coordinates as Kotlin prints the doubles, not in
        // the six-decimal form.
        assertTrue(shadowOf(activity).nextStartedActivity.data.toString().contains("${truck.latitude},${truck.longitude}"))
        menu(2, "Share location")
        waitUntil("the share location screen") { top() is ShareLocationController }
        // Row 2 is Truck 1, so the share screen must carry only its id 201.
        assertArrayEquals(longArrayOf(201), (top() as ShareLocationController).unitId)
        activity.onBackPressed()
        // The root and all four units must be back before the next long press, because menu()
        // reads rows from the current list.
        waitUntil("the units again") { top() is RootController && units().size == 4 }
        menu(2, "Reports")
        // Reports replaces the root's child content instead of pushing a screen on top.
        waitUntil("the reports tab") { rootChild() is ReportsController }
    }

    // Job 5: the groups tab lists each chosen group followed by its units
    @Test
    fun listsTheChosenGroupsWithTheirUnits() {
        signIn()
        // Tab 1 is the groups tab, so the choice made next applies to groups.
        content().view!!.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        choose(setOf("Trucks and vans", "Cars"))
        // Only the last six rows are compared, and the first row only by its prefix, so the count
        // in the first header is left open.
        waitUntil("the groups") { names(list()).takeLast(6) == listOf("Truck 1", "Van 2", "Cars (3)", "Bakkie 5", "Car 3", "Trailer 4") }
        assertTrue(names(list()).first().startsWith("Trucks and vans ("))
    }

    // Job 5: with the hosting's groups (set on the web), a changed list drops only the units that no group holds; the rest keep their states
    @Test
    fun hostingGroupsKeepTheirUnitsWhenTheWebListChanges() {
        // Writes the custom property mongr on item 11 through the server, as a change made on the
        // web would.
        fun web(groups: String) = serverCall("item/update_custom_property", """{"itemId":11,"name":"mongr","value":"$groups"}""")
        // The bound item of the laid-out Truck 1 row, taken from its view holder, or null while
        // that row isn't laid out.
        fun truck() = rows(list()).firstOrNull { it.findViewById<TextView>(R.id.unitNameTextView)?.text == "Truck 1" }?.let { (list()!!.getChildViewHolder(it) as ItemViewHolder).item }
        try {
            // Group 301 holds 201 and 202, and 302 holds 203 to 205; the second write drops 205
            // from 302. The escaped quotes keep the value a JSON string inside the request body.
            web("""{\"301\":[201,202],\"302\":[203,204,205]}""")
            signIn()
            content().view!!.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
            waitLong("the hosting's groups") { "Bakkie 5" in names(list()) && truck()?.state != null }
            web("""{\"301\":[201,202],\"302\":[203,204]}""")
            waitLong("the unit left out gone") { "Bakkie 5" !in names(list()) }
            waitLong("the state of a unit still in a group") { truck()?.state != null }
        } finally {
            // Runs whether or not the waits pass, so the changed groups don't carry over into
            // later tests.
            web("")
        }
    }

    // Job 6: the app's own list of units, chosen and saved, is what the units tab shows, also after a restart
    @Test
    fun monitorsExactlyTheChosenUnitsAlsoAfterARestart() {
        signIn()
        waitUntil("the units") { units().size == 4 }
        choose(setOf("Truck 1", "Bakkie 5"))
        waitUntil("the chosen units") { units().size == 2 }
        // After choosing two, the units tab shows only those two, sorted by name.
        assertEquals(listOf("Bakkie 5", "Truck 1"), names(list()))

        // The activity is torn down and a new one built, so the choice has to come back without
        // being made again.
        app.pause().stop().destroy()
        app = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil("the chosen units after a restart") { top() is RootController && units().size == 2 }
        assertEquals(listOf("Bakkie 5", "Truck 1"), units().map { it.name })
    }

    // Job 4: with the app's own list, units added to the user's web list are offered while the units tab stays open
    @Test
    fun newUnitsOnTheWebListAreOfferedWhileTheUnitsTabIsOpen() {
        signIn()
        choose(setOf("Truck 1", "Car 3"))
        waitUntil("the chosen units") { names(list()) == listOf("Car 3", "Truck 1") }
        try {
            // monu on item 11 gains 205, one id more than the value written back in finally.
            serverCall("item/update_custom_property", """{"itemId":11,"name":"monu","value":"[201,202,203,204,205]"}""")
            waitLong("the new units bar") { content().view!!.findViewById<View>(R.id.newUnitsView).isShown }
            content().view!!.findViewById<View>(R.id.addNewUnitsButton).performClick()
            waitUntil("the new unit listed") { names(list()) == listOf("Bakkie 5", "Car 3", "Truck 1") }
        } finally {
            // Writes back the four ids whether or not the test passed.
            serverCall("item/update_custom_property", """{"itemId":11,"name":"monu","value":"[201,202,203,204]"}""")
        }
    }

    // Job 6: "select all" ticks every unit also after one was ticked by hand; checked items sort first
    @Test
    fun selectAllAfterTickingOneUnitMonitorsThemAll() {
        signIn()
        choose(setOf("Truck 1"), all = true)
        // At least 5, because select all covers every unit offered and not only the four shown at
        // first.
        waitUntil("all units") { units().size >= 5 }
        // Three items with ids 1, 2 and 3, where only 2 is checked; sorting must put it first and
        // keep the rest in id order, giving 2, 1, 3.
        val items = listOf(false, true, false).mapIndexed { i, c -> ContentVisibilityItem(GroupModel(i + 1L, "", null, mutableListOf())).apply { isChecked = c } }
        assertEquals(listOf(2L, 1, 3), items.sorted().map { it.id })
    }

    // Job 9: the units list kept through a recreation of the activity (rotation) still follows the live positions
    @Test
    fun positionsStillChangeLiveAfterTheActivityIsRecreated() {
        signIn()
        waitUntil("the units") { units().size == 4 }
        // recreate() rebuilds the activity as a rotation would; the wait needs the new root's view
        // and the content view before reading units.
        app.recreate()
        waitUntil("the units again") { (top() as? RootController)?.view != null && content().view != null && units().size == 4 }
        // Index 2 is Truck 1; a later change of its position shows updates still reach the list
        // kept through recreation.
        val first = units()[2].position
        waitLong("a new position") { units()[2].position != first }
    }

    // Job 9: avl_evts brings new positions (every 20 s) and the deletion of unit 206, set to 30 s after its own server starts
    @Test
    fun positionsChangeLiveAndAUnitDeletedOnTheServerDisappears() {
        val data = File.createTempFile("data", ".json").apply { deleteOnExit() }
        // Works on a copy of the stub server's data: the until value 10 becomes 0.5 and the id
        // list [201,202,203,204] becomes [201,206], so this server offers only Truck 1 and Rental
        // van.
        data.writeText(File("stubs/wialon-server/data.json").readText().replace("\"until\": 10", "\"until\": 0.5").replace("[201,202,203,204]", "[201,206]"))
        val own = WialonStubServer(data).apply { start() }
        try {
            // The running activity is destroyed before the API URL is switched, so the new
            // activity and sign-in use this server.
            app.pause().stop().destroy()
            UrlSource.setMainApiUrl(own.url)
            app = Robolectric.buildActivity(MainActivity::class.java).setup()
            signIn()
            waitUntil("the units") { units().map { it.name } == listOf("Rental van", "Truck 1") }
            val first = units()[1].position
            // units().last() is Truck 1 here, since Rental van sorts first.
            waitLong("a new position") { units().last().position != first }
            waitLong("the deleted unit gone") { names(list()) == listOf("Truck 1") }
        } finally {
            // Stops this server whatever the outcome.
            own.stop()
        }
    }
}
