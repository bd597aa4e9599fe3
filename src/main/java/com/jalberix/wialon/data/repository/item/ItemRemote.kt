/*
 * Remote item API: it loads units, groups, resources, events, templates and hardware types, and
 * changes what the server session tracks. Every call takes a session id. Calls that change session
 * items return lists keyed by item type, and the repository reads units under AVL_UNIT and groups
 * under AVL_UNIT_GROUP.
 */
package com.jalberix.wialon.data.repository.item

import com.jalberix.wialon.data.model.GroupData
import com.jalberix.wialon.data.model.ResourceData
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.repository.notification.NotificationData
import com.jalberix.wialon.data.repository.reports.ReportTemplateData
import com.jalberix.wialon.data.wialon.ItemType

interface ItemRemote {

    fun loadAvlEvents(sessionIds : Map<ItemType, Set<Long>>, sid : String) : SortedItemEvents

    fun loadCheckUpdates(lang : String, measure : Int, sid : String) : UnitsStateEvents

    fun loadAllUnits(sid : String) : MutableList<UnitData>

    fun loadAllGroups(sid : String) : MutableList<GroupData>

    /**
     * Unit lists are always passed; either group list may be null, as the repository does to skip
     * adding or removing groups.
     */
    fun updateSessionItems(addUnits : List<Long>, removeUnits : List<Long>, addGroups : List<Long>?, removeGroups : List<Long>?, sid : String) : MutableMap<ItemType, List<*>>

    /**
     * Turns the parameters data flag on or off for the given units and returns their refreshed
     * data keyed by item type.
     */
    fun updateDataFlagsParametersMessage(unitIds : List<Long>, enable : Boolean, sid : String) : MutableMap<ItemType, List<*>>

    fun addNewUnits(userId : Long, items : List<Long>, monitoringUnits : List<Long>, sid : String) : MutableMap<ItemType, List<*>>

    fun clearNewUnits(itemId : Long, sid : String)

    fun changeGeofencePreferences(itemId : Long, param : String, sid : String)

    fun loadAllResources(sid : String) : MutableList<ResourceData>

    fun loadNotificationTemplate(resourceId : Long, sid : String) : List<NotificationData>

    fun loadReportsTemplate(resourceId : Long, sid : String) : List<ReportTemplateData>

    /**
     * Returns the hardware type as a string for the given hardware id.
     */
    fun loadHardwareType(hardwareId : Long, sid : String) : String
}
