package com.jalberix.wialon.data.repository.reports

/** A report template; [type] is the item type it runs for ("avl_unit", "avl_unit_group"); bindings may be absent. */
data class ReportTemplateData(
    val id: Long,
    val resourceId: Long,
    val name: String,
    val type: String,
    val unitBindings: List<Long>? = null,
    val unitsByGroupBindings: List<Long>? = null,
    val groupsBindings: List<Long>? = null
)
