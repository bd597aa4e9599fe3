/*
 * Keeps the token given to params and passes it to the session repository's login on run; the
 * token stays set, so a later run without params reuses the last one.
 */
package com.jalberix.wialon.domain.interactor.auth

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AnalyticsRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

// Opens a session on the server with the account's token
class Login @Inject constructor(
    private val sessionRepository: SessionRepository,
    analyticsRepository: AnalyticsRepository
) : UseCase<Unit, Nothing?>() {
    private var token = ""

    fun params(token: String): Login {
        this.token = token
        return this
    }

    override suspend fun run() = right(sessionRepository.login(token))
}
