/*
 * Returns the ids of monitored units from the session with null entries removed; params may set
 * the monitoring mode explicitly.
 */
package com.jalberix.wialon.domain.interactor.monitoring

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class GetMonitoringUnitIds @Inject constructor(
    private val session: SessionRepository
) : UseCase<List<Long>, Nothing?>() {
    /**
     * Starts null and keeps whatever the last params call passed, including null.
     */
    private var isHosting: Boolean? = null

    fun params(isHosting: Boolean?): GetMonitoringUnitIds {
        this.isHosting = isHosting
        return this
    }

    // Falls back to the session's monitoring mode when no mode was passed
    override suspend fun run() = right(
        session.getMonitoringUnitIds(isHosting ?: session.isHostingMonitoringMode(), true).filterNotNull()
    )
}
