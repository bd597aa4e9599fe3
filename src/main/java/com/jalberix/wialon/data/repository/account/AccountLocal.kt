package com.jalberix.wialon.data.repository.account

/** Accounts signed in on this device: user name to token. */
interface AccountLocal {
    fun getAccounts(): Map<String, String>
    fun setAccounts(accounts: Map<String, String>)
    fun getActiveAccount(): String?
    fun setActiveAccount(name: String?)
}
