package com.jalberix.wialon.remote.model.reports

import com.google.gson.annotations.SerializedName

/** A report template of a resource ("rep"); ct = the item type it runs for. */
class ReportTemplateModel(
    val id: Long,
    @SerializedName("n") val name: String,
    @SerializedName("ct") val type: String
) {
    var resourceId: Long = 0
}
