package com.jalberix.wialon.data.repository.reports

interface ReportsRemote {

    /** report/cleanup_result, report/exec_report and report/export_result: the report file's bytes. */
    fun executeReport(
        resourceId: Long,
        templateId: Long,
        itemId: Long,
        from: Long,
        to: Long,
        pageOrientation: String,
        sid: String
    ): ByteArray

    /** report/get_report_data: templates with their details. */
    fun loadTemplateDetails(resourceId: Long, templateIds: List<Long>, sid: String): List<ReportTemplateData>

    /** unit/get_report_settings: the unit's speeding and fuel settings. */
    fun loadReportSettings(unitId: Long, sid: String): ReportSettingsData
}
