/*
 * Reads isLocatorAvailable from SessionRepository and returns it wrapped with right(); this class
 * keeps no state, so each run reads the session again.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository

import javax.inject.Inject

class IsLocatorAvailable @Inject constructor(
        private val sessionRepository: SessionRepository) : UseCase<Boolean, Nothing?>() {

    override suspend fun run(): Any {
        return sessionRepository.isLocatorAvailable.right()
    }
}
