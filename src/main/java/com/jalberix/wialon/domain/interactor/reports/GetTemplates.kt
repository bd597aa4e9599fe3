/*
 * Returns, as a success, the report templates the reports repository lists;
 * ReportsRepository.generateReport takes one of these as its template.
 */
package com.jalberix.wialon.domain.interactor.reports

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.reports.Template
import com.jalberix.wialon.domain.repository.ReportsRepository
import javax.inject.Inject

class GetTemplates @Inject constructor(
    private val reportsRepository: ReportsRepository
) : UseCase<List<Template>, Nothing?>() {
    override suspend fun run() = right(reportsRepository.getTemplates())
}
