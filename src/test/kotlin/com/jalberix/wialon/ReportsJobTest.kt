package com.jalberix.wialon

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalberix.wialon.presentation.reports.ReportViewerController
import com.jalberix.wialon.presentation.reports.ReportsController
import com.jalberix.wialon.presentation.root.RootController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

class ReportsJobTest : AppTest() {

    private fun readyReports(): View {
        val view = (openTab(R.id.reportsItem) as ReportsController).view!!
        val item = view.findViewById<TextView>(R.id.itemButton)
        waitUntil("a template and a unit") { item.text.isNotEmpty() && item.text != activity.getString(R.string.choose_item) }
        return view
    }

    @Test
    fun executesAReportWhileAwayAndShowsItsFile() {
        signIn()
        val reports = readyReports()
        assertEquals("Trips and parkings", reports.findViewById<TextView>(R.id.templateButton).text)
        assertEquals("Truck 1", reports.findViewById<TextView>(R.id.itemButton).text)
        reports.findViewById<View>(R.id.executeButton).performClick()

        openTab(R.id.unitsItem)
        val tab = top()!!.view!!.findViewById<ViewGroup>(R.id.reportsItem)
        val dots = tab.childCount
        waitUntil("the report-ready badge") { tab.childCount == dots + 1 }
        openTab(R.id.reportsItem)
        waitUntil("the report") { top() is ReportViewerController }
        val pdf = File(top()!!.args.getString("FilePath")!!).readText()
        assertTrue(pdf.startsWith("%PDF") && "(Trips) Tj" in pdf)
        assertEquals(dots, tab.childCount)
    }

    @Test
    fun reportsForAUnitWithoutATemplateOfItsOwnStartWithTheUnit() {
        signIn()
        activity.component.appNavigator().showReport(listOf(203L))
        val reports = readyReports()
        assertEquals("Car 3", reports.findViewById<TextView>(R.id.itemButton).text)
        assertEquals(activity.getString(R.string.choose_template), reports.findViewById<TextView>(R.id.templateButton).text)
    }

    @Test
    fun aUserWithoutReportRightsIsTold() {
        signIn("guest", "guest123")
        val reports = readyReports()
        reports.findViewById<View>(R.id.executeButton).performClick()
        val message = reports.findViewById<TextView>(R.id.messageTextView)
        waitUntil("the message") { message.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.access_denied), message.text.toString())
        assertTrue(top() is RootController)
    }
}
