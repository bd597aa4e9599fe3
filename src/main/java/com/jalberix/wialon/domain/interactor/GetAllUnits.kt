/*
 * Loads the monitored units from either the hosting list or the app's list, depending on the
 * session's monitoring mode.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

// The monitored units (for the map)
class GetAllUnits @Inject constructor(
    private val itemRepository: ItemRepository,
    private val sessionRepository: SessionRepository
) : UseCase<List<AppUnit>, Nothing?>() {

    /**
     * The mode is read on every run, so a mode changed in the meantime applies to the next
     * execute().
     */
    override suspend fun run() = right(itemRepository.getUnits(sessionRepository.isHostingMonitoringMode()))
}
