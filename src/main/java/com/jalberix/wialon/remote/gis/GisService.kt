package com.jalberix.wialon.remote.gis

import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.repository.gis.GisRemote
import com.jalberix.wialon.remote.api.ApiClient
import com.jalberix.wialon.remote.api.WialonService
import com.jalberix.wialon.remote.item.parseGetAddressResponse

class GisService(client: ApiClient, urlHelper: UrlHelper) : WialonService(client, urlHelper), GisRemote {

    /** gis_geocode answers one address per point: ["address"]. */
    override fun getAddress(latitude: Double, longitude: Double, flags: Int, cityRadius: Double, distFromUnit: Double, userId: Long): String {
        val fields = mapOf(
            "coords" to gson.toJson(listOf(mapOf("lon" to longitude, "lat" to latitude))),
            "flags" to flags.toString(), "city_radius" to cityRadius.toString(),
            "dist_from_unit" to distFromUnit.toString(), "uid" to userId.toString()
        )
        return post(URL_GIS_GEOCODE, fields, ::parseGetAddressResponse).firstOrNull() ?: ""
    }

    companion object {
        private const val URL_GIS_GEOCODE = "/gis_geocode"
    }
}
