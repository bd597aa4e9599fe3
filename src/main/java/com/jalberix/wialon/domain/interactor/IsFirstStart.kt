/*
 * Returns, as a success, whether the app settings still mark this launch as the app's first start.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AppSettingsRepository
import javax.inject.Inject

class IsFirstStart @Inject constructor(
    private val appSettingsRepository: AppSettingsRepository
) : UseCase<Boolean, Nothing?>() {

    override suspend fun run() = right(appSettingsRepository.isFirstStart())
}
