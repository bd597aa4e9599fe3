package com.jalberix.wialon.data.model

/**
 * Only baseUrl and localExpirationDate may be left unset. Every other field must be given at
 * construction.
 */
class SessionData(
        var sessionId: String,
        var ajaxVersion: String,
        var localVersion: String,
        var sessionStartTime: Long,
        var user: UserData,
        var baseUrl: String?,
        /** Wialon Local only: the server licence's expiry time in seconds */
        var localExpirationDate: Long? = null
)
