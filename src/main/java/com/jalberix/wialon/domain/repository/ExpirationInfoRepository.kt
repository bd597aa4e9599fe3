package com.jalberix.wialon.domain.repository

interface ExpirationInfoRepository {
    // The account's expiry time in seconds, null when it does not expire; update: reload it from the server first
    fun getExpirationDate(update: Boolean): Long?
}
