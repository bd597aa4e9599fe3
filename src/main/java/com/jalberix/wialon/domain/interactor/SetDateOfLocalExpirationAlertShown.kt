package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

// Records that the Wialon Local expiration alert was shown now (ms), so it is shown once a day
class SetDateOfLocalExpirationAlertShown @Inject constructor(
    private val sessionRepository: SessionRepository
) : UseCase<Unit, Nothing?>() {

    override suspend fun run() = right(sessionRepository.setDateOfLastExpirationAlert(System.currentTimeMillis()))
}
