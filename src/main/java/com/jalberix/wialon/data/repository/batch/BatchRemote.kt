package com.jalberix.wialon.data.repository.batch

import com.jalberix.wialon.data.wialon.ItemType

/** core/batch calls. Results map AVL_UNIT to List<UnitData> and AVL_UNIT_GROUP to List<GroupData>. */
interface BatchRemote {

    /**
     * Adds the monitored units and groups to the session (groups mode: [unitIds] are the groups' units, [groupIds] the
     * groups; units mode: [groupIds] is empty) with the resources and the user [userId], and loads them.
     */
    fun postLoginInitialisation(userId: Long, unitIds: List<Long>, groupIds: List<Long>, sid: String): PostLoginData

    /** Changes the session's units and stores the monitored units on the user ([isHosting]: the web's list, else the app's). */
    fun updateMonitoringUnits(
        itemId: Long,
        addUnits: List<Long>,
        removeUnits: List<Long>,
        monitoringUnits: List<Long>,
        isHosting: Boolean,
        sid: String
    ): Map<ItemType, List<Any>>

    fun updateMonitoringGroups(
        itemId: Long,
        addUnits: List<Long>,
        removeUnits: List<Long>,
        addGroups: List<Long>,
        removeGroups: List<Long>,
        monitoringGroups: Map<Long, List<Long>>,
        isHosting: Boolean,
        sid: String
    ): Map<ItemType, List<Any>>
}
