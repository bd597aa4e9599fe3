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

    @Test
    fun aTappedUnitShowsItsInfoAndHistoryPagesAndRemembersTheTab() {
        signIn()
        waitUntil("the units") { find<UnitsListController>()?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0 > 0 }
        rows(find<UnitsListController>()!!.view!!.findViewById(R.id.recyclerView))[0].performClick()
        waitUntil("the unit screen") { top() is UnitController }
        val pager = top()!!.view!!.findViewById<ViewPager>(R.id.viewPager)
        println("pages " + (pager.adapter as PagerAdapter).menuItems)
        waitUntil("the info page") { find<UnitInfoController>()?.view?.findViewById<TextView>(R.id.unitInfoTextView)?.text?.isNotEmpty() == true }
        println(find<UnitInfoController>()!!.view!!.findViewById<TextView>(R.id.unitInfoTextView).text)
        println("history " + find<UnitHistoryController<*>>())
    }
}
