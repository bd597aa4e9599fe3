/*
 * Tests the Reports tab: a report run in the background and opened from the tab's badge, reports
 * opened for a unit with no template of its own, a user whose templates match no visible unit, and
 * a user without report rights. readyReports opens the tab and waits until a unit has been chosen.
 */
package com.jalberix.wialon

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.reports.ReportViewerController
import com.jalberix.wialon.presentation.reports.ReportsController
import com.jalberix.wialon.presentation.root.RootController
import com.jalberix.wialon.stub.WialonStubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import java.io.File

class ReportsJobTest : AppTest() {

    private fun readyReports(): View {
        val view = (openTab(R.id.reportsItem) as ReportsController).view!!
        val item = view.findViewById<TextView>(R.id.itemButton)
        // A chosen unit shows its name instead of the choose-item prompt.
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

        // Leaving the Reports tab means the finished report is announced by a badge rather than
        // opened.
        openTab(R.id.unitsItem)
        val tab = top()!!.view!!.findViewById<ViewGroup>(R.id.reportsItem)
        // The badge shows as one more child view of the tab item, so this count is the baseline.
        val dots = tab.childCount
        waitUntil("the report-ready badge") { tab.childCount == dots + 1 }
        openTab(R.id.reportsItem)
        waitUntil("the report") { top() is ReportViewerController }
        // The viewer's FilePath argument names the generated file, read as text so its PDF text
        // operators can be searched.
        val pdf = File(top()!!.args.getString("FilePath")!!).readText()
        assertTrue(pdf.startsWith("%PDF") && "(Trips) Tj" in pdf)
        // Truck 1 drove today: its trip is a row of the Trips table
        assertTrue(pdf, "(1 | " in pdf.substringAfter("(Trips) Tj").substringBefore("(Parkings) Tj"))
        // Opening the report removes the badge.
        assertEquals(dots, tab.childCount)
    }

    @Test
    fun reportsForAUnitWithoutATemplateOfItsOwnStartWithTheUnit() {
        signIn()
        // Opens reports through the app navigator for unit 203 alone.
        activity.component.appNavigator().showReport(listOf(203L))
        val reports = readyReports()
        assertEquals("Car 3", reports.findViewById<TextView>(R.id.itemButton).text)
        assertEquals(activity.getString(R.string.choose_template), reports.findViewById<TextView>(R.id.templateButton).text)
    }

    // guest's templates bound only to a unit guest can't see: nothing is chosen, the buttons say so, Execute is off
    @Test
    fun withNothingToChooseTheButtonsSaySo() {
        // A temporary copy of data.json in which the template's unit list loses 201, served by a
        // second server so the shared one keeps its data.
        val data = File.createTempFile("data", ".json").apply { deleteOnExit() }
        data.writeText(File("stubs/wialon-server/data.json").readText().replace("\"avl_unit\": [201, 202]", "\"avl_unit\": [202]"))
        val own = WialonStubServer(data).apply { start() }
        try {
            // The old activity goes first; the new URL is set before the next build, as AppTest
            // does.
            app.pause().stop().destroy()
            UrlSource.setMainApiUrl(own.url)
            app = Robolectric.buildActivity(MainActivity::class.java).setup()
            signIn("guest", "guest123")
            val view = (openTab(R.id.reportsItem) as ReportsController).view!!
            waitUntil("the empty choice") { view.findViewById<TextView>(R.id.templateButton).text == activity.getString(R.string.choose_template) &&
                view.findViewById<TextView>(R.id.itemButton).text == activity.getString(R.string.choose_item) && !view.findViewById<View>(R.id.executeButton).isEnabled }
        } finally {
            // In finally, so the second server stops even if a wait times out.
            own.stop()
        }
    }

    @Test
    fun aUserWithoutReportRightsIsTold() {
        signIn("guest", "guest123")
        val reports = readyReports()
        reports.findViewById<View>(R.id.executeButton).performClick()
        val message = reports.findViewById<TextView>(R.id.messageTextView)
        waitUntil("the message") { message.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.access_denied), message.text.toString())
        // The denial is shown on the Reports screen itself and no other screen is pushed.
        assertTrue(top() is RootController)
    }
}
