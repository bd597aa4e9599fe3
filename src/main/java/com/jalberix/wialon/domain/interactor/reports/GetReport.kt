/*
 * Asks ReportsRepository for the path of the finished report; since taking it clears it, a second
 * call right after ends in NoReadyReport instead of the same path.
 */
package com.jalberix.wialon.domain.interactor.reports

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.repository.ReportsRepository
import javax.inject.Inject

// The file of the finished report, or NoReadyReport
class GetReport @Inject constructor(
    private val reportsRepository: ReportsRepository
) : UseCase<String, Nothing?>() {
    override suspend fun run(): Any = reportsRepository.getReport() ?: Either.Left(NoReadyReport)

    object NoReadyReport : Failure()
}
