/*
 * Reports, wrapped in Right, whether the session has new units waiting. AddNewUnits monitors such
 * units and ClearNewUnits dismisses them.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

class IsNewUnitsAvailable @Inject constructor(
    private val sessionRepository: SessionRepository,
    itemRepository: ItemRepository
) : UseCase<Boolean, Nothing?>() {

    override suspend fun run() = right(sessionRepository.isNewUnitsAvailable())
}
