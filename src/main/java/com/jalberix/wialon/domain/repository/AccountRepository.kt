package com.jalberix.wialon.domain.repository

// The accounts signed in on this device, by user name, each with its token; the active one signs in at start
interface AccountRepository {
    fun addAccount(name: String, token: String)

    fun getAccountToken(name: String): String

    fun getActiveAccount(): String?

    fun setActiveAccount(name: String?)
}
