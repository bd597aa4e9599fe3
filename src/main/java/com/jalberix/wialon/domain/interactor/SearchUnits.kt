/*
 * Returns every unit the user can see as UnitExt, sorted by name.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.UnitExt
import com.jalberix.wialon.domain.repository.ItemRepository
import javax.inject.Inject

// Every unit the user can see, by name
class SearchUnits @Inject constructor(
    private val itemRepository: ItemRepository
) : UseCase<List<UnitExt>, Nothing?>() {

    /**
     * Each unit is turned into a UnitExt with the same id, name and icon URL, then sorted by name
     * ignoring case, so "truck 2" comes before "Van".
     */
    override suspend fun run() = right(
        itemRepository.searchUnits()
            .map { UnitExt(it.id, it.name, it.iconUrl) }
            .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })
    )
}
