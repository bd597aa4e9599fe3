/*
 * Returns the expiry date in a Right only when localExpirationInfo says the alert is due, and
 * otherwise a Left with NoAlertDue.
 */
package com.jalberix.wialon.domain.interactor.localexpiration

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

// The Wialon Local licence expiry time (seconds) when its alert is due; NoAlertDue otherwise
class GetWialonLocalExpiredDate @Inject constructor(
    private val sessionRepository: SessionRepository
) : UseCase<Long, Nothing?>() {

    override suspend fun run(): Any =
        if (sessionRepository.localExpirationInfo().shouldShowAlert == true) {
            // Reads the date a second time; the alert is only due when that date was present.
            right(sessionRepository.getDateOfLocalExpiration()!!)
        } else {
            Either.Left(NoAlertDue)
        }

    /**
     * A dedicated Failure, so callers can tell "no alert due" from real errors.
     */
    object NoAlertDue : Failure()
}
