/*
 * Dropped result of the report type event; neither a failure nor a success affects the screen.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal object ReportsPresenterReportTypeEventSentClosure : (Either<Failure, Any>) -> Unit {
    override fun invoke(result: Either<Failure, Any>) {
        // analytics event sent
    }
}
