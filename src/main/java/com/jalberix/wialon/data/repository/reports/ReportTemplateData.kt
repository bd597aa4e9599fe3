package com.jalberix.wialon.data.repository.reports

/** A report template; [type] is the item type it runs for ("avl_unit", "avl_unit_group"). */
data class ReportTemplateData(
    val id: Long,
    val resourceId: Long,
    val name: String,
    val type: String,
    val bindItemIds: List<Long> = emptyList()
)
