package com.jalberix.wialon

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.Controller
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.jalberix.wialon.presentation.TextAdapter
import com.jalberix.wialon.presentation.geofences.GeoFenceWithVisibleState
import com.jalberix.wialon.presentation.geofences.GeoFencesController
import com.jalberix.wialon.presentation.map.MapController
import com.jalberix.wialon.presentation.root.RootController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import com.secuirtyconceptspty.security_concepts.R as AppR

// A call to the stand-in server in a session of its own (token of data.json: demo unless given)
fun serverCall(svc: String, params: String, token: String = "2a97516c354b68848cdbd8f54a226a0a55b21ed138e207ad6c5cbb9c00aa5aea925b7b93"): JsonElement {
    fun post(svc: String, params: String, sid: String = ""): JsonElement {
        val c = URL("${AppTest.server.url}/wialon/ajax.html").openConnection() as HttpURLConnection
        c.doOutput = true
        c.outputStream.use { it.write("svc=$svc&sid=$sid&params=${URLEncoder.encode(params, "UTF-8")}".toByteArray()) }
        return JsonParser.parseString(c.inputStream.reader().readText())
    }
    return post(svc, params, post("token/login", """{"token":"$token"}""").asJsonObject["eid"].asString)
}

// The screen a tab of the root shows after a tap on it
fun AppTest.openTab(tab: Int): Controller {
    val root = top() as RootController
    root.view!!.findViewById<View>(tab).performClick()
    return root.childRouters.single().backstack.last().controller()
}

class GeoFencesJobTest : AppTest() {

    @Suppress("UNCHECKED_CAST")
    private fun GeoFencesController.items() =
        (view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter as TextAdapter<GeoFenceWithVisibleState>).items

    private fun GeoFencesController.item(name: String) = items().first { it.geoFence.name == name }

    private fun GeoFencesController.canCreate() = view!!.findViewById<Toolbar>(R.id.toolbar).menu.getItem(0).isVisible

    @Test
    fun listsShowsCopiesAndDeletesTheResourcesGeoFences() {
        signIn()
        val screen = openTab(AppR.id.geofencesMenuSection) as GeoFencesController
        waitUntil("the geofences") { screen.view != null && screen.items().size == 2 && screen.canCreate() }
        val shown = !screen.item("Depot").isVisible
        screen.presenter.makeGeoFenceVisible(screen.item("Depot"), false, shown)
        waitUntil("Depot shown or hidden") { screen.item("Depot").isVisible == shown }

        val copyName = "Depot" + activity.getString(R.string.copy_postfix)
        screen.presenter.copyGeoFence(screen.item("Depot"), true, activity.getString(R.string.copy_postfix))
        waitUntil("the copy") { screen.items().any { it.geoFence.name == copyName } }
        screen.presenter.deleteGeoFence(screen.item(copyName))
        waitUntil("the copy deleted") { screen.items().none { it.geoFence.name == copyName } }
        val zones = serverCall("resource/get_zone_data", """{"itemId":100,"flags":16}""").asJsonArray
        assertEquals(listOf("Depot", "Midrand industrial"), zones.map { it.asJsonObject["n"].asString })

        screen.presenter.makeGeoFenceVisible(screen.item("Midrand industrial"), true, true)
        val root = top() as RootController
        waitUntil("the map tab") { root.childRouters.single().backstack.last().controller() is MapController }
    }

    @Test
    fun aUserWithoutEditRightsOnlySeesTheGeoFences() {
        signIn("guest", "guest123")
        val screen = openTab(AppR.id.geofencesMenuSection) as GeoFencesController
        waitUntil("the geofences") { screen.view != null && screen.items().size == 2 }
        assertFalse(screen.canCreate())
        assertEquals(0L, screen.creatableResourceId)
    }
}
