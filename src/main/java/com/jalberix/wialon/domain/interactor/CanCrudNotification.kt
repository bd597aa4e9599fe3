/*
 * Returns the settings repository's canCrudNotification answer as Right. Exceptions thrown there
 * reach the caller as Left through UseCase.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SettingsRepository
import javax.inject.Inject

class CanCrudNotification @Inject constructor(
    private val settingsRepository: SettingsRepository
) : UseCase<Boolean, Nothing?>() {

    override suspend fun run() = right(settingsRepository.canCrudNotification())
}
