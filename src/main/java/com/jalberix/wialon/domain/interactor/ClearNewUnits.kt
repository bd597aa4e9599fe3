package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

// Dismisses the units created since the last check without monitoring them
class ClearNewUnits @Inject constructor(
    private val sessionRepository: SessionRepository
) : UseCase<Unit, Nothing?>() {

    override suspend fun run() = right(sessionRepository.clearNewUnits())
}
