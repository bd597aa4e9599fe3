/*
 * Wraps a unit, item or group model as one checkable row with id, name and icon, plus the unit ids
 * for groups. Equality and hash use only the id, so one id counts once in sets. Ordering uses only
 * isChecked: a checked item against an unchecked one gives false.compareTo(true), which is
 * negative, so checked rows sort first.
 */
package com.jalberix.wialon.presentation.main.visibility

import com.jalberix.wialon.presentation.model.GroupModel
import com.jalberix.wialon.presentation.model.ItemModel
import com.jalberix.wialon.presentation.model.UnitModel

open class ContentVisibilityItem : Comparable<ContentVisibilityItem> {

    val id: Long
    val name: String
    /**
     * Not part of equality; starts unchecked.
     */
    var isChecked = false
    var iconUrl: String? = null
    /**
     * Set only by the group constructor and null for units and items.
     */
    var unitIds: MutableList<Long>? = null

    constructor(unit: UnitModel) {
        id = unit.id
        name = unit.name
        iconUrl = unit.iconUrl
    }

    constructor(unit: ItemModel) {
        id = unit.id
        name = unit.name
        iconUrl = unit.iconUrl
    }

    constructor(group: GroupModel) {
        id = group.id
        name = group.name
        iconUrl = group.iconUrl
        unitIds = group.unitIds
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other is ContentVisibilityItem) {
            return id == other.id
        }
        return false
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    // Checked items come first
    override fun compareTo(contentVisibilityItem: ContentVisibilityItem) = contentVisibilityItem.isChecked.compareTo(isChecked)

}
