/*
 * Local store of units, groups, unit states and sensors that the repository reads for display and
 * updates after remote session changes.
 */
package com.jalberix.wialon.data.repository.item

import com.jalberix.wialon.data.model.GroupData
import com.jalberix.wialon.data.model.SensorData
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.model.item.UnitState

interface ItemLocal {

    fun getUnits(isHosting : Boolean) : List<UnitData>

    fun getAllUnits() : List<UnitData>

    fun getUnit(id : Long) : UnitData

    fun getGroupedUnits(isHosting : Boolean) : MutableMap<GroupData, List<UnitData>>

    /**
     * Takes full unit records to store and unit ids to drop.
     */
    fun updateSessionUnits(addUnits : List<UnitData>, removeIds : List<Long>)

    fun updateSessionGroups(groups : List<GroupData>, removeIds : List<Long>)

    fun updateUnitsFields(units : List<UnitData>)

    fun updateUnitsStates(unitsState : List<UnitState>)

    fun removeUnits(units : List<Long>)

    fun removeGroups(groups : List<Long>, units : List<Long>)

    /**
     * May return null; the repository turns null into an empty map.
     */
    fun getUnitStates() : Map<Long, UnitState>?

    fun getUnitState(unitId : Long) : UnitState?

    fun getSensors(unitId : Long) : MutableList<SensorData>

    /**
     * Ids of the groups currently stored; the repository sends them for removal in unit mode.
     */
    fun getGroupsId() : List<Long>

    fun clear()

}
