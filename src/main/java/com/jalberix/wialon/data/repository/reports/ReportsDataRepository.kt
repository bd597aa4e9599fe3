/*
 * Reads report templates through a session cache that is loaded from the server on first use, and
 * runs reports into PDF files on the device. generateReport keeps the executing flag set for the
 * whole run, stores the saved file's path, and then announces REPORT_READY. getReport hands that
 * path out once.
 */
package com.jalberix.wialon.data.repository.reports

import com.jalberix.wialon.data.repository.BaseRepository
import com.jalberix.wialon.data.repository.item.ItemRemote
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.domain.entities.reports.Template
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.ReportsRepository

class ReportsDataRepository(
    private val reportsRemote: ReportsRemote,
    private val reportsLocal: ReportsLocal,
    private val sessionLocal: SessionLocal,
    private val itemRemote: ItemRemote,
    private val eventObservable: EventObservable
) : BaseRepository(), ReportsRepository {

    private fun sessionTemplates() = sessionLocal.getReportTemplates()
        ?: itemRemote.loadReportsTemplate(sessionLocal.resourceId, sessionLocal.sid).also { sessionLocal.setReportTemplates(it) }

    // The session's templates with their bindings, which only the templates' own data holds
    override fun getTemplates(): List<Template> = withTry {
        // The cached templates supply only the distinct resource ids. Each resource is loaded once
        // more for its bindings, and a template counts as a unit template when its type equals
        // AVL_UNIT's wialon name.
        sessionTemplates().map { it.resourceId }.distinct().flatMap { itemRemote.loadReportsTemplate(it, sessionLocal.sid) }
            .map { Template(it.id, it.resourceId, it.name, it.type == ItemType.AVL_UNIT.wialonName, it.unitBindings, it.unitsByGroupBindings, it.groupsBindings) }
    }

    /**
     * The answer comes from the cache, which is filled on first use.
     */
    override fun hasReportTemplates(unitId: Long): Boolean = withTry { sessionTemplates().any { it.type == ItemType.AVL_UNIT.wialonName } }

    override fun getReportsSettings(unitId: Long): Pair<Int, Double?> = withTry { reportsRemote.loadReportSettings(unitId, sessionLocal.sid) }

    /** Executes the report and keeps its file; REPORT_READY announces it. */
    override fun generateReport(itemId: Long, name: String, template: Template, intervalFrom: Long, intervalTo: Long, pageOrientation: String) {
        // Set before the server call so isReportExecuting is true while the report runs. The
        // finally block clears it even when executing or saving throws; in that case REPORT_READY
        // is not sent.
        reportsLocal.setReportExecuting(true)
        try {
            val data = withTry {
                reportsRemote.executeReport(template.resourceId, template.id, itemId, intervalFrom, intervalTo, pageOrientation, sessionLocal.sid)
            }
            // Slashes become underscores so the name cannot form a directory path: "Trips 1/2" is
            // saved as "Trips 1_2.pdf".
            reportsLocal.setReportPath(reportsLocal.saveReport(name.replace('/', '_') + ".pdf", data))
        } finally {
            reportsLocal.setReportExecuting(false)
        }
        eventObservable.notify(Event.REPORT_READY)
    }

    override fun isReportExecuting(): Boolean = reportsLocal.isReportExecuting()

    /**
     * Reading the path also clears it, so a second call returns null until the next report is
     * ready.
     */
    override fun getReport(): String? = reportsLocal.getReportPath().also { reportsLocal.setReportPath(null) }
}
