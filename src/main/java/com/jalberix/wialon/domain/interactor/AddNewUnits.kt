package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

// Adds the units created since the last check to the monitored ones
class AddNewUnits @Inject constructor(
    private val sessionRepository: SessionRepository
) : UseCase<Unit, Nothing?>() {

    override suspend fun run() = right(sessionRepository.addNewUnits())
}
