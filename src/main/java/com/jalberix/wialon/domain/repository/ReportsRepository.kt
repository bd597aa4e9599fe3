package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.reports.Template

interface ReportsRepository {
    fun getTemplates(): List<Template>

    fun hasReportTemplates(unitId: Long): Boolean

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
