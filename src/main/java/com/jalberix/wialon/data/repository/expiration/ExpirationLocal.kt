package com.jalberix.wialon.data.repository.expiration

interface ExpirationLocal {
    /** The account's expiry time in seconds as last loaded; null when it does not expire or is not loaded. */
    fun getExpirationDate(): Long?
    fun setExpirationDate(date: Long?)
}
