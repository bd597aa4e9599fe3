/*
 * Repository that gives the domain layer units, groups, resources and unit states by combining a
 * remote item source, a local item store and session data. Reads come from the local store and are
 * mapped to domain objects with the session's measure, server time zone, direction and parameters
 * flags. Writes go the other way: remote calls return maps keyed by item type, and their unit and
 * group lists are written into the local store. updateSessionItems compares stored units with the
 * session's monitoring list, updates the remote session, refreshes local data and then notifies
 * observers with a unit-update event.
 */
package com.jalberix.wialon.data.repository.item

import com.jalberix.wialon.data.mapper.toDomain as toUnitStateDomain
import com.jalberix.wialon.data.model.GroupData
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.repository.BaseRepository
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.domain.entities.Resource
import com.jalberix.wialon.domain.entities.SimpleUnit
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.ItemRepository
import javax.inject.Inject

internal class ItemDataRepository @Inject constructor(private val itemRemote : ItemRemote,
                                                      private val itemLocal : ItemLocal,
                                                      private val sessionLocal : SessionLocal,
                                                      private val eventObservable : EventObservable
) : BaseRepository(), ItemRepository {

    /**
     * Holds the last hardware type loaded by getHardware.
     */
    var hardware : String = ""

    override fun searchUnits() : List<SimpleUnit> = withTry {
        itemRemote.loadAllUnits(sessionLocal.sid).toSimpleUnitList()
    }

    override fun searchGroups() : List<Group> = withTry { itemRemote.loadAllGroups(sessionLocal.sid).toGroupList() }

    /**
     * Resource ids are cached in the session as strings; the first call loads them remotely and
     * stores them, and later calls build each Resource from its id alone.
     */
    override fun searchResources() : List<Resource> = withTry {
        val list = sessionLocal.resources

        if (list != null) {
            list.map { Resource(it.toLong()) }
        }
        else {
            val data = itemRemote.loadAllResources(sessionLocal.sid)
            sessionLocal.resources = data.map { it.id.toString() }
            data.toResourcesList()
        }
    }

    override fun getUnits(isHosting : Boolean) : List<AppUnit> = withTry {
        itemLocal.getUnits(isHosting).toAppUnitList(sessionLocal.measureUser, sessionLocal.serverTimeWithZone, sessionLocal.isShowDirection, sessionLocal.isParametersAvailable)
    }

    override fun updateDataFlagsParametersMessage(unitIds : List<Long>, isEnable : Boolean) : List<Map<String, String>> {
        // Only the AVL_UNIT entry of the result is used; if it is absent, an empty list is stored
        // locally and an empty list is returned.
        val data: MutableMap<ItemType, List<*>> = itemRemote.updateDataFlagsParametersMessage(unitIds, isEnable, sessionLocal.sid)

        var unitList : List<UnitData> = arrayListOf()

        if (data.containsKey(ItemType.AVL_UNIT)) {
            unitList = data[ItemType.AVL_UNIT] as List<UnitData>
        }

        itemLocal.updateUnitsFields(unitList)

        // One parameters map per unit, in the order of the remote list.
        return unitList.map { it.parameters }
    }

    override fun getAllUnits() : List<AppUnit> = withTry {
        itemLocal.getAllUnits().toAppUnitList(sessionLocal.measureUser, sessionLocal.serverTimeWithZone, sessionLocal.isShowDirection, sessionLocal.isParametersAvailable)
    }

    override fun getUnit(unitId : Long) : AppUnit = withTry {
        itemLocal.getUnit(unitId).toDomain(sessionLocal.measureUser, sessionLocal.serverTimeWithZone, sessionLocal.isShowDirection, sessionLocal.isParametersAvailable)
    }

    /**
     * Group keys and unit lists are both mapped to domain objects, with units mapped the same way
     * as in getUnits.
     */
    override fun getGroupedUnits(isHosting : Boolean) : MutableMap<Group, List<AppUnit>> = withTry {
        val result: MutableMap<Group, List<AppUnit>> = mutableMapOf()

        itemLocal.getGroupedUnits(isHosting).forEach {
            result[it.key.toDomain()] = it.value.toAppUnitList(sessionLocal.measureUser, sessionLocal.serverTimeWithZone, sessionLocal.isShowDirection, sessionLocal.isParametersAvailable)
        }

        result
    }

    /**
     * Syncs monitored items with the session. Example: stored units [1, 2] and session units [2,
     * 3] give add [3] and remove [1]. After a session id change, all session units are added, none
     * are removed, and the flag is cleared so the next call diffs again.
     */
    override fun updateSessionItems(isUnits : Boolean) {
        withTry {
            val isHosting = sessionLocal.isHostingMonitoringMode
            val oldUnits = getAllUnits().map { it.id }
            val newUnits = sessionLocal.getMonitoringUnitIds(isHosting, isUnits)
            val addUnits = arrayListOf<Long>()
            val removeUnits = arrayListOf<Long>()
            val addItems = newUnits.filterNot { oldUnits.contains(it) }
            val removeItems = oldUnits.filterNot { newUnits.contains(it) }

            if (sessionLocal.isSidChanged) {
                addUnits.addAll(newUnits)
                removeUnits.addAll(listOf())
                sessionLocal.isSidChanged = false
            }
            else {
                addUnits.addAll(addItems)
                removeUnits.addAll(removeItems)
            }

            val oldGroups = itemLocal.getGroupsId()
            val newGroups = sessionLocal.getGroupsIds(isHosting)

            // In unit mode no groups are added and the stored groups are removed; in group mode
            // the session groups are added and none are removed.
            val data : MutableMap<ItemType, List<*>> = itemRemote.updateSessionItems(addUnits, removeUnits, if (isUnits) null else newGroups, if (isUnits) oldGroups else null, sessionLocal.sid)

            var unitList : List<UnitData> = arrayListOf()

            if (data.containsKey(ItemType.AVL_UNIT)) {
                unitList = data[ItemType.AVL_UNIT] as List<UnitData>
            }

            // Writes the returned units and drops the removed ids before groups are handled.
            itemLocal.updateSessionUnits(unitList, removeUnits)

            var groupList : List<GroupData> = arrayListOf()

            if (data.containsKey(ItemType.AVL_UNIT_GROUP)) {
                groupList = data[ItemType.AVL_UNIT_GROUP] as List<GroupData>
            }

            // Group mode passes an empty removal list, so no stored groups are dropped here.
            itemLocal.updateSessionGroups(groupList, if (isUnits) oldGroups else listOf())

            // Observers are notified only after both local updates, so they read the new data.
            eventObservable.notify(Event.UNIT_UPDATE)
        }
    }

    /**
     * A null result from the local store becomes an empty map.
     */
    override fun getUnitStates() : Map<Long, UnitState> = itemLocal.getUnitStates()?.mapValues { it.value.toUnitStateDomain(sessionLocal.serverTimeWithZone) } ?: emptyMap()

    override fun getUnitState(unitId : Long) : UnitState? {
        val unitState = itemLocal.getUnitState(unitId)

        return unitState?.toUnitStateDomain(sessionLocal.serverTimeWithZone)
    }

    /**
     * Loads the hardware type remotely, keeps it in the hardware field and returns it.
     */
    override fun getHardware(hardwareId : Long, sid : String) : String = withTry {
        hardware = itemRemote.loadHardwareType(hardwareId, sid)
        hardware
    }
}
