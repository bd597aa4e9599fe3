/*
 * Use case that stores the unit screen's tab pair in the session.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class SetUnitInfoTab @Inject constructor(
    private val sessionRepository: SessionRepository
) : UseCase<Unit, Nothing?>() {
    /**
     * Null until params runs; run passes it on unchanged, so executing first hands null to the
     * repository.
     */
    private var tab: Pair<Int, Int>? = null

    fun params(tab: Pair<Int, Int>): SetUnitInfoTab {
        this.tab = tab
        return this
    }

    override suspend fun run() = right(sessionRepository.setUnitInfoTab(tab))
}
