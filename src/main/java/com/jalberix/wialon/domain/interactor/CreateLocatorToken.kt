/*
 * Requests a locator token from the session for a time value and an array of unit ids, both stored
 * beforehand by params.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository

import javax.inject.Inject

class CreateLocatorToken @Inject constructor(private val sessionRepository: SessionRepository) : UseCase<String, Nothing?>() {

    private var time: Long? = null
    private var unitsIds: LongArray? = null

    /**
     * params must be called first; if time or unitsIds is still null, the !! operators throw
     * NullPointerException.
     */
    override suspend fun run(): Any {
        return sessionRepository.createLocatorToken(time!!, unitsIds!!).right()
    }

    fun params(time: Long, unitsIds: LongArray): CreateLocatorToken {
        this.time = time
        this.unitsIds = unitsIds
        return this
    }
}
