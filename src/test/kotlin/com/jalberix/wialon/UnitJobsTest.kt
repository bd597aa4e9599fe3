package com.jalberix.wialon

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.presentation.main.units.PagerAdapter
import com.jalberix.wialon.presentation.main.units.UnitController
import com.jalberix.wialon.presentation.main.units.UnitsListController
import com.jalberix.wialon.presentation.main.units.history.UnitHistoryController
import com.jalberix.wialon.presentation.main.units.info.UnitInfoController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

// Screens found in the running app, their lists read and tapped as a user would
abstract class ScreenJobTest : AppTest() {
    fun controllers(): List<Controller> = activity.LCERouter.backstack.flatMap { tree(it.controller()) }
    private fun tree(c: Controller): List<Controller> = listOf(c) + c.childRouters.flatMap { r -> r.backstack.flatMap { tree(it.controller()) } }
    inline fun <reified T : Controller> find(): T? = controllers().filterIsInstance<T>().lastOrNull()

    @Suppress("UNCHECKED_CAST")
    fun rows(list: RecyclerView): List<View> = (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).let { a ->
        (0 until a.itemCount).map { i -> a.createViewHolder(list, a.getItemViewType(i)).also { a.bindViewHolder(it, i) }.itemView }
    }
    fun texts(c: Controller) = rows(c.view!!.findViewById(R.id.recyclerView)).map { (it as? TextView)?.text.toString() }
}

class UnitJobsTest : ScreenJobTest() {
    fun tab(id: Int): Controller {
        val root = top() as com.jalberix.wialon.presentation.root.RootController
        root.view!!.findViewById<View>(id).performClick()
        return root.childRouters.single().backstack.last().controller()
    }

    @Test
    fun explore2() {
        fun post(svc: String, params: String, sid: String = ""): String {
            val c = java.net.URL("${AppTest.server.url}/wialon/ajax.html").openConnection() as java.net.HttpURLConnection
            c.doOutput = true
            c.outputStream.use { it.write("svc=$svc&sid=$sid&params=${java.net.URLEncoder.encode(params, "UTF-8")}".toByteArray()) }
            return c.inputStream.reader().readText()
        }
        val sid = com.google.gson.JsonParser.parseString(post("token/login", """{"token":"2a97516c354b68848cdbd8f54a226a0a55b21ed138e207ad6c5cbb9c00aa5aea925b7b93"}""")).asJsonObject["eid"].asString
        println("UPD " + post("events/update_units", """{"mode":"add","units":[{"id":201},{"id":202},{"id":203},{"id":204}]}""", sid))
        println("CHK " + post("events/check_updates", """{"lang":"en","measure":0,"detalization":3}""", sid))
        signIn()
        val d = tab(com.secuirtyconceptspty.security_concepts.R.id.dashboardMenuSection)
        waitUntil("dash") { d.view != null && texts(d).size > 4 }
        println("DASH " + texts(d))
        try { waitUntil("dash2") { texts(d).contains("No data: 1") } } catch (e: Exception) {}
        println("DASH " + texts(d))
    }

    @Test
    fun xexplore() {
        signIn()
        waitUntil("the units") { find<UnitsListController>()?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0 > 0 }
        val list = find<UnitsListController>()!!.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        val i = (list.adapter as com.jalberix.wialon.presentation.main.units.UnitsAdapter).units.indexOfFirst { it.name == "Truck 1" }
        rows(list)[i].performClick()
        waitUntil("the unit screen") { top() is UnitController }
        waitUntil("history") { find<UnitHistoryController<*>>()?.view?.let { texts(find<UnitHistoryController<*>>()!!).isNotEmpty() } == true }
        val h = find<UnitHistoryController<*>>()!!
        println("TODAY " + texts(h))
        val gm = find<com.jalberix.wialon.presentation.map.base.google.GoogleMapController>()!!.googleMap!!
        println("MARKERS " + gm.markers.map { it.tag to it.position })
        h.view!!.findViewById<View>(R.id.previousDayButton).performClick()
        waitUntil("history2") { texts(h).isNotEmpty() }
        println("YESTERDAY " + texts(h))
        activity.onBackPressed()
        waitUntil("root") { top() is com.jalberix.wialon.presentation.root.RootController }
        val map = tab(R.id.mapItem)
        waitUntil("map markers") { find<com.jalberix.wialon.presentation.map.base.google.GoogleMapController>()?.googleMap?.markers?.isNotEmpty() == true }
        val gm2 = find<com.jalberix.wialon.presentation.map.base.google.GoogleMapController>()!!.googleMap!!
        println("MAP " + map + gm2.markers.map { it.tag to it.position })
        val d = tab(com.secuirtyconceptspty.security_concepts.R.id.dashboardMenuSection)
        waitUntil("dash") { d.view != null && texts(d).size > 4 }
        println("DASH " + texts(d))
    }
}
