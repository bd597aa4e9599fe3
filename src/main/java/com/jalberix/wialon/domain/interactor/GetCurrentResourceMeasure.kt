package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

// The measure system of the session's resource
class GetCurrentResourceMeasure @Inject constructor(
    private val sessionRepository: SessionRepository
) : UseCase<Int, Nothing?>() {

    override suspend fun run() = right(sessionRepository.getCurrentResourceMeasureSystem())
}
