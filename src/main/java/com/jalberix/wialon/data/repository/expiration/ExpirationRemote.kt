package com.jalberix.wialon.data.repository.expiration

interface ExpirationRemote {

    /** The account's expiry time in seconds (core/get_account_data), null when it does not expire. */
    fun loadExpirationDate(sid: String): Long?
}
