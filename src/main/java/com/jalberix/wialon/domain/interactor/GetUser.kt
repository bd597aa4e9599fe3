/*
 * Returns the signed-in user from the session.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppUser
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

// The signed-in user
class GetUser @Inject constructor(
    private val sessionRepository: SessionRepository
) : UseCase<AppUser, Nothing?>() {

    /**
     * If there is no user, the !! fails and the result is Left(ServerError) rather than
     * Right(null).
     */
    override suspend fun run() = right(sessionRepository.getUser()!!)
}
