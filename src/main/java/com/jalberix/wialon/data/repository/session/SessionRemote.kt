/*
 * Declares the server calls that check or end a session, log in by token to get SessionData,
 * delete tokens and create locator tokens.
 */
package com.jalberix.wialon.data.repository.session

import com.jalberix.wialon.data.model.SessionData

interface SessionRemote {

    fun checkSession(sid: String)

    fun logout(sid: String)

    fun loginToken(applicationId: String, token: String): SessionData

    fun deleteToken(token: String, sid: String)

    fun createLocatorToken(time: Long, unitsIds: LongArray, sid : String): String
}
