/*
 * Runs the post-sign-in setup in the batch repository for the current user and session.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AnalyticsRepository
import com.jalberix.wialon.domain.repository.BatchRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

// After sign-in: puts the monitored items into the session and loads the resources
class PostInitialization @Inject constructor(
    private val sessionRepository: SessionRepository,
    private val batchRepository: BatchRepository,
    analyticsRepository: AnalyticsRepository
) : UseCase<Unit, Nothing?>() {

    /**
     * The user id and session id are read at run time, so this must run after sign-in has stored
     * them.
     */
    override suspend fun run() =
        right(batchRepository.doPostLoginInitialization(sessionRepository.getUserId(), sessionRepository.sid))
}
