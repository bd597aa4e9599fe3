/*
 * Returns the session's server time and time zone.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.ServerTime
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class GetServerTimeWithZone @Inject constructor(
    private val sessionRepository: SessionRepository
) : UseCase<ServerTime, Nothing?>() {

    /**
     * If the repository returns null, the !! fails and onResult receives Left(ServerError) rather
     * than a Right.
     */
    override suspend fun run() = right(sessionRepository.getServerTimeWithZone()!!)
}
