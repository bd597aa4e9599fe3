/*
 * Tests the report interactors against one ReportsRepository double whose executing flag and ready
 * path can be changed. IsReportExecuting and CheckReport follow isReportExecuting, and GetReport
 * gives Left(NoReadyReport) when getReport has nothing and otherwise the path it returns.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.entities.reports.Template
import com.jalberix.wialon.domain.interactor.reports.CheckReport
import com.jalberix.wialon.domain.interactor.reports.GetReport
import com.jalberix.wialon.domain.interactor.reports.IsReportExecuting
import com.jalberix.wialon.domain.repository.ReportsRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class ReportsInteractorsTest {
    /**
     * The fields are var so a test can turn a running report into a finished one; the other
     * members return fixed values.
     */
    private class Reports(var executing: Boolean, var ready: String?) : ReportsRepository {
        override fun getTemplates() = emptyList<Template>()
        override fun hasReportTemplates(unitId: Long) = false
        override fun getReportsSettings(unitId: Long) = 0 to null
        override fun generateReport(itemId: Long, name: String, template: Template, intervalFrom: Long,
                                    intervalTo: Long, pageOrientation: String) = Unit
        override fun isReportExecuting() = executing
        override fun getReport() = ready
    }

    @Test
    fun runningReportIsDetected() = runBlocking {
        val reports = Reports(executing = true, ready = null)
        assertEquals(true, IsReportExecuting(reports).isReportExecuting())
        assertEquals(Either.Right(true), CheckReport(reports).run())
        // After the flag is switched, new interactors on the same double both report false.
        reports.executing = false
        assertEquals(false, IsReportExecuting(reports).isReportExecuting())
        assertEquals(Either.Right(false), CheckReport(reports).run())
    }

    @Test
    fun getReportGivesTheFinishedFileOrNoReadyReport() = runBlocking {
        assertEquals(Either.Left(GetReport.NoReadyReport), GetReport(Reports(false, null)).run())
        assertEquals("/reports/Truck.pdf", GetReport(Reports(false, "/reports/Truck.pdf")).run())
    }
}
