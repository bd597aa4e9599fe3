/*
 * Returns the account's expiry time from local storage and refreshes it from the server first when
 * asked.
 */
package com.jalberix.wialon.data.repository.expiration

import com.jalberix.wialon.data.repository.BaseRepository
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.interactor.CheckAccountExpiration
import com.jalberix.wialon.domain.interactor.daysLeft
import com.jalberix.wialon.domain.repository.ExpirationInfoRepository

class ExpirationInfoDataRepository(
    private val sessionLocal: SessionLocal,
    private val expirationLocal: ExpirationLocal,
    private val expirationRemote: ExpirationRemote,
    private val eventObservable: EventObservable
) : BaseRepository(), ExpirationInfoRepository {

    /** On [update] the date is loaded again and the expiration badge shown from ALERT_DAYS days before, else hidden. */
    override fun getExpirationDate(update: Boolean): Long? = withTry {
        if (update) {
            val date = expirationRemote.loadExpirationDate(sessionLocal.sid)
            expirationLocal.setExpirationDate(date)
            // The badge shows when daysLeft is at or below ALERT_DAYS. A null date, which means no
            // expiry, always hides it.
            val isDue = date != null && daysLeft(date) <= CheckAccountExpiration.ALERT_DAYS
            eventObservable.notify(if (isDue) Event.SHOW_ACCOUNT_EXPIRATION_BADGE else Event.HIDE_ACCOUNT_EXPIRATION_BADGE)
        }
        // Returned even without a refresh, so it is null until the first load stores a date.
        expirationLocal.getExpirationDate()
    }
}
