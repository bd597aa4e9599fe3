package com.jalberix.wialon.presentation.model

// A unit or a unit group to choose (reports, monitoring); unitIds: a group's units
data class ItemModel(
    val id: Long,
    val name: String,
    val iconUrl: String? = null,
    val unitIds: List<Long>? = null,
    val needShowProgress: Boolean = false
) {
    companion object {
        fun create(group: GroupModel) = ItemModel(group.id, group.name, group.iconUrl, group.unitIds)
    }
}
