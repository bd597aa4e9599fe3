/*
 * Returns the ids of groups to monitor, wrapped with right. When params gave no hosting flag, the
 * flag is read from the session.
 */
package com.jalberix.wialon.domain.interactor.monitoring

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class GetMonitoringGroupIds @Inject constructor(
    private val session: SessionRepository
) : UseCase<List<Long>, Nothing?>() {
    /**
     * Null until params is called. A value resolved from the session is written back here and
     * reused on later runs.
     */
    private var isHosting: Boolean? = null

    fun params(isHosting: Boolean?): GetMonitoringGroupIds {
        this.isHosting = isHosting
        return this
    }

    override suspend fun run() = kotlin.run {
        // Falls back to the session's monitoring mode when no mode was passed
        isHosting = isHosting ?: session.isHostingMonitoringMode()
        right(session.getGroupsIds(isHosting!!))
    }

}
