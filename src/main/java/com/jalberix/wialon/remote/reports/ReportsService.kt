/*
 * Produces a Wialon report as PDF bytes through three requests, in order, on the same session:
 * clear earlier results, run the template, then export the result. It also reads a unit's report
 * settings as a speeding mode and a speed limit.
 */
package com.jalberix.wialon.remote.reports

import com.google.gson.JsonParser
import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.repository.reports.ReportsRemote
import com.jalberix.wialon.remote.api.ApiClient
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.SVC_CLEAR_REPORTS
import com.jalberix.wialon.remote.api.SVC_EXEC_REPORT
import com.jalberix.wialon.remote.api.SVC_EXPORT_REPORT
import com.jalberix.wialon.remote.api.SVC_GET_REPORT_SETTINGS
import com.jalberix.wialon.remote.api.WialonService
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.item.parseReportsSettingsResponse

class ReportsService(client: ApiClient, urlHelper: UrlHelper) : WialonService(client, urlHelper), ReportsRemote {

    /** Runs the template for the item over [from, to] (ms; Wialon takes seconds) and exports the result as PDF (format 2). */
    override fun executeReport(
        resourceId: Long, templateId: Long, itemId: Long, from: Long, to: Long, pageOrientation: String, sid: String
    ): ByteArray {
        // The export names no template, so it takes whatever result the session holds; clearing
        // first keeps an older result out.
        request(SVC_CLEAR_REPORTS, emptyMap<String, Any>(), sid)
        // Milliseconds are cut to whole seconds, so 1700000000999 becomes 1700000000.
        request(SVC_EXEC_REPORT, mapOf(
            "reportResourceId" to resourceId, "reportTemplateId" to templateId, "reportObjectId" to itemId,
            "reportObjectSecId" to 0, "interval" to mapOf("from" to from / 1000, "to" to to / 1000, "flags" to 0)
        ), sid)
        val params = mapOf("format" to 2, "pageOrientation" to pageOrientation, "pageSize" to "a4")
        return request(SVC_EXPORT_REPORT, params, sid) { response ->
            val bytes = response.body()!!.use { it.bytes() }
            // A body starting with '{' is read as a JSON error; an empty body or any other first
            // byte is returned as the file.
            val error = if (bytes.firstOrNull() == '{'.code.toByte()) JsonParser.parseString(String(bytes)).parseError() else null
            if (error != null) RemoteResponse(error) else RemoteResponse(bytes)
        }
    }

    /**
     * A missing speeding mode becomes 0, while the speed limit may stay null.
     */
    override fun loadReportSettings(unitId: Long, sid: String): Pair<Int, Double?> =
        request(SVC_GET_REPORT_SETTINGS, mapOf("itemId" to unitId), sid, ::parseReportsSettingsResponse)
            .let { Pair(it.speedingMode ?: 0, it.speedLimit) }
}
