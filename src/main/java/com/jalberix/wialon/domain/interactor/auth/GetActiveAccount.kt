package com.jalberix.wialon.domain.interactor.auth

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AccountRepository
import javax.inject.Inject

// The user name of the active account; a failure when there is none
class GetActiveAccount @Inject constructor(
    private val accountRepository: AccountRepository
) : UseCase<String, Nothing?>() {

    override suspend fun run() = right(accountRepository.getActiveAccount()!!)
}
