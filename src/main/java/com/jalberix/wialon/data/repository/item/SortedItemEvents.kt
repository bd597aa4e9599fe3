/*
 * Holds one batch of item events split by kind: the user, the resource and the units, plus the
 * server time and the ids of deleted units and groups.
 */
package com.jalberix.wialon.data.repository.item

import com.jalberix.wialon.data.model.ResourceData
import com.jalberix.wialon.data.model.UserData
import com.jalberix.wialon.data.model.item.UnitData

class SortedItemEvents {
    val user: UserData?
    val resource: ResourceData?
    val units: List<UnitData>
    /**
     * This is the only mutable field, so the server time can be set after construction. It stays 0
     * if never given.
     */
    var serverTime: Long = 0
    val deletedUnits: List<Long>?
    val deletedGroups: List<Long>?

    constructor(
        user: UserData?,
        resource: ResourceData?,
        units: List<UnitData>,
        serverTime: Long = 0,
        deletedUnits: List<Long>? = null,
        deletedGroups: List<Long>? = null
    ) {
        this.user = user
        this.resource = resource
        this.units = units
        this.serverTime = serverTime
        this.deletedUnits = deletedUnits
        this.deletedGroups = deletedGroups
    }
}
