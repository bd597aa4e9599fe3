/*
 * Tests the geofences tab against the server: showing or hiding, copying and deleting geofences,
 * making a notification from one, a save that fails, and a user without edit rights. serverCall
 * reads server state in a session of its own, so the assertions check what the app wrote, not only
 * what it shows. openTab taps a bottom tab and returns the root's current child screen.
 */
package com.jalberix.wialon

import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.RouterTransaction
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.jalberix.wialon.presentation.TextAdapter
import com.jalberix.wialon.presentation.geofences.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.geofences.GeoFencesController
import com.jalberix.wialon.presentation.geofences.geofencedetails.GeoFenceDetailsController
import com.jalberix.wialon.presentation.geofences.geofencenotification.GeoFenceNotificationController
import com.jalberix.wialon.presentation.map.MapController
import com.jalberix.wialon.presentation.root.RootController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import com.secuirtyconceptspty.security_concepts.R as AppR

// A call to the stand-in server in a session of its own (token of data.json: demo unless given)
fun serverCall(svc: String, params: String, token: String = "2a97516c354b68848cdbd8f54a226a0a55b21ed138e207ad6c5cbb9c00aa5aea925b7b93"): JsonElement {
    // Posts one form-encoded ajax call; only params is URL-encoded, while svc and sid are sent as
    // they are.
    fun post(svc: String, params: String, sid: String = ""): JsonElement {
        val c = URL("${AppTest.server.url}/wialon/ajax.html").openConnection() as HttpURLConnection
        c.doOutput = true
        c.outputStream.use { it.write("svc=$svc&sid=$sid&params=${URLEncoder.encode(params, "UTF-8")}".toByteArray()) }
        return JsonParser.parseString(c.inputStream.reader().readText())
    }
    // Logs in with the token first and uses that reply's eid as the sid of the real call, so each
    // serverCall opens a new session.
    return post(svc, params, post("token/login", """{"token":"$token"}""").asJsonObject["eid"].asString)
}

// The screen a tab of the root shows after a tap on it
fun AppTest.openTab(tab: Int): Controller {
    val root = top() as RootController
    root.view!!.findViewById<View>(tab).performClick()
    // single() throws unless the root has exactly one child router.
    return root.childRouters.single().backstack.last().controller()
}

class GeoFencesJobTest : AppTest() {

    @Suppress("UNCHECKED_CAST")
    private fun GeoFencesController.items() =
        (view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter as TextAdapter<GeoFenceWithVisibleState>).items

    /**
     * first throws NoSuchElementException when no row has that name, so the tests wait for the
     * list before calling this.
     */
    private fun GeoFencesController.item(name: String) = items().first { it.geoFence.name == name }

    /**
     * The create action is taken to be the first item of the toolbar menu.
     */
    private fun GeoFencesController.canCreate() = view!!.findViewById<Toolbar>(R.id.toolbar).menu.getItem(0).isVisible

    @Test
    fun listsShowsCopiesAndDeletesTheResourcesGeoFences() {
        signIn()
        val screen = openTab(AppR.id.geofencesMenuSection) as GeoFencesController
        waitUntil("the geofences") { screen.view != null && screen.items().size == 2 && screen.canCreate() }
        // Flips Depot's current visibility, so the test passes whichever state earlier tests left
        // on the shared server.
        val shown = !screen.item("Depot").isVisible
        screen.presenter.makeGeoFenceVisible(screen.item("Depot"), false, shown)
        waitUntil("Depot shown or hidden") { screen.item("Depot").isVisible == shown }

        // Depot plus the copy postfix, the same string that is passed to copyGeoFence.
        val copyName = "Depot" + activity.getString(R.string.copy_postfix)
        screen.presenter.copyGeoFence(screen.item("Depot"), true, activity.getString(R.string.copy_postfix))
        waitUntil("the copy") { screen.items().any { it.geoFence.name == copyName } }
        screen.presenter.deleteGeoFence(screen.item(copyName))
        waitUntil("the copy deleted") { screen.items().none { it.geoFence.name == copyName } }
        // After the copy is deleted, resource 100 on the server must hold only the two original
        // zones, in that order.
        val zones = serverCall("resource/get_zone_data", """{"itemId":100,"flags":16}""").asJsonArray
        assertEquals(listOf("Depot", "Midrand industrial"), zones.map { it.asJsonObject["n"].asString })

        // Showing Midrand industrial with the second flag true is expected to switch the root's
        // tab to the map.
        screen.presenter.makeGeoFenceVisible(screen.item("Midrand industrial"), true, true)
        val root = top() as RootController
        waitUntil("the map tab") { root.childRouters.single().backstack.last().controller() is MapController }
    }

    // A notification made from a geofence's menu fires on entering that geofence, for the units the user monitors
    @Test
    fun aNotificationCreatedForAGeoFenceNamesItAndTheMonitoredUnits() {
        signIn()
        val screen = openTab(AppR.id.geofencesMenuSection) as GeoFencesController
        waitUntil("the geofences") { screen.view != null && screen.items().size == 2 }
        screen.presenter.createGeoFenceNotification(screen.item("Depot"))
        waitUntil("the notification form") { (top() as? GeoFenceNotificationController)?.view != null }
        top()!!.view!!.findViewById<EditText>(R.id.textEditText).setText("%UNIT% entered %ZONE%")
        top()!!.view!!.findViewById<View>(R.id.saveButton).performClick()
        waitUntil("the form closed") { top() is RootController }
        // The last notification of resource 100 is taken as the one just created, and it is
        // deleted on the server before the asserts, so a failed assert does not leave it for later
        // tests.
        val created = serverCall("resource/get_notification_data", """{"itemId":100}""").asJsonArray.map { it.asJsonObject }.last()
        serverCall("resource/update_notification", """{"itemId":100,"id":${created["id"]},"callMode":"delete"}""")
        assertEquals("Depot", created["n"].asString)
        // Compared as text, so Gson's order of the two members matters as well as the Depot id and
        // type 0.
        assertEquals("""{"geozone_ids":"${screen.item("Depot").id}","type":0}""", created["trg"].asJsonObject["p"].toString())
        // Sorted first, because the server's order of the units is not part of the check.
        assertEquals(listOf(201L, 202, 203, 204), created["un"].asJsonArray.map { it.asLong }.sorted())
    }

    // Saving a geofence whose details did not load (an unknown id) tells of the error
    @Test
    fun savingAGeoFenceWhoseDetailsDidNotLoadShowsTheError() {
        signIn()
        // Resource 100 with zone id 999, which the server data does not hold, so the details never
        // load.
        activity.LCERouter.pushController(RouterTransaction.with(GeoFenceDetailsController(100, 999, false)))
        waitUntil("the details form") { (top() as? GeoFenceDetailsController)?.view != null }
        top()!!.view!!.findViewById<View>(R.id.saveButton).performClick()
        assertEquals(activity.getString(R.string.error_save), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aUserWithoutEditRightsOnlySeesTheGeoFences() {
        signIn("guest", "guest123")
        val screen = openTab(AppR.id.geofencesMenuSection) as GeoFencesController
        waitUntil("the geofences") { screen.view != null && screen.items().size == 2 }
        assertFalse(screen.canCreate())
        // The guest still sees both geofences, but gets no create action and no resource id to
        // create in.
        assertEquals(0L, screen.creatableResourceId)
    }
}
