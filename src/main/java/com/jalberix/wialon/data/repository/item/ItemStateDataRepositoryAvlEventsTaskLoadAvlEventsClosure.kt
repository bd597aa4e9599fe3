/*
 * Polls the server for AVL events covering this session's items, folds each section of the
 * response into local storage, and tells observers what changed. The class is a one-argument
 * function bound to an AvlEventsTask and reaches everything through task.repository: settings and
 * session state pick the mode, itemRemote and batchRemote talk to the server, itemLocal and
 * sessionLocal hold state, and eventObservable signals. The unit, deleted-unit, deleted-group and
 * resource sections are applied independently. The user section refreshes geofence layers and, in
 * hosting monitoring mode, reconciles local units or groups with the server's list before the user
 * fields are stored.
 */
package com.jalberix.wialon.data.repository.item

import com.jalberix.wialon.data.model.GroupData
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.domain.event.Event

/**
 * Loads AVL events for the session and applies them to the local state.
 */
internal class ItemStateDataRepositoryAvlEventsTaskLoadAvlEventsClosure(private val task: ItemStateDataRepository.AvlEventsTask) : Function1<String, Unit> {
    /**
     * The itemType argument is not read anywhere in this body.
     */
    override fun invoke(itemType: String) {
        val isUnitMode = task.repository.appSettingsLocal.isUnitsMonitoringMode()
        val isHostingMonitoring = task.repository.sessionLocal.isHostingMonitoringMode
        // Which session ids are sent depends on whether the app is in units or groups monitoring
        // mode.
        val applicationSessionData = task.repository.sessionLocal.getAllSessionIds(isUnitMode)

        val response = task.repository.itemRemote.loadAvlEvents(applicationSessionData, task.repository.sessionLocal.sid)
        // The server time from this response is stored before any of the item changes are applied.
        task.repository.sessionLocal.serverTime = response.serverTime

        val unitsEvents = response.units
        // A null or empty section is skipped, so local state is untouched when nothing changed.
        if (unitsEvents != null && unitsEvents.isNotEmpty()) {
            task.repository.itemLocal.updateUnitsFields(response.units)
        }

        val deletedUnitsEvents = response.deletedUnits
        if (deletedUnitsEvents != null && deletedUnitsEvents.isNotEmpty()) {
            // Passing an empty add list makes this call a pure removal of the deleted unit ids.
            task.repository.itemLocal.updateSessionUnits(emptyList(), response.deletedUnits)
        }

        val deletedGroupsEvents = response.deletedGroups
        if (deletedGroupsEvents != null && deletedGroupsEvents.isNotEmpty()) {
            task.repository.itemLocal.updateSessionGroups(emptyList(), response.deletedGroups)
        }

        val resourceEvents = response.resource
        if (resourceEvents != null) {
            // All four resource parts are applied whenever the resource section is present,
            // whether or not each part carries data.
            task.updateNotificationTemplates(response.resource.notifications)
            task.updateResourceAccessLevel(response.resource.userAccessLevel)
            task.updateGeoFences(response.resource.geoFences)
            task.updateReportTemplates(response.resource.reportTemplates)
        }

        val userEvents = response.user
        if (userEvents != null) {

            val apps = response.user.mobileApps
            if (apps != null && apps.isNotEmpty()) {
                task.removeMobileApp(response.user.mobileApps!!)
            }

            // While the ignore flag is set, the incoming zone visibility is discarded so the check
            // below cannot fire for it. The flag is then cleared, so only one such response is
            // ignored.
            if ((response.user.property.mapZones != null || response.user.property.mapZonesOld != null) && task.repository.sessionLocal.isIgnoreGeoFencesVisibilityUpdate) {
                response.user.property.mapZones = null
                response.user.property.mapZonesOld = null

                task.repository.sessionLocal.isIgnoreGeoFencesVisibilityUpdate = false
            }

            // Layers are pushed with the values already stored in the session, not with the
            // incoming zlg or znsn values.
            if (response.user.property.zlg != null || response.user.property.znsn != null) {
                task.repository.geoFenceRemote.updateGeofencesLayers(
                        task.repository.sessionLocal.resourceId,
                        task.repository.sessionLocal.mapZones,
                        task.repository.sessionLocal.zonesFlag,
                        task.repository.sessionLocal.sid)
            }

            // Compares the stored geoFencesParam with the incoming mapZones only. A response
            // carrying just mapZonesOld can therefore still differ and trigger a refresh.
            if ((response.user.property.mapZones != null || response.user.property.mapZonesOld != null) && task.repository.sessionLocal.geoFencesParam != response.user.property.mapZones) {
                task.repository.geoFenceRemote.updateGeofencesLayers(
                        task.repository.sessionLocal.resourceId,
                        task.repository.sessionLocal.mapZones,
                        task.repository.sessionLocal.zonesFlag,
                        task.repository.sessionLocal.sid)
                task.repository.eventObservable.notify(Event.ZONE_VISIBILITY_UPDATE)
            }

            if (isHostingMonitoring) {
                // Makes the local unit set match the server's hosting list. Example: local units
                // 1, 2, 3 and hosting 2, 3, 4 give delete [1] and add [4].
                if (isUnitMode && response.user.property.hostingMonitoringUnitIds != null) {
                    val hostingUnitIds = response.user.property.hostingMonitoringUnitIds!!

                    val allCollectedUnits = task.repository.itemLocal.getAllUnits()

                    val itemsToAdd = listOf<Long>().toMutableList()
                    val itemsToDelete = listOf<Long>().toMutableList()

                    for (unit in allCollectedUnits) {
                        if (!hostingUnitIds.contains(unit.id)) {
                            itemsToDelete.add(unit.id)
                        }
                    }


                    for (id in hostingUnitIds) {
                        if (!allCollectedUnits.any { it.id == id }) {
                            itemsToAdd.add(id)
                        }
                    }

                    // The server answers with items grouped by type, and only the AVL_UNIT entry
                    // is used. If that entry is missing, the deletions below are still applied.
                    val map = task.repository.itemRemote.updateSessionItems(itemsToAdd,
                            itemsToDelete, null, null, task.repository.sessionLocal.sid)

                    var unitsToUpdate = listOf<UnitData>()
                    if (map.containsKey(ItemType.AVL_UNIT)) {
                        unitsToUpdate = map[ItemType.AVL_UNIT] as List<UnitData>
                    }
                    // Returned units are added or refreshed and the computed ids are removed in a
                    // single local call.
                    task.repository.itemLocal.updateSessionUnits(unitsToUpdate, itemsToDelete)

                    task.repository.eventObservable.notify(Event.UNIT_UPDATE)

                }

                // Group mode compares the local group-to-units map with the server's map from
                // group id to unit ids.
                if (!isUnitMode && response.user.property.hostingMonitoringGroupIds != null) {
                    val hostingGroups = response.user.property.hostingMonitoringGroupIds!!
                    val allCollectedUnits = task.repository.itemLocal.getGroupedUnits(true)

                    val hostingIdsSet = mutableSetOf<Long>()
                    val hostingUnitsIdsSet = mutableSetOf<Long>()

                    // Flattens the hosting map into one set of group ids and one set of unit ids
                    // across all groups.
                    for (pair in hostingGroups.entries) {
                        hostingIdsSet.add(pair.key)
                        for (value in pair.value) {
                            hostingUnitsIdsSet.add(value)
                        }
                    }

                    val unitsToAdd = mutableSetOf<Long>()
                    val unitsToDelete = mutableSetOf<Long>()
                    val groupsToAdd = listOf<Long>().toMutableList()
                    val groupsToDelete = listOf<Long>().toMutableList()

                    for (entry in allCollectedUnits.entries) {
                        val groupId = entry.key.id
                        val groupUnitsIds = entry.key.unitIds
                        // A group that is no longer hosted is deleted together with its units that
                        // appear in no hosted group. Example: group 7 holds units 1 and 2, and 2
                        // is hosted elsewhere, so only unit 1 is deleted.
                        if (!hostingIdsSet.contains(groupId)) {
                            groupsToDelete.add(groupId)
                            unitsToDelete.addAll(groupUnitsIds.filter { !hostingUnitsIdsSet.contains(it) })
                            continue
                        }

                        // For a group that is kept, membership is tested against the union of all
                        // hosted units, not against this group's own list.
                        for (unitId in groupUnitsIds) {
                            if (!hostingUnitsIdsSet.contains(unitId)) {
                                unitsToDelete.add(unitId)
                            }
                        }

                    }

                    // A new group brings all of its units. For an existing group, only units found
                    // in none of the local groups' unit lists are added.
                    for (group in hostingGroups.entries) {
                        val id = group.key
                        val units = group.value

                        val existGroup = allCollectedUnits.keys.firstOrNull { it.id == id }

                        if (existGroup == null) {
                            groupsToAdd.add(id)
                            unitsToAdd.addAll(units)
                        } else {
                            for (unit in units) {
                                if (allCollectedUnits.values.none { existsUnits -> existsUnits.any { it.id == unit } }) {
                                    unitsToAdd.add(unit)
                                }
                            }
                        }
                    }

                    // The add and delete sets remove duplicates before they are sent to the
                    // server.
                    val monitoringResponse = task.repository.batchRemote.updateMonitoringGroups(task.repository.sessionLocal.userId,
                            unitsToAdd.toList(),
                            unitsToDelete.toList(),
                            groupsToAdd,
                            groupsToDelete, hostingGroups, true,
                            task.repository.sessionLocal.sid)

                    // Local removals happen before the server's returned units and groups are
                    // stored.
                    task.repository.itemLocal.removeGroups(groupsToDelete, unitsToDelete.toList())

                    if (monitoringResponse.containsKey(ItemType.AVL_UNIT)) {
                        task.repository.itemLocal.updateSessionUnits(monitoringResponse[ItemType.AVL_UNIT]
                                as List<UnitData>, listOf())
                    }

                    if (monitoringResponse.containsKey(ItemType.AVL_UNIT_GROUP)) {
                        task.repository.itemLocal.updateSessionGroups(monitoringResponse[ItemType.AVL_UNIT_GROUP]
                                as List<GroupData>, listOf())
                    }

                    task.repository.eventObservable.notify(Event.UNIT_UPDATE)

                }
            }

            // Takes a snapshot of the monitoring unit ids before the user fields change, so a
            // difference afterward raises UNIT_CREATED.
            val newUnits = task.repository.sessionLocal.getUpdatedMonitoringUnitIds()
            task.repository.sessionLocal.updateUserFields(response.user)
            task.repository.eventObservable.notify(Event.USER_UPDATE)
            if (task.repository.sessionLocal.getUpdatedMonitoringUnitIds() != newUnits) task.repository.eventObservable.notify(Event.UNIT_CREATED)

            // Notifications are passed as a list, or as null when the property is absent.
            task.updateMessages(response.user.property.notifications?.toList(),
                    task.repository.sessionLocal.userId)

        }

    }

}
