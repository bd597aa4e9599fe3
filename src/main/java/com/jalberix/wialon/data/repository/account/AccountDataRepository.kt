/*
 * Keeps accounts as a name-to-token map in AccountLocal. Adding an existing name replaces its
 * token, and asking for the token of an unknown name throws NoSuchElementException.
 */
package com.jalberix.wialon.data.repository.account

import com.jalberix.wialon.domain.repository.AccountRepository

class AccountDataRepository(private val accountLocal: AccountLocal) : AccountRepository {

    override fun addAccount(name: String, token: String) = accountLocal.setAccounts(accountLocal.getAccounts() + (name to token))

    override fun getAccountToken(name: String): String = accountLocal.getAccounts().getValue(name)

    override fun getActiveAccount(): String? = accountLocal.getActiveAccount()

    override fun setActiveAccount(name: String?) = accountLocal.setActiveAccount(name)
}
