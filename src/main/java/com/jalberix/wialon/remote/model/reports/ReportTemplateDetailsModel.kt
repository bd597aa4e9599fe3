package com.jalberix.wialon.remote.model.reports

import com.google.gson.annotations.SerializedName

/** A report template as report/get_report_data sends it. */
class ReportTemplateDetailsModel(
    val id: Long,
    @SerializedName("n") val name: String,
    @SerializedName("ct") val type: String,
    @SerializedName("bnd") val bindings: Map<String, List<Long>>? = null
)
