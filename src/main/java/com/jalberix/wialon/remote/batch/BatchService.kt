/*
 * Changes which units, groups, resources and user the Wialon session holds. It sends
 * core/update_data_flags specs, mode 1 to add and 2 to remove, and parses the answered items by
 * type. The monitoring updates also save the user's monitoring list as a custom property in the
 * same core/batch. Every public method also passes its unit changes to EventsRemote.
 */
package com.jalberix.wialon.remote.batch

import com.google.gson.JsonElement
import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.model.GroupData
import com.jalberix.wialon.data.model.ResourceData
import com.jalberix.wialon.data.model.UserData
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.repository.batch.BatchRemote
import com.jalberix.wialon.data.repository.batch.PostLoginData
import com.jalberix.wialon.data.repository.events.EventsRemote
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.remote.api.ApiClient
import com.jalberix.wialon.remote.api.ErrorParser
import com.jalberix.wialon.remote.api.FLAGS_BASE
import com.jalberix.wialon.remote.api.FLAGS_RESOURCE
import com.jalberix.wialon.remote.api.FLAGS_UNIT
import com.jalberix.wialon.remote.api.FLAGS_USER
import com.jalberix.wialon.remote.api.SVC_UPDATE_CUSTOM_PROPERTY
import com.jalberix.wialon.remote.api.SVC_UPDATE_DATA_FLAGS
import com.jalberix.wialon.remote.api.WialonService
import com.jalberix.wialon.remote.api.batch.BatchApi
import com.jalberix.wialon.remote.api.batch.BatchBuilder
import com.jalberix.wialon.remote.item.flagsSpec
import com.jalberix.wialon.remote.item.monitoringProperty
import com.jalberix.wialon.remote.item.parseDataFlags
import com.jalberix.wialon.remote.item.typeFlagsSpec
import com.jalberix.wialon.remote.item.updateDataFlagsParams

class BatchService(client: ApiClient, urlHelper: UrlHelper, private val batchApi: BatchApi, private val events: EventsRemote) :
    WialonService(client, urlHelper), BatchRemote {

    /**
     * Puts the units (following their events), groups, resources and the session user (so that avl_evts reports its changes) into the session.
     */
    override fun postLoginInitialisation(userId: Long, unitIds: List<Long>, groupIds: List<Long>, sid: String): PostLoginData {
        // Units are added by id with the full unit flags and groups with base flags only.
        // Resources are added by type, so all of them join the session.
        val specs = unitIds.map { flagsSpec(it, FLAGS_UNIT, 1) } + groupIds.map { flagsSpec(it, FLAGS_BASE, 1) } +
            typeFlagsSpec(ItemType.AVL_RESOURCE, FLAGS_RESOURCE) + flagsSpec(userId, FLAGS_USER, 1)
        val items = updateDataFlags(specs, sid)
        // Runs only after update_data_flags succeeded, because an error thrown above stops the
        // method; at login no units are removed.
        events.updateUnitsEvents(unitIds.toSet(), emptySet(), sid)
        // A type with no items gives an empty list, and a missing user gives null.
        return PostLoginData(
            items[ItemType.AVL_UNIT].orEmpty().map { it as UnitData },
            items[ItemType.AVL_UNIT_GROUP].orEmpty().map { it as GroupData },
            items[ItemType.AVL_RESOURCE].orEmpty().map { it as ResourceData },
            items[ItemType.USER]?.firstOrNull() as UserData?
        )
    }

    /**
     * Units in addUnits get mode 1 and units in removeUnits mode 2. The whole new monitored list
     * is saved as JSON under monu or app_monu.
     */
    override fun updateMonitoringUnits(
        itemId: Long, addUnits: List<Long>, removeUnits: List<Long>, monitoringUnits: List<Long>, isHosting: Boolean, sid: String
    ): Map<ItemType, List<Any>> = updateMonitoring(
        itemId, addUnits.map { flagsSpec(it, FLAGS_UNIT, 1) } + removeUnits.map { flagsSpec(it, FLAGS_UNIT, 2) },
        monitoringProperty(isHosting, false), gson.toJson(monitoringUnits), sid
    ).also { events.updateUnitsEvents(addUnits.toSet(), removeUnits.toSet(), sid) }

    /**
     * Groups change only their base flags. The saved value maps each group id to its unit ids,
     * under mongr or app_mongr.
     */
    override fun updateMonitoringGroups(
        itemId: Long, addUnits: List<Long>, removeUnits: List<Long>, addGroups: List<Long>, removeGroups: List<Long>,
        monitoringGroups: Map<Long, List<Long>>, isHosting: Boolean, sid: String
    ): Map<ItemType, List<Any>> = updateMonitoring(
        itemId,
        addUnits.map { flagsSpec(it, FLAGS_UNIT, 1) } + removeUnits.map { flagsSpec(it, FLAGS_UNIT, 2) } +
            addGroups.map { flagsSpec(it, FLAGS_BASE, 1) } + removeGroups.map { flagsSpec(it, FLAGS_BASE, 2) },
        monitoringProperty(isHosting, true), gson.toJson(monitoringGroups), sid
    ).also { events.updateUnitsEvents(addUnits.toSet(), removeUnits.toSet(), sid) }

    /** One core/batch: the session's items change and the user's monitoring property is saved. */
    private fun updateMonitoring(userId: Long, specs: List<Map<String, Any>>, property: String, value: String, sid: String): Map<ItemType, List<Any>> {
        // Only the data-flags request has a key, so its answer can be looked up afterwards; the
        // property save is matched by position alone.
        val builder = BatchBuilder()
            .add(SVC_UPDATE_DATA_FLAGS, KEY_ITEMS, gson.toJsonTree(updateDataFlagsParams(specs)).asJsonObject, ErrorParser(gson))
            .add(SVC_UPDATE_CUSTOM_PROPERTY, gson.toJsonTree(mapOf("itemId" to userId, "name" to property, "value" to value)).asJsonObject, ErrorParser(gson))
        // The first checkError throws a whole-batch error, and the loop throws the first error of
        // any single answer, so a failed property save also fails the call.
        val result = checkError(batchApi.batch(urlHelper.apiUrl, builder, sid))
        result.responses.forEach { checkError(it) }
        val items = checkError(result.getResponseByKey(KEY_ITEMS)!!) as JsonElement
        return parseDataFlags(gson, items, urlHelper.apiUrl).mapValues { it.value.filterNotNull() }
    }

    private fun updateDataFlags(specs: List<Map<String, Any>>, sid: String) =
        parseDataFlags(gson, request(SVC_UPDATE_DATA_FLAGS, updateDataFlagsParams(specs), sid), urlHelper.apiUrl)

    companion object {
        private const val KEY_ITEMS = "items"
    }
}
