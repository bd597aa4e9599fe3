/*
 * Returns the stored token of the account whose name was last given to params; params returns this
 * instance, so setting the name and running chain together.
 */
package com.jalberix.wialon.domain.interactor.auth

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AccountRepository
import javax.inject.Inject

class GetAccountToken @Inject constructor(
    private val accountRepository: AccountRepository
) : UseCase<String, Nothing?>() {
    private var name = ""

    fun params(name: String): GetAccountToken {
        this.name = name
        return this
    }

    override suspend fun run() = right(accountRepository.getAccountToken(name))
}
