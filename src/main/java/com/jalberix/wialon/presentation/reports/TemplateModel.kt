package com.jalberix.wialon.presentation.reports

// A report template as the report screens show it; isUnit: for units, else for unit groups
data class TemplateModel(
    val id: Long,
    val resourceId: Long,
    val name: String,
    val isUnit: Boolean,
    val unitBindings: List<Long>?,
    val unitsByGroupBindings: List<Long>?,
    val groupsBindings: List<Long>?
)
