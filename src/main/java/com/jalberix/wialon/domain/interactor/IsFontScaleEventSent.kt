package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.repository.AppSettingsRepository
import javax.inject.Inject

// Only constructed for SplashPresenter; nothing runs it
class IsFontScaleEventSent @Inject constructor(appSettingsRepository: AppSettingsRepository)
