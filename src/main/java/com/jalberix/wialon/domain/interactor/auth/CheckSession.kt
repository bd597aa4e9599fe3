package com.jalberix.wialon.domain.interactor.auth

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

// Whether the stored session is still open on the server: a failure when it is not
class CheckSession @Inject constructor(
    private val sessionRepository: SessionRepository
) : UseCase<Unit, Nothing?>() {

    override suspend fun run() = right(sessionRepository.checkSession(sessionRepository.sid))
}
