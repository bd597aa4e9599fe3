package com.jalberix.wialon.domain.interactor.monitoring

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

// Whether the monitored items are the web's list (hosting) or the app's own
class IsHostingMonitoringMode @Inject constructor(
    private val session: SessionRepository
) : UseCase<Boolean, Nothing?>() {

    override suspend fun run() = right(session.isHostingMonitoringMode())
}
