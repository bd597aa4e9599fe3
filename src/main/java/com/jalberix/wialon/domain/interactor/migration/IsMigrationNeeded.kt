package com.jalberix.wialon.domain.interactor.migration

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.MigrationRepository
import javax.inject.Inject

class IsMigrationNeeded @Inject constructor(
    private val migrationRepository: MigrationRepository
) : UseCase<Boolean, Nothing?>() {

    override suspend fun run() = right(migrationRepository.isMigrationNeeded())
}
