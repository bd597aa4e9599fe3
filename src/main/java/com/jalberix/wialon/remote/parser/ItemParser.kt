package com.jalberix.wialon.remote.parser

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.jalberix.wialon.data.model.GroupData
import com.jalberix.wialon.data.model.PositionData
import com.jalberix.wialon.data.model.ResourceData
import com.jalberix.wialon.data.model.SensorData
import com.jalberix.wialon.data.model.UserData
import com.jalberix.wialon.data.model.item.ItemData.Field
import com.jalberix.wialon.data.model.item.MobileAppData
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.model.item.UnitPropertyData
import com.jalberix.wialon.data.model.item.UserPropertyData
import com.jalberix.wialon.data.repository.notification.NotificationData
import com.jalberix.wialon.data.repository.reports.ReportTemplateData
import com.jalberix.wialon.data.repository.usermessages.UserMessageData
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.domain.entities.GeoFencePoint
import com.jalberix.wialon.remote.item.parseGeoFence
import com.jalberix.wialon.remote.item.parseReportTemplate
import com.jalberix.wialon.remote.model.GeoFence
import com.jalberix.wialon.remote.model.Item
import com.jalberix.wialon.remote.model.reports.ReportTemplateModel

/** Wialon item classes ("cls"). */
private val ITEM_CLASSES = mapOf(1 to ItemType.USER, 2 to ItemType.AVL_UNIT, 3 to ItemType.AVL_RESOURCE, 17 to ItemType.AVL_UNIT_GROUP)

/** An item of core/search_items or core/update_data_flags; icon paths ("uri") are relative to [endpoint]. */
fun parseItem(gson: Gson, json: JsonObject, endpoint: String): Item {
    // getValue throws for a class number outside the four in ITEM_CLASSES, for example 4.
    val type = ITEM_CLASSES.getValue(json["cls"].asInt)
    return Item(type, parseItemData(gson, type, json["id"].asLong, json, endpoint))
}

/** The sections of an item that [json] carries, read into the data model of [type]; absent sections stay unset. */
fun parseItemData(gson: Gson, type: ItemType, id: Long, json: JsonObject, endpoint: String): Any = when (type) {
    ItemType.AVL_UNIT -> parseUnit(gson, id, json, endpoint)
    // Groups need a name; the icon path gets the endpoint prefixed, and a missing unit list
    // becomes empty.
    ItemType.AVL_UNIT_GROUP -> GroupData(
        id, json["nm"].asString, json.check("uri") { endpoint + it.asString },
        json.check("u") { u -> u.asJsonArray.map { it.asLong } } ?: emptyList()
    )
    ItemType.AVL_RESOURCE -> parseResource(gson, id, json)
    ItemType.USER -> parseUser(gson, id, json)
}

/**
 * Each present key puts one field on the UnitData; an absent key puts nothing, so that field stays
 * unset.
 */
private fun parseUnit(gson: Gson, id: Long, json: JsonObject, endpoint: String) = UnitData(id).apply {
    json.check("nm") { put(Field.NAME, it.asString) }
    json.check("uid") { put(Field.UID, it.asString) }
    json.check("hw") { put(Field.HARDWARE, it.asLong) }
    json.check("ph") { put(Field.PHONE, it.asString) }
    json.check("ph2") { put(Field.PHONE2, it.asString) }
    // The endpoint and the path are joined as they are, with no separator added.
    json.check("uri") { put(Field.ICON_URL, endpoint + it.asString) }
    json.check("ugi") { put(Field.ICON_COUNTER, it.asInt) }
    json.check("uacl") { put(Field.USER_ACCESS_LEVEL, it.asLong) }
    json.check("mu") { put(Field.MEASURE_SYSTEM, it.asInt) }
    json.check("pos") { put(Field.POSITION, parsePosition(it.asJsonObject)) }
    // Only the time of the last message is kept; an lmsg without t puts nothing.
    json.check("lmsg") { lmsg -> lmsg.asJsonObject.check("t") { put(Field.MESSAGE_TIME, it.asLong) } }
    // Sensors are keyed by id; the keys are dropped and every value is parsed with this unit's id.
    json.check("sens") { put(Field.SENSORS, it.asJsonObject.entrySet().map { s -> parseSensor(id, s.value.asJsonObject) }) }
    json.check("cnm") { put(Field.MILEAGE, it.asLong) }
    json.check("cneh") { put(Field.ENGINE_HOURS, it.asLong) }
    json.check("cnkb") { put(Field.GPRS, it.asLong) }
    // Keeps each parameter's v as a string, so {"adc1": {"v": 12.5}} gives adc1 to "12.5".
    json.check("prms") { prms -> put(Field.PARAMETERS, prms.asJsonObject.entrySet().associate { it.key to it.value.asJsonObject["v"].asString }) }
    json.check("flds") { put(Field.CUSTOM_FIELDS, parseFields(it.asJsonObject)) }
    json.check("aflds") { put(Field.ADMIN_FIELDS, parseFields(it.asJsonObject)) }
    // img_rot "1" gives true, any other string false, and an absent img_rot null.
    json.check("prp") { prp -> put(Field.PROPERTY, UnitPropertyData(prp.asJsonObject.check("img_rot") { it.asString == "1" })) }
    json.check("netconn") { put(Field.CONNECTION_STATUS, it.asInt) }
}

/** Wialon position: t time, y latitude, x longitude, z altitude, s speed, c course, sc satellites, f flags. */
fun parsePosition(pos: JsonObject) = PositionData(
    pos["y"].asDouble, pos["x"].asDouble, pos.check("z") { it.asInt } ?: 0, pos.check("s") { it.asInt } ?: 0,
    pos.check("c") { it.asInt } ?: 0, pos.check("sc") { it.asInt } ?: 0, pos["t"].asLong, pos.check("f") { it.asInt } ?: 0
)

/**
 * id, n, t and p must be present; otherwise d and m default to empty text, f to 0, c to "{}" and v
 * to null.
 */
private fun parseSensor(unitId: Long, s: JsonObject) = SensorData(
    unitId, s["id"].asLong, s["n"].asString, s["t"].asString, s.check("d") { it.asString } ?: "",
    s.check("m") { it.asString } ?: "", s.check("f") { it.asInt } ?: 0, s["p"].asString,
    s.check("c") { it.asString } ?: "{}", s.check("v") { it.asString }
)

/**
 * Maps each field's name to its value; if two fields share a name, the later entry wins.
 */
private fun parseFields(fields: JsonObject) = fields.entrySet().associate {
    val field = it.value.asJsonObject
    field["n"].asString to field["v"].asString
}

private fun parseResource(gson: Gson, id: Long, json: JsonObject): ResourceData {
    // Writes the id into the caller's JSON object before that object is handed to the geofence and
    // template readers.
    json.addProperty("id", id)
    // Sections absent from the JSON, and readers that return null, leave the matching argument
    // null.
    return ResourceData(
        id,
        json.check("mu") { it.asInt },
        json.check("uacl") { it.asLong },
        json.check("unf") { unf -> unf.asJsonObject.entrySet().map { parseNotification(id, it.value.asJsonObject) } },
        parseGeoFence(json, id)?.map { it.toDomain() },
        parseReportTemplate(gson, json)?.map { it.toData() }
    )
}

/** A notification: n name, txt text, un unit ids, trg trigger, act actions, e 1 = enabled. */
fun parseNotification(resourceId: Long, n: JsonObject) = NotificationData(
    n["id"].asLong, resourceId, n["n"].asString, n.check("txt") { it.asString } ?: "",
    n.check("un") { un -> un.asJsonArray.map { it.asLong } } ?: emptyList(),
    n.check("trg") { it.asJsonObject } ?: JsonObject(), n.check("act") { it.asJsonArray } ?: com.google.gson.JsonArray(),
    n.check("e") { it.asInt == 1 } ?: true
)

/**
 * Puts y first as latitude and x second as longitude. A missing name or description becomes empty,
 * a missing width or radius 0, and color keeps its low 32 bits, so 0xFF00FF00 becomes -16711936.
 */
fun GeoFence.toDomain() = com.jalberix.wialon.domain.entities.GeoFence(
    id, resourceId, name ?: "", description ?: "", type, width ?: 0, color?.toInt() ?: 0,
    points?.map { GeoFencePoint(it.y, it.x, it.r ?: 0) } ?: emptyList()
)

fun ReportTemplateModel.toData() = ReportTemplateData(id, resourceId, name, type)

/**
 * A user: bact its account's resource, mapps its mobile apps [{"name", "params": <MobileAppData fields>}], ntf the
 * service's (CMS) messages [{"id", "t": text, "ct": time}], prp its properties (strings): map_zones / map_zones_old
 * (visible geofences, JSON {"resource id": [zone ids]}), zlg, znsn, monu (JSON [unit ids] monitored on the web), mongr
 * (JSON {"group id": [unit ids]}), tz, language, email. Without "prp" the property is a default one (isDefault).
 */
private fun parseUser(gson: Gson, id: Long, json: JsonObject): UserData =
    UserData(id, Field.PROPERTY, parseUserProperty(gson, json)).apply {
        json.check("nm") { put(Field.NAME, it.asString) }
        json.check("mu") { put(Field.MEASURE_SYSTEM, it.asInt) }
        json.check("uacl") { put(Field.USER_ACCESS_LEVEL, it.asLong) }
        // Only each app's params object is read into MobileAppData; the name beside it is not.
        json.check("mapps") { apps -> put(Field.MOBILE_APP, apps.asJsonArray.map { gson.fromJson(it.asJsonObject["params"], MobileAppData::class.java) }) }
        // Without bact the resourceId of the UserData is left as it is.
        json.check("bact") { resourceId = it.asLong }
    }

private fun parseUserProperty(gson: Gson, user: JsonObject): UserPropertyData {
    // Messages get an empty second field, and ct is not read; without ntf the list is null.
    val messages = user.check("ntf") { ntf ->
        ntf.asJsonArray.map { it.asJsonObject }.map { UserMessageData(it["id"].asLong, "", it["t"].asString) }
    }
    // Without prp a default property (isDefault true) is returned, still carrying the messages.
    val prp = user.check("prp") { it.asJsonObject } ?: return UserPropertyData(null, true, notifications = messages)
    fun text(key: String) = prp.check(key) { it.asString }
    // monu and mongr hold JSON text and are parsed with TypeTokens to keep their element types, so
    // mongr {"12": [1, 2]} gives group 12 to units 1 and 2. A non-numeric tz throws on toInt.
    return UserPropertyData(
        text("map_zones"), false, text("map_zones_old"), text("zlg"), text("znsn"),
        text("monu")?.let { gson.fromJson<List<Long>>(it, object : TypeToken<List<Long>>() {}.type) },
        text("mongr")?.let { gson.fromJson<Map<Long, List<Long>>>(it, object : TypeToken<Map<Long, List<Long>>>() {}.type) },
        messages, text("tz")?.toInt(), text("language"), text("email")
    )
}
