/*
 * Converts unit groups between the domain Group, GroupModel and the visibility list's items. Unit
 * ids are copied into a new mutable list on the way into the presentation types, and a null
 * unitIds becomes an empty list on the way back.
 */
package com.jalberix.wialon.presentation.mapper

import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.domain.entities.UnitGroup
import com.jalberix.wialon.presentation.main.visibility.ContentVisibilityItem
import com.jalberix.wialon.presentation.model.GroupModel

fun Group.toPresentation(): GroupModel {
    return GroupModel(id = id, name = name, iconUrl = iconUrl, unitIds = unitIds.toMutableList())
}

// Groups keep their units, which the monitoring update needs
fun List<UnitGroup>.convertToContentVisibilityItems(): List<ContentVisibilityItem> {
    return this
        .map { ContentVisibilityItem(GroupModel(it.id, it.name, it.iconUrl, it.unitIds.toMutableList())) }
        .sortedWith(contentVisibilityComparator)
}

fun Map<ContentVisibilityItem, Boolean>.convertToGroups(): Map<Group, Boolean> {
    // Only the keys change type, so each item's visibility flag stays with its new Group.
    return this.mapKeys { (item, _) ->
        Group(id = item.id, name = item.name, iconUrl = item.iconUrl, unitIds = item.unitIds.orEmpty())
    }
}
