/*
 * Session-id calls for setup after sign-in and for changing an item's monitored groups or units,
 * given the ids to add and remove, the current lists and isHosting.
 */
package com.jalberix.wialon.domain.repository

interface BatchRepository {
    fun doPostLoginInitialization(userId: Long, sid: String)

    fun updateMonitoringGroups(
        itemId: Long,
        addUnits: List<Long>,
        removeUnits: List<Long>,
        addGroups: List<Long>,
        removeGroups: List<Long>,
        monitoringGroups: Map<Long, List<Long>>,
        isHosting: Boolean,
        sid: String
    )

    fun updateMonitoringUnits(
        itemId: Long,
        addUnits: List<Long>,
        removeUnits: List<Long>,
        monitoringUnits: List<Long>,
        isHosting: Boolean,
        sid: String
    )
}
