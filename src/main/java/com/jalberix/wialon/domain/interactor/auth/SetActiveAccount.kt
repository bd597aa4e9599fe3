package com.jalberix.wialon.domain.interactor.auth

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AccountRepository
import javax.inject.Inject

// DI builds it with no arguments and injects the repository into the field
class SetActiveAccount @Inject constructor() : UseCase<Unit, Nothing?>() {
    @Inject
    lateinit var accountRepository: AccountRepository
    private var name = ""

    fun params(name: String): SetActiveAccount {
        this.name = name
        return this
    }

    override suspend fun run() = right(accountRepository.setActiveAccount(name))
}
