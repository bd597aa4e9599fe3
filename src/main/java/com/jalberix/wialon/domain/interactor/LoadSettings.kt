/*
 * Returns the session's saved Settings as a success; PushService reads its ringtoneId to choose
 * the notification sound.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.Settings
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class LoadSettings @Inject constructor(
    private val sessionRepository: SessionRepository
) : UseCase<Settings, Nothing?>() {

    override suspend fun run() = right(sessionRepository.loadSettings())
}
