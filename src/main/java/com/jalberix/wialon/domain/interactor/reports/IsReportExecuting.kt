/*
 * A plain synchronous check, not a UseCase, of whether the reports repository is running a report.
 */
package com.jalberix.wialon.domain.interactor.reports

import com.jalberix.wialon.domain.repository.ReportsRepository
import javax.inject.Inject

class IsReportExecuting @Inject constructor(
    private val reportsRepository: ReportsRepository
) {
    fun isReportExecuting() = reportsRepository.isReportExecuting()
}
