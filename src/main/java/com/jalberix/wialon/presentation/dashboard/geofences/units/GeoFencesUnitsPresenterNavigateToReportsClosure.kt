/*
 * Result callback that takes no action on either the failure or the success it receives.
 */
package com.jalberix.wialon.presentation.dashboard.geofences.units

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal object GeoFencesUnitsPresenterNavigateToReportsClosure : (Either<Failure, Any>) -> Unit {
    override fun invoke(result: Either<Failure, Any>) {
        // analytics event sent
    }
}
