package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.AppSettingsRepository
import javax.inject.Inject

class SetIsScaleFActorEventSent @Inject constructor(
    private val appSettingsRepository: AppSettingsRepository
) : UseCase<Unit, Nothing?>() {
    private var isSent = false

    fun params(isSent: Boolean): SetIsScaleFActorEventSent {
        this.isSent = isSent
        return this
    }

    override suspend fun run() = right(appSettingsRepository.setIsFontScaleEventSent(isSent))
}
