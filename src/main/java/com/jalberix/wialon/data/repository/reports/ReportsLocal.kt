package com.jalberix.wialon.data.repository.reports

interface ReportsLocal {
    fun isReportExecuting(): Boolean
    fun setReportExecuting(isExecuting: Boolean)

    /** Writes the report file and returns its path. */
    fun saveReport(name: String, data: ByteArray): String

    /** The finished report not shown yet. */
    fun getReportPath(): String?
    fun setReportPath(path: String?)
}
