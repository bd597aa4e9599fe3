package com.jalberix.wialon.domain.interactor.auth

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AccountRepository
import javax.inject.Inject

// The user names of the stored accounts
class GetAccounts @Inject constructor(
    private val accountRepository: AccountRepository
) : UseCase<List<String>, Nothing?>() {

    override suspend fun run() = right(accountRepository.getAccounts())
}
