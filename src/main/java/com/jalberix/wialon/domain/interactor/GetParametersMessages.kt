/*
 * Collects parameter maps from ItemRepository for the units set by params and merges them into one
 * map.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.SessionRepository

import javax.inject.Inject

class GetParametersMessages @Inject constructor(
        private val itemRepository: ItemRepository,
        private val session: SessionRepository) : UseCase<Map<String, String>, Nothing?>() {

    lateinit var unitIds: List<Long>

    /**
     * unitIds is lateinit, so calling run before params throws
     * UninitializedPropertyAccessException.
     */
    override suspend fun run(): Any {
        val parameters = mutableMapOf<String, String>()
        // Null maps are skipped, and when two entries share a key, the map later in the list wins.
        itemRepository.updateDataFlagsParametersMessage(unitIds, true).forEach { map ->
            map?.let { parameters.putAll(it) }
        }
        // The same call is repeated with false after the values are read, and its result is
        // ignored.
        itemRepository.updateDataFlagsParametersMessage(unitIds, false)

        return parameters.right()
    }

    fun params(unitIds: List<Long>): GetParametersMessages {
        this.unitIds = unitIds
        return this
    }
}
