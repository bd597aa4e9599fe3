/*
 * Use case that stores the first-start flag in the app settings.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AppSettingsRepository
import javax.inject.Inject

class SetIsFirstStart @Inject constructor(
    private val appSettingsRepository: AppSettingsRepository
) : UseCase<Unit, Nothing?>() {
    /**
     * Defaults to false, so execute() without params stores false.
     */
    private var isFirstStart = false

    fun params(isFirstStart: Boolean): SetIsFirstStart {
        this.isFirstStart = isFirstStart
        return this
    }

    override suspend fun run() = right(appSettingsRepository.setIsFirstStart(isFirstStart))
}
