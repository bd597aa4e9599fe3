package com.jalberix.wialon.domain.interactor.auth

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AccountRepository
import javax.inject.Inject

// Stores the account the sign-in page handed over (user name and token) as the active one
class AddAccount @Inject constructor(
    private val accountRepository: AccountRepository
) : UseCase<Unit, Nothing?>() {
    private var name = ""
    private var token = ""

    fun params(name: String, token: String): AddAccount {
        this.name = name
        this.token = token
        return this
    }

    override suspend fun run(): Any {
        accountRepository.addAccount(name, token)
        return right(accountRepository.setActiveAccount(name))
    }
}
