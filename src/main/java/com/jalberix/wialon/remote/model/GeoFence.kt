package com.jalberix.wialon.remote.model

import com.google.gson.annotations.SerializedName

/** A Wialon zone as "zl" and resource/get_zone_data send it (type 1 line, 2 polygon, 3 circle). */
class GeoFence(
    val id: Long,
    @SerializedName("n") val name: String?,
    @SerializedName("d") val description: String?,
    @SerializedName("t") val type: Int,
    @SerializedName("w") val width: Int?,
    @SerializedName("c") val color: Long?,
    @SerializedName("p") val points: List<GeoFencePoint>?
) {
    var resourceId: Long = 0
}

/** x = longitude, y = latitude, r = radius in meters. */
class GeoFencePoint(val x: Double, val y: Double, val r: Int?)
