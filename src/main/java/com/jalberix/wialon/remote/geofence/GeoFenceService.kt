/*
 * Reads and changes resource geofences (zones) and the session's zones render layer. Replacing the
 * layer is one core/batch that removes it and then creates it again. Loading, updating and point
 * lookup each use single requests through WialonService, whose errors are thrown. Zone JSON is
 * read into the remote GeoFence model and mapped to the domain GeoFence.
 */
package com.jalberix.wialon.remote.geofence

import com.google.gson.JsonObject
import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.domain.entities.GeoFence
import com.jalberix.wialon.remote.api.ApiClient
import com.jalberix.wialon.remote.api.ErrorParser
import com.jalberix.wialon.remote.api.FLAG_ZONES
import com.jalberix.wialon.remote.api.SVC_CREATE_ZONES_LAYER
import com.jalberix.wialon.remote.api.SVC_GET_ZONE_BY_POINT
import com.jalberix.wialon.remote.api.SVC_GET_ZONE_DATA
import com.jalberix.wialon.remote.api.SVC_REMOVE_ZONES_LAYER
import com.jalberix.wialon.remote.api.SVC_SEARCH_ITEMS
import com.jalberix.wialon.remote.api.SVC_UPDATE_ZONE
import com.jalberix.wialon.remote.api.WialonService
import com.jalberix.wialon.remote.api.batch.BatchApi
import com.jalberix.wialon.remote.api.batch.BatchBuilder
import com.jalberix.wialon.remote.item.parseGeoFence
import com.jalberix.wialon.remote.item.searchParams
import com.jalberix.wialon.remote.parser.check
import com.jalberix.wialon.remote.parser.toDomain
import com.jalberix.wialon.remote.model.GeoFence as GeoFenceModel

class GeoFenceService(client: ApiClient, urlHelper: UrlHelper, private val batchApi: BatchApi) :
    WialonService(client, urlHelper), GeoFenceRemote {

    /** Replaces the session's render layer "zones" (if any) by one of the [mapZones] (resource id to zone ids). */
    override fun updateGeofencesLayers(resourceId: Long, mapZones: HashMap<Long, List<Long>>, zonesFlag: Int, sid: String) {
        // Removal comes first, and its answer is never checked, so a missing layer does not fail
        // the call. Only the create answer, found by its key, is checked.
        val builder = BatchBuilder()
            .add(SVC_REMOVE_ZONES_LAYER, gson.toJsonTree(mapOf("layerName" to LAYER_ZONES)).asJsonObject, ErrorParser(gson))
            .add(SVC_CREATE_ZONES_LAYER, KEY_CREATE, gson.toJsonTree(
                mapOf("layerName" to LAYER_ZONES, "zones" to mapZones, "flags" to zonesFlag)
            ).asJsonObject, ErrorParser(gson))
        checkError(checkError(batchApi.batch(urlHelper.apiUrl, builder, sid)).getResponseByKey(KEY_CREATE)!!)
    }

    /** resource/get_zone_data answers the resource's zones with their points. */
    override fun loadGeoFences(resourceIds: List<Long>, sid: String): List<GeoFence> = resourceIds.flatMap { id ->
        request(SVC_GET_ZONE_DATA, mapOf("itemId" to id, "flags" to 0x1F), sid).asJsonArray
            .map { gson.fromJson(it, GeoFenceModel::class.java).apply { resourceId = id }.toDomain() }
    }

    /** resource/update_zone answers [zone id, zone] ([id, null] after "delete"). */
    override fun updateGeoFence(geoFence: GeoFence, callMode: String, sid: String): GeoFence {
        // The fixed fields are sent as 0, with max 19. Each point goes as x longitude, y latitude
        // and r radius.
        val params = with(geoFence) {
            mapOf(
                "itemId" to resourceId, "id" to id, "callMode" to callMode, "n" to name, "d" to description, "t" to type,
                "w" to width, "c" to color, "f" to 0, "tc" to 0, "ts" to 0, "min" to 0, "max" to 19,
                "p" to points.map { mapOf("x" to it.longitude, "y" to it.latitude, "r" to it.radius) }
            )
        }
        val zone = request(SVC_UPDATE_ZONE, params, sid).asJsonArray[1]
        // When the zone in the answer is not an object, as after delete, the given geofence is
        // returned unchanged.
        if (!zone.isJsonObject) return geoFence
        // Puts the single zone into the {"zl": {"<id>": zone}} shape so that parseGeoFence can map
        // it with the resource id.
        val zl = JsonObject().apply { add("zl", JsonObject().apply { add(geoFence.id.toString(), zone) }) }
        return parseGeoFence(zl, geoFence.resourceId)!!.first().toDomain()
    }

    /** Asks resource/get_zones_by_point about all zones of the user's resources: {"<resource id>": [ids of zones holding the point]}. */
    override fun getGeoFencesByPoint(latitude: Double, longitude: Double, sid: String): Map<Long, List<Long>> {
        // First lists all resources with base and zone flags. Each resource id maps to the keys of
        // its zl object as zone ids; a resource without zl gets an empty list.
        val zones = request(SVC_SEARCH_ITEMS, searchParams(ItemType.AVL_RESOURCE, 0x1 or FLAG_ZONES), sid).asJsonObject["items"].asJsonArray
            .map { it.asJsonObject }.associate { r -> r["id"].asString to r.check("zl") { zl -> zl.asJsonObject.keySet().map { it.toLong() } }.orEmpty() }
        val params = mapOf("spec" to mapOf("zoneId" to zones, "lat" to latitude, "lon" to longitude))
        // The answer's keys are resource ids as text, each with the ids of the zones that contain
        // the point.
        return request(SVC_GET_ZONE_BY_POINT, params, sid).asJsonObject.entrySet()
            .associate { (id, zones) -> id.toLong() to zones.asJsonArray.map { it.asLong } }
    }

    companion object {
        private const val LAYER_ZONES = "zones"
        private const val KEY_CREATE = "create"
    }
}
