/*
 * Keeps report state in preferences and the files under cacheDir/reports: saveReport writes the
 * bytes, replacing any file of the same name, and returns its path, which setReportPath stores
 * separately.
 */
package com.jalberix.wialon.local.prefs

import android.content.Context
import com.jalberix.wialon.data.repository.reports.ReportsLocal
import java.io.File

/** The report state in preferences, the report files in the cache folder. */
class ReportsLocalImpl(private val context: Context) : PrefsLocal(context, "reports"), ReportsLocal {
    override fun isReportExecuting(): Boolean = prefs.getBoolean("executing", false)
    override fun setReportExecuting(isExecuting: Boolean) = put("executing", isExecuting)

    override fun saveReport(name: String, data: ByteArray): String {
        // mkdirs creates the folder on first use.
        val file = File(File(context.cacheDir, "reports").apply { mkdirs() }, name)
        file.writeBytes(data)
        return file.path
    }

    override fun getReportPath(): String? = prefs.getString("path", null)
    override fun setReportPath(path: String?) = put("path", path)
}
