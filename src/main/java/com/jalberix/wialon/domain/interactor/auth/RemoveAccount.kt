package com.jalberix.wialon.domain.interactor.auth

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AccountRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

// Forgets the account; the active one is signed out first and its token removed on the server
class RemoveAccount @Inject constructor(
    private val sessionRepository: SessionRepository,
    private val accountRepository: AccountRepository
) : UseCase<Unit, Nothing?>() {
    private var name = ""

    fun params(name: String): RemoveAccount {
        this.name = name
        return this
    }

    override suspend fun run(): Any {
        if (accountRepository.getActiveAccount() == name) {
            sessionRepository.logout(sessionRepository.sid, isNeedToRemoveToken = true)
            accountRepository.setActiveAccount(null)
        }
        return right(accountRepository.removeAccount(name))
    }
}
