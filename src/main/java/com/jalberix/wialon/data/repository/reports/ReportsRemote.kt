package com.jalberix.wialon.data.repository.reports

interface ReportsRemote {

    /** report/cleanup_result, report/exec_report, then report/export_result (PDF): the file's bytes. */
    fun executeReport(
        resourceId: Long,
        templateId: Long,
        itemId: Long,
        from: Long,
        to: Long,
        pageOrientation: String,
        sid: String
    ): ByteArray

    /** unit/get_report_settings: the unit's speeding type (0 fixed limit, 1 road limits) and speed limit. */
    fun loadReportSettings(unitId: Long, sid: String): Pair<Int, Double?>
}
