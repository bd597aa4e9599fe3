package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

// The unit screen's last tab and its open state
class GetUnitInfoTab @Inject constructor(
    private val sessionRepository: SessionRepository
) : UseCase<Pair<Int, Int>, Nothing?>() {

    override suspend fun run() = right(sessionRepository.getUnitInfoTab())
}
