/*
 * Asks the item repository to update session items for the units tab or the other tab and returns
 * right of the result. params must be called first.
 */
package com.jalberix.wialon.domain.interactor.monitoring

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.ItemRepository
import javax.inject.Inject

class UpdateSessionItems @Inject constructor(
    private val itemRepository: ItemRepository
) : UseCase<Unit, Nothing?>() {
    /**
     * run requires a non-null value, so params has to set it before every first run.
     */
    private var isUnitsTab: Boolean? = null

    fun params(isUnitsTab: Boolean): UpdateSessionItems {
        this.isUnitsTab = isUnitsTab
        return this
    }

    override suspend fun run() = right(
        itemRepository.updateSessionItems(isUnitsTab!!)
    )
}
