/*
 * Talks to Wialon about the session's items. It polls avl_evts and check_updates for changes,
 * lists units, groups and resources with core/search_items, adds or removes session items with
 * core/update_data_flags, and writes the user's custom properties. Adding or removing units is
 * also passed to EventsRemote. Every call goes through WialonService, so server errors become
 * thrown failures and network errors IOExceptions.
 */
package com.jalberix.wialon.remote.item

import com.google.gson.JsonObject
import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.model.GroupData
import com.jalberix.wialon.data.model.ResourceData
import com.jalberix.wialon.data.model.UserData
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.model.item.UnitState
import com.jalberix.wialon.data.repository.events.EventsRemote
import com.jalberix.wialon.data.repository.item.ItemRemote
import com.jalberix.wialon.data.repository.item.SortedItemEvents
import com.jalberix.wialon.data.repository.item.UnitsStateEvents
import com.jalberix.wialon.data.repository.notification.NotificationData
import com.jalberix.wialon.data.repository.reports.ReportTemplateData
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.remote.api.ApiClient
import com.jalberix.wialon.remote.api.FLAGS_BASE
import com.jalberix.wialon.remote.api.FLAGS_RESOURCE
import com.jalberix.wialon.remote.api.FLAGS_UNIT
import com.jalberix.wialon.remote.api.FLAG_MESSAGE_PARAMS
import com.jalberix.wialon.remote.api.FLAG_NOTIFICATIONS
import com.jalberix.wialon.remote.api.SVC_CORE_GET_HARDWARE_TYPE
import com.jalberix.wialon.remote.api.SVC_GET_REPORT_DATA
import com.jalberix.wialon.remote.api.SVC_EVENTS_CHECK_UPDATES
import com.jalberix.wialon.remote.api.SVC_SEARCH_ITEMS
import com.jalberix.wialon.remote.api.SVC_UPDATE_CUSTOM_PROPERTY
import com.jalberix.wialon.remote.api.SVC_UPDATE_DATA_FLAGS
import com.jalberix.wialon.remote.api.URL_LOAD_AVL_EVENTS
import com.jalberix.wialon.remote.api.WialonService
import com.jalberix.wialon.remote.events.toPoint
import com.jalberix.wialon.remote.parser.parseItemData

/** User properties the app writes (item/update_custom_property): units found new on the account, visible geofences. */
const val PROPERTY_NEW_UNITS = "new_units"
const val PROPERTY_MAP_ZONES = "map_zones"
/** The monitored units / groups: "monu"/"mongr" are the web's lists, "app_monu"/"app_mongr" the app's. */
fun monitoringProperty(isHosting: Boolean, isGroups: Boolean) = (if (isHosting) "" else "app_") + if (isGroups) "mongr" else "monu"

class ItemService(client: ApiClient, urlHelper: UrlHelper, private val events: EventsRemote) : WialonService(client, urlHelper), ItemRemote {

    override fun loadAvlEvents(sessionIds: Map<ItemType, Set<Long>>, sid: String): SortedItemEvents {
        // avl_evts is posted with only the session id, without svc or params, and is answered with
        // the events and the server time.
        val response = post(URL_LOAD_AVL_EVENTS, mapOf("sid" to sid), ::parseAvlEventsResponse)
        val updates = linkedMapOf<Long, JsonObject>()
        val deleted = mutableListOf<Long>()
        // Several "u" events for one item are merged into one JSON object, and a later section
        // replaces an earlier one of the same name. The map keeps the order in which items were
        // first seen, and "m" events are ignored here.
        for (event in response.events.orEmpty()) {
            when (event.type) {
                "u" -> updates.getOrPut(event.id) { JsonObject() }.apply { event.data!!.asJsonObject.entrySet().forEach { add(it.key, it.value) } }
                "d" -> deleted.add(event.id)
            }
        }
        val units = mutableListOf<UnitData>()
        var user: UserData? = null
        var resource: ResourceData? = null
        for ((id, json) in updates) {
            // An id that no session type set holds is skipped; if several sets hold it, the first
            // matching entry's type is used.
            val type = sessionIds.entries.firstOrNull { id in it.value }?.key ?: continue
            // Units are collected in a list. For users and resources only the last one parsed is
            // kept, and any other result is dropped.
            when (val data = parseItemData(gson, type, id, json, urlHelper.apiUrl)) {
                is UnitData -> units.add(data)
                is UserData -> user = data
                is ResourceData -> resource = data
            }
        }
        // Deleted ids are reported only if they belong to the session's units or groups. For
        // example, deleted [5, 9] with units {5} and no groups gives units [5] and groups [].
        return SortedItemEvents(
            user, resource, units, response.serverTime,
            deleted.filter { sessionIds[ItemType.AVL_UNIT]?.contains(it) == true },
            deleted.filter { sessionIds[ItemType.AVL_UNIT_GROUP]?.contains(it) == true }
        )
    }

    override fun loadCheckUpdates(lang: String, measure: Int, sid: String): UnitsStateEvents {
        val params = mapOf("lang" to lang, "measure" to measure, "detalization" to 3)
        val states = request(SVC_EVENTS_CHECK_UPDATES, params, sid, ::parseUnitStateResponse).states
        // Each unit state copies its trip fields, which are all null when there is no trip, plus
        // its ignition; distance is truncated to an Int.
        return UnitsStateEvents(states.map { (id, state) ->
            val trip = state.trip
            UnitState(
                id, trip?.from?.toPoint(), trip?.to?.toPoint(), trip?.state, state.ignition, trip?.maxSpeed,
                trip?.currSpeed, trip?.avgSpeed, trip?.format?.get("avg_speed"), trip?.distance?.toInt(),
                trip?.format?.get("distance"), trip?.odometer, trip?.course, trip?.altitude
            )
        })
    }

    /**
     * Units and groups are listed with base flags only, resources with the full resource flags.
     */
    override fun loadAllUnits(sid: String): MutableList<UnitData> =
        searchItems(ItemType.AVL_UNIT, FLAGS_BASE, sid).map { it.data as UnitData }.toMutableList()

    override fun loadAllGroups(sid: String): MutableList<GroupData> =
        searchItems(ItemType.AVL_UNIT_GROUP, FLAGS_BASE, sid).map { it.data as GroupData }.toMutableList()

    override fun loadAllResources(sid: String): MutableList<ResourceData> =
        searchItems(ItemType.AVL_RESOURCE, FLAGS_RESOURCE, sid).map { it.data as ResourceData }.toMutableList()

    /**
     * With no id every item of the type is listed; with an id, only that item.
     */
    private fun searchItems(type: ItemType, flags: Int, sid: String, id: Long? = null) =
        request(SVC_SEARCH_ITEMS, searchParams(type, flags, id), sid) { parseLoadItemsResponse(it, urlHelper.apiUrl) }

    /**
     * All add (mode 1) and remove (mode 2) specs go in one request. A null group list counts as
     * empty, and EventsRemote receives only the unit changes.
     */
    override fun updateSessionItems(
        addUnits: List<Long>, removeUnits: List<Long>, addGroups: List<Long>?, removeGroups: List<Long>?, sid: String
    ): MutableMap<ItemType, List<*>> = updateDataFlags(
        addUnits.map { flagsSpec(it, FLAGS_UNIT, 1) } + removeUnits.map { flagsSpec(it, FLAGS_UNIT, 2) } +
            addGroups.orEmpty().map { flagsSpec(it, FLAGS_BASE, 1) } + removeGroups.orEmpty().map { flagsSpec(it, FLAGS_BASE, 2) },
        sid
    ).also { events.updateUnitsEvents(addUnits.toSet(), removeUnits.toSet(), sid) }

    /**
     * Turns the message-parameters flag on (mode 1) or off (mode 2) for each unit, without telling
     * EventsRemote.
     */
    override fun updateDataFlagsParametersMessage(unitIds: List<Long>, enable: Boolean, sid: String): MutableMap<ItemType, List<*>> =
        updateDataFlags(unitIds.map { flagsSpec(it, FLAG_MESSAGE_PARAMS, if (enable) 1 else 2) }, sid)

    private fun updateDataFlags(specs: List<Map<String, Any>>, sid: String) =
        parseDataFlags(gson, request(SVC_UPDATE_DATA_FLAGS, updateDataFlagsParams(specs), sid), urlHelper.apiUrl)

    /** Adds the new units to the session and to the app's monitored units. */
    override fun addNewUnits(userId: Long, items: List<Long>, monitoringUnits: List<Long>, sid: String): MutableMap<ItemType, List<*>> {
        // The list is saved under app_monu, because isHosting is false. Then events are updated,
        // and only then do the units join the session; a failure in an earlier step stops the
        // later ones.
        updateProperty(userId, monitoringProperty(false, false), gson.toJson(monitoringUnits), sid)
        events.updateUnitsEvents(items.toSet(), emptySet(), sid)
        return updateDataFlags(items.map { flagsSpec(it, FLAGS_UNIT, 1) }, sid)
    }

    /**
     * Resets the new-units list to an empty JSON array.
     */
    override fun clearNewUnits(itemId: Long, sid: String) = updateProperty(itemId, PROPERTY_NEW_UNITS, "[]", sid)

    override fun changeGeofencePreferences(itemId: Long, param: String, sid: String) =
        updateProperty(itemId, PROPERTY_MAP_ZONES, param, sid)

    private fun updateProperty(itemId: Long, name: String, value: String, sid: String) {
        // The answer is discarded; only a server error, thrown by request, has any effect.
        request(SVC_UPDATE_CUSTOM_PROPERTY, mapOf("itemId" to itemId, "name" to name, "value" to value), sid)
    }

    /**
     * Searches the one resource by id with notification flags and joins its notifications; a
     * missing resource or list gives an empty result.
     */
    override fun loadNotificationTemplate(resourceId: Long, sid: String): List<NotificationData> =
        searchItems(ItemType.AVL_RESOURCE, 0x1 or FLAG_NOTIFICATIONS, sid, resourceId)
            .flatMap { (it.data as ResourceData).notifications.orEmpty() }

    /** report/get_report_data: the resource's templates with their bindings ("bnd": {"avl_unit": [ids], "avl_unit_group": [ids]}). */
    override fun loadReportsTemplate(resourceId: Long, sid: String): List<ReportTemplateData> =
        request(SVC_GET_REPORT_DATA, mapOf("itemId" to resourceId, "col" to emptyList<Long>()), sid, ::parseReportTemplateDetailsResponse).map {
            // Unit and group bindings come from the template's bnd lists by their Wialon type
            // names; the fourth field is passed as null.
            ReportTemplateData(it.id, resourceId, it.name, it.type, it.bindings?.get(ItemType.AVL_UNIT.wialonName), null,
                it.bindings?.get(ItemType.AVL_UNIT_GROUP.wialonName))
        }

    override fun loadHardwareType(hardwareId: Long, sid: String): String {
        // Filters the hardware types by this single id and asks for the type to be included in the
        // answer.
        val params = mapOf("filterType" to "id", "filterValue" to listOf(hardwareId), "includeType" to true)
        return request(SVC_CORE_GET_HARDWARE_TYPE, params, sid, ::parseHwResponse)
    }
}
