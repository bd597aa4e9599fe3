/*
 * Injectable presenter constructed with the report generation use case and the intent navigator.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.interactor.reports.GenerateReport
import com.jalberix.wialon.presentation.IntentNavigator
import javax.inject.Inject

class ReportViewerPresenter @Inject constructor(
    generateReport: GenerateReport,
    intentNavigator: IntentNavigator
)
