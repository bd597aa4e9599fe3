/*
 * Reads the repository's isReportExecuting flag and returns it wrapped in Right; it takes no
 * parameters.
 */
package com.jalberix.wialon.domain.interactor.reports

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.ReportsRepository
import javax.inject.Inject

// Whether a report is being executed
class CheckReport @Inject constructor(
    private val reportsRepository: ReportsRepository
) : UseCase<Boolean, Nothing?>() {
    override suspend fun run() = right(reportsRepository.isReportExecuting())
}
