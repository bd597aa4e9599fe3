package com.jalberix.wialon.data.repository.expiration

import com.jalberix.wialon.data.repository.BaseRepository
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.ExpirationInfoRepository

class ExpirationInfoDataRepository(
    private val sessionLocal: SessionLocal,
    private val expirationLocal: ExpirationLocal,
    private val expirationRemote: ExpirationRemote,
    eventObservable: EventObservable
) : BaseRepository(), ExpirationInfoRepository {

    override fun getExpirationDate(update: Boolean): Long? = withTry {
        if (update) expirationLocal.setExpirationDate(expirationRemote.loadExpirationDate(sessionLocal.sid))
        expirationLocal.getExpirationDate()
    }
}
