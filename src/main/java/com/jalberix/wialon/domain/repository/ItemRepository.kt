/*
 * Interface for reading units, unit states, groups and resources, and for refreshing the session's
 * item list.
 */
package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.domain.entities.Resource
import com.jalberix.wialon.domain.entities.SimpleUnit
import com.jalberix.wialon.domain.entities.UnitState

interface ItemRepository {
    fun getUnitStates(): Map<Long, UnitState>

    /**
     * Both unit queries take a hosting flag, the same flag GetMonitoringGroupIds resolves.
     */
    fun getUnits(isHosting: Boolean): List<AppUnit>

    /**
     * The map groups units under their Group key.
     */
    fun getGroupedUnits(isHosting: Boolean): Map<Group, List<AppUnit>>

    fun searchResources(): List<Resource>

    /**
     * Both single-unit lookups return null when no match is given back.
     */
    fun getUnit(unitId: Long): AppUnit?

    fun getAllUnits(): List<AppUnit>

    fun searchUnits(): List<SimpleUnit>

    fun searchGroups(): List<Group>

    fun getUnitState(unitId: Long): UnitState?

    fun updateDataFlagsParametersMessage(
        unitIds: List<Long>,
        isEnable: Boolean
    ): List<Map<String, String>>

    /**
     * Takes the session id explicitly rather than from a session.
     */
    fun getHardware(hardwareId: Long, sid: String): String

    /**
     * Called by UpdateSessionItems with its isUnitsTab value.
     */
    fun updateSessionItems(isUnits: Boolean)
}
