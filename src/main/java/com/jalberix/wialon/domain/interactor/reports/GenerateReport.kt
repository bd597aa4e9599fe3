/*
 * Collects the item id, report name, template, interval bounds and page orientation through
 * params, then passes them unchanged and in that order to the repository's generateReport.
 */
package com.jalberix.wialon.domain.interactor.reports

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.reports.Template
import com.jalberix.wialon.domain.repository.ReportsRepository
import javax.inject.Inject

// Executes a report for a unit or group; when done the file is taken with GetReport
class GenerateReport @Inject constructor(
    private val reportsRepository: ReportsRepository
) : UseCase<Unit, Nothing?>() {
    private var itemId = 0L
    private var name = ""
    /**
     * Null until params is called; a run before params throws at the !!, while the other fields
     * keep their defaults.
     */
    private var template: Template? = null
    private var intervalFrom = 0L
    private var intervalTo = 0L
    private var pageOrientation = ""

    fun params(
        itemId: Long,
        name: String,
        template: Template,
        intervalFrom: Long,
        intervalTo: Long,
        pageOrientation: String
    ): GenerateReport {
        this.itemId = itemId
        this.name = name
        this.template = template
        this.intervalFrom = intervalFrom
        this.intervalTo = intervalTo
        this.pageOrientation = pageOrientation
        return this
    }

    /**
     * Each run uses the values from the last params call, so one instance can run again with the
     * same settings.
     */
    override suspend fun run() = right(
        reportsRepository.generateReport(itemId, name, template!!, intervalFrom, intervalTo, pageOrientation)
    )
}
