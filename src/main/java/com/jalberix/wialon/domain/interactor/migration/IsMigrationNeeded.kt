package com.jalberix.wialon.domain.interactor.migration

import com.jalberix.wialon.domain.repository.MigrationRepository
import javax.inject.Inject

// Only constructed for SplashPresenter; nothing runs it
class IsMigrationNeeded @Inject constructor(migrationRepository: MigrationRepository)
