/*
 * Computes licence expiry info from the session: days left until the stored expiry date, and
 * whether the alert should appear now.
 */
package com.jalberix.wialon.domain.interactor.localexpiration

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.ExpirationInfo
import com.jalberix.wialon.domain.interactor.daysLeft
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

// The Wialon Local server's licence expiry: the alert is due from ALERT_DAYS days before it, once a day
class GetLocalExpirationInfo @Inject constructor(
    private val sessionRepository: SessionRepository
) : UseCase<ExpirationInfo, Nothing?>() {

    override suspend fun run() = right(sessionRepository.localExpirationInfo())

    companion object {
        const val ALERT_DAYS = 7
    }
}

internal fun SessionRepository.localExpirationInfo(): ExpirationInfo {
    // With no expiry date there is no alert and no day count.
    val date = getDateOfLocalExpiration() ?: return ExpirationInfo(shouldShowAlert = false, daysLeft = null)
    val daysLeft = daysLeft(date)
    // A rolling window of 86,400,000 ms (24 h) since the last alert, not a calendar day: an alert
    // 23 h ago suppresses another, one 25 h ago does not.
    val shownToday = System.currentTimeMillis() - getDateOfLastExpirationAlert() < 86_400_000L
    // For example, 5 days left with the last alert 30 h ago gives an alert; 8 days left gives none
    // but still reports 8.
    return ExpirationInfo(shouldShowAlert = daysLeft <= GetLocalExpirationInfo.ALERT_DAYS && !shownToday, daysLeft = daysLeft)
}
