/*
 * Stores in the session whether the units tab is the current monitoring tab, using the flag from
 * params, which defaults to true.
 */
package com.jalberix.wialon.domain.interactor.monitoring

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class SetMonitoringTab @Inject constructor(
    private val session: SessionRepository
) : UseCase<Unit, Nothing?>() {
    private var isUnits = true

    fun params(isUnits: Boolean): SetMonitoringTab {
        this.isUnits = isUnits
        return this
    }

    override suspend fun run() = right(session.setIsUnitsMonitoringMode(isUnits))
}
