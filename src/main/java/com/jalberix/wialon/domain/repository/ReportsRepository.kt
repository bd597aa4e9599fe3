package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.reports.Template

interface ReportsRepository {
    fun getTemplates(): List<Template>

    fun hasReportTemplates(unitId: Long): Boolean

    // The unit's speeding settings for the history: speeding type and speed limit
    fun getReportsSettings(unitId: Long): Pair<Int, Double?>

    // Executes and exports the report; the file is then taken with getReport()
    fun generateReport(
        itemId: Long,
        name: String,
        template: Template,
        intervalFrom: Long,
        intervalTo: Long,
        pageOrientation: String
    )

    fun isReportExecuting(): Boolean

    // Path of the finished report not taken yet (null if none); taking it clears it
    fun getReport(): String?
}
