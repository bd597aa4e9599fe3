package com.jalberix.wialon.domain.interactor.auth

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AccountRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

// Closes the session; with no active account the next start shows the sign-in
class Logout @Inject constructor(
    private val sessionRepository: SessionRepository,
    private val accountRepository: AccountRepository
) : UseCase<Unit, Nothing?>() {

    override suspend fun run(): Any {
        sessionRepository.logout(sessionRepository.sid)
        return right(accountRepository.setActiveAccount(null))
    }
}
