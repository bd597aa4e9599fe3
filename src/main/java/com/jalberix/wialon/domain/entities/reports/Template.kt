package com.jalberix.wialon.domain.entities.reports

// A report template of a resource; isUnit: for units (avl_unit), else for unit groups
data class Template(
    val id: Long,
    val resourceId: Long,
    val name: String,
    val isUnit: Boolean,
    val unitBindings: List<Long>?,
    val unitsByGroupBindings: List<Long>?,
    val groupsBindings: List<Long>?
)
