/*
 * Keeps the session's units, groups and unit states in three maps guarded by one lock: every
 * method is @Synchronized on the same instance, so each read returns a copy taken while no write
 * is running. Units and groups keep insertion order, which is the order lists come out in; states
 * need no order. Removing a unit also drops its state, and clear empties all three maps together.
 */
package com.jalberix.wialon.local.memory

import com.jalberix.wialon.data.model.GroupData
import com.jalberix.wialon.data.model.SensorData
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.model.item.UnitState
import com.jalberix.wialon.data.repository.item.ItemLocal

/** The session's units, groups and unit states, in memory (the server sends them again in each session). */
class ItemLocalImpl : ItemLocal {
    /**
     * Replacing a unit whose id is already present keeps its original position in the order.
     */
    private val units = LinkedHashMap<Long, UnitData>()
    private val groups = LinkedHashMap<Long, GroupData>()
    private val states = HashMap<Long, UnitState>()

    // the session holds the units of the current monitoring mode only
    @Synchronized
    override fun getUnits(isHosting: Boolean): List<UnitData> = units.values.toList()

    @Synchronized
    override fun getAllUnits(): List<UnitData> = units.values.toList()

    @Synchronized
    override fun getUnit(id: Long): UnitData = units.getValue(id)

    @Synchronized
    override fun getGroupedUnits(isHosting: Boolean): MutableMap<GroupData, List<UnitData>> =
        groups.values.associateWithTo(LinkedHashMap()) { group -> group.unitIds.mapNotNull { units[it] } }

    @Synchronized
    override fun updateSessionUnits(addUnits: List<UnitData>, removeIds: List<Long>) {
        // Removals run before additions, so an id in both lists ends up held, but without a state.
        removeIds.forEach { units.remove(it); states.remove(it) }
        addUnits.forEach { units[it.id] = it }
    }

    @Synchronized
    override fun updateSessionGroups(groups: List<GroupData>, removeIds: List<Long>) {
        removeIds.forEach { this.groups.remove(it) }
        groups.forEach { this.groups[it.id] = it }
    }

    /** Takes over the changed fields of units already in the session. */
    @Synchronized
    override fun updateUnitsFields(units: List<UnitData>) {
        // Updates for ids not in the session are dropped rather than added.
        units.forEach { update -> this.units[update.id]?.update(update) }
    }

    @Synchronized
    override fun updateUnitsStates(unitsState: List<UnitState>) {
        unitsState.forEach { states[it.unitId] = it }
    }

    @Synchronized
    override fun removeUnits(units: List<Long>) = updateSessionUnits(emptyList(), units)

    @Synchronized
    override fun removeGroups(groups: List<Long>, units: List<Long>) {
        updateSessionGroups(emptyList(), groups)
        removeUnits(units)
    }

    @Synchronized
    override fun getUnitStates(): Map<Long, UnitState>? = HashMap(states)

    @Synchronized
    override fun getUnitState(unitId: Long): UnitState? = states[unitId]

    @Synchronized
    override fun getSensors(unitId: Long): MutableList<SensorData> = units[unitId]?.sensors.orEmpty().toMutableList()

    @Synchronized
    override fun getGroupsId(): List<Long> = groups.keys.toList()

    @Synchronized
    override fun clear() {
        units.clear()
        groups.clear()
        states.clear()
    }
}
