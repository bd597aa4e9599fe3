/*
 * Returns every unit group the user can see, sorted by name.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.domain.repository.ItemRepository
import javax.inject.Inject

// Every unit group the user can see, by name
class SearchGroups @Inject constructor(
    private val itemRepository: ItemRepository
) : UseCase<List<Group>, Nothing?>() {

    /**
     * The sort ignores case, so "alpha" comes before "Beta". Groups with equal names keep the
     * repository's order, because sortedWith is stable.
     */
    override suspend fun run() =
        right(itemRepository.searchGroups().sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name }))
}
