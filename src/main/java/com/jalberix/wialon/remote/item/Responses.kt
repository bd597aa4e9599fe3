/*
 * Turns OkHttp responses from the remote API into RemoteResponse values, using one function for
 * each kind of request. Each function reads the body into a JSON tree, passes it to parseError
 * first, and returns early with the error wrapped when one is found. Otherwise it maps the tree
 * into models, mostly by Gson reflection, and into plain strings for the address and hardware
 * calls. parseReportTemplate and parseGeoFence are shared helpers that flatten a nested keyed
 * object into a list and stamp each model with the resource id it belongs to.
 */
package com.jalberix.wialon.remote.item

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.model.GeoFence
import com.jalberix.wialon.remote.model.Item
import com.jalberix.wialon.remote.model.UnitEvent
import com.jalberix.wialon.remote.model.UnitState
import com.jalberix.wialon.remote.model.reports.ReportSettingsModel
import com.jalberix.wialon.remote.model.reports.ReportTemplateDetailsModel
import com.jalberix.wialon.remote.model.reports.ReportTemplateModel
import com.jalberix.wialon.remote.parser.check
import com.jalberix.wialon.remote.parser.parseItem
import com.jalberix.wialon.remote.parser.parseUnitState
import com.jalberix.wialon.remote.parser.toJsonTree
import okhttp3.Response

/**
 * Decodes the whole tree into ItemEventsResponse in one Gson call, with no field checks here, so a
 * shape mismatch surfaces as a Gson exception to the caller.
 */
internal fun parseAvlEventsResponse(
    response: Response
): RemoteResponse<ItemEventsResponse> {

    val gson = Gson()
    val jsonElement = response.body()?.toJsonTree()

    // The error check must run before any field access, because an error reply has a different
    // shape than the success payload; a non-null result becomes the error response and decoding is
    // skipped.
    jsonElement.parseError()?.let {
        return RemoteResponse(it)
    }

    return RemoteResponse(gson.fromJson(jsonElement, ItemEventsResponse::class.java))
}

/**
 * Expects a top-level object keyed by unit id, with an array per unit; for example {"123":[...]}
 * yields map entry 123 built by parseUnitState.
 */
internal fun parseUnitStateResponse(response: Response): RemoteResponse<UnitsStateResponse> {
    val gson = Gson()
    val jsonElement: JsonElement? = response.body()?.toJsonTree()
    jsonElement.parseError()?.let { return RemoteResponse(it) }
    val unitsJson = jsonElement!!.asJsonObject
    val map = mutableMapOf<Long, UnitState>()
    for ((key, value) in unitsJson.entrySet()) {
        // Keys are parsed with toLong, so a non-numeric key throws NumberFormatException and
        // nothing here catches it, which fails the whole response.
        val id = key.toLong()
        val arrayData = value.asJsonArray
        map[id] = parseUnitState(gson, arrayData)
    }
    return RemoteResponse(UnitsStateResponse(map))
}

/**
 * Each element of the "items" array becomes an Item, and endpoint is passed unchanged to parseItem
 * for every element; the list keeps the array order.
 */
internal fun parseLoadItemsResponse(response: Response, endpoint: String): RemoteResponse<List<Item>> {
    val gson = Gson()
    val jsonElement = response.body()?.toJsonTree()

    jsonElement.parseError()?.let {
        return RemoteResponse(it)
    }

    // The result of check is asserted non-null, so if it yields null for the "items" field this
    // line throws instead of returning an empty list.
    val itemsJson = jsonElement!!.asJsonObject
        .check<JsonArray>("items", { it.asJsonArray })!!

    return RemoteResponse(
        itemsJson.map { parseItem(gson, it.asJsonObject, endpoint) }
    )
}

/**
 * Expects a top-level JSON array; each element is decoded independently into a details model, and
 * the input order is kept.
 */
internal fun parseReportTemplateDetailsResponse(response: Response):
        RemoteResponse<MutableList<ReportTemplateDetailsModel>> {
    val gson = Gson()
    val jsonElement = response.body()?.toJsonTree()

    jsonElement.parseError()?.let {
        return RemoteResponse(it)
    }

    val result = jsonElement!!.asJsonArray
    val models = arrayListOf<ReportTemplateDetailsModel>()
    for (element: JsonElement in result) {
        val model: ReportTemplateDetailsModel =
            gson.fromJson(element, ReportTemplateDetailsModel::class.java)
        models.add(model)
    }

    return RemoteResponse(models)
}

internal fun parseReportsSettingsResponse(response: Response): RemoteResponse<ReportSettingsModel> {
    val gson = Gson()
    val jsonElement = response.body()?.toJsonTree()

    jsonElement.parseError()?.let {
        return RemoteResponse(it)
    }

    // The whole object is decoded as a single settings model; no fields are validated here.
    val settings: ReportSettingsModel = gson.fromJson(jsonElement?.asJsonObject, ReportSettingsModel::class.java)
    return RemoteResponse(settings)
}

/**
 * Only item objects that carry an "id" are considered; each one may yield several templates, which
 * are appended in array order so the list is flat across resources.
 */
internal fun parseReportTemplatesResponse(response: Response): RemoteResponse<MutableList<ReportTemplateModel>?> {
    val gson = Gson()
    val jsonElement = response.body()?.toJsonTree()

    jsonElement.parseError()?.let {
        return RemoteResponse(it)
    }

    val itemsJson = jsonElement!!.asJsonObject
        .check<JsonArray>("items", { it.asJsonArray })!!

    val list = arrayListOf<ReportTemplateModel>()

    itemsJson.forEach { it ->
        if (it is JsonObject && it.has("id")) {
            // A null result means the item lacked "rep" and contributes nothing; an empty "rep"
            // object contributes an empty list.
            val model: List<ReportTemplateModel>?  = parseReportTemplate(gson, it)
            if (model != null) list.addAll(model)
        }
    }

    return RemoteResponse(list)
}

/**
 * Reads "rep" as an object whose keys are ignored and whose values are templates, and stamps each
 * template with the item's "id"; for example {"id":7,"rep":{"1":{..},"2":{..}}} gives two models
 * with resourceId 7. Returns null unless je is an object holding both keys.
 */
internal fun parseReportTemplate(gson: Gson, je: JsonElement?): MutableList<ReportTemplateModel>? {
    if (je is JsonObject &&
        je.has("rep") && je.has("id")
    ) {
            val list = arrayListOf<ReportTemplateModel>()
            val jsonElement = je.asJsonObject["rep"]

            val objectSet = jsonElement.asJsonObject.entrySet()
            for ((_, templateData) in objectSet) {
                val model = gson
                    .fromJson(templateData, ReportTemplateModel::class.java)
                // The id is read again for every template; a non-numeric id throws from asLong.
                model.resourceId = je.asJsonObject["id"].asLong
                list.add(model)
            }

            return list
        }

    return null
}

/**
 * Keeps zones only from the item whose "id" equals resourceId, so zones of every other resource in
 * the reply are skipped; if several items share that id, each one contributes its zones.
 */
internal fun parseGeoFenceResponse(resourceId: Long, response: Response): RemoteResponse<MutableList<GeoFence>?> {
    val jsonElement = response.body()?.toJsonTree()

    jsonElement.parseError()?.let {
        return RemoteResponse(it)
    }

    val itemsJson = jsonElement!!.asJsonObject
            .check<JsonArray>("items", { it.asJsonArray })!!

    val list = arrayListOf<GeoFence>()

    itemsJson.forEach { it ->
        if (it is JsonObject && it.has("id")) {

            // asLong throws when "id" is not numeric, and nothing here catches it, so one bad item
            // fails the whole parse.
            val id: Long? = it["id"].asLong
            if (id == resourceId) {

                // parseGeoFence is called without a resourceId, so the ids on the zones come from
                // the item's own "id", which was just matched to resourceId.
                val model: List<GeoFence>?  = parseGeoFence(it)
                if (model != null) list.addAll(model)
            }
        }
    }

    return RemoteResponse(list)
}

/**
 * resourceId acts as a fallback that the object's own "id" overrides: {"zl":{"a":{..}}} with
 * resourceId 5 gives one zone with resourceId 5, and adding "id":9 gives 9. Returns null when je
 * is not an object, has no "zl", or no id is available from either source.
 */
internal fun parseGeoFence(je: JsonElement?, resourceId: Long? = null): MutableList<GeoFence>? {
    var id = resourceId
    if (je is JsonObject &&
            je.has("zl")) {
        if (je.has("id")) {
            id = je.asJsonObject["id"].asJsonPrimitive.asLong
        }

        if (id == null)
            return null

        val list = arrayListOf<GeoFence>()
        val jsonElement = je.asJsonObject["zl"]

        val objectSet = jsonElement.asJsonObject.entrySet()
        // The keys of "zl" are ignored; each value is decoded into one GeoFence.
        for ((_, data) in objectSet) {
            // A new Gson instance is built for every zone; it is configured with
            // disableHtmlEscaping.
            val model = GsonBuilder().disableHtmlEscaping().create()
                .fromJson(data, GeoFence::class.java)
            model.resourceId = id
            list.add(model)
        }

        return list
    }

    return null
}

internal fun parseGetAddressResponse(response: Response): RemoteResponse<MutableList<String>> {
    val jsonElement = response.body()?.toJsonTree()

    jsonElement.parseError()?.let {
        return RemoteResponse(it)
    }

    // Expects a top-level array of strings; each element is converted with asString in order, so a
    // non-primitive element makes the conversion throw.
    val itemsJson = jsonElement!!.asJsonArray

    val list = arrayListOf<String>()

    itemsJson.forEach { it ->
        list.add(it.asString)
    }

    return RemoteResponse(list)
}

/**
 * Builds one UnitEvent for each entry of the "ignition", "sensors" and "lls" objects, in that
 * group order, using the entry key as the title. A reply with none of these groups as an object
 * yields an empty list rather than an error.
 */
internal fun parseEventsResponse(response: Response): RemoteResponse<List<UnitEvent>> {
    val jsonElement = response.body()?.toJsonTree()

    jsonElement.parseError()?.let {
        return RemoteResponse(it)
    }

    val eventsList = arrayListOf<UnitEvent>()

    // A non-object top-level tree produces an empty event list.
    if (jsonElement!!.isJsonObject) {
        val answer = jsonElement.asJsonObject
        // At least one of the three groups must be an object to continue; groups that are missing
        // or not objects are read as null below and skipped.
        if ((answer.has("ignition") && answer.get("ignition").isJsonObject) ||
            (answer.has("sensors") && answer.get("sensors").isJsonObject) ||
            (answer.has("lls") && answer.get("lls").isJsonObject)) {
            val ignitionJs = answer.get("ignition")?.takeIf { it.isJsonObject }?.asJsonObject
            val sensorsJs = answer.get("sensors")?.takeIf { it.isJsonObject }?.asJsonObject
            val llsJs = answer.get("lls")?.takeIf { it.isJsonObject }?.asJsonObject

            // Description rule for each entry: text_value wins; otherwise format.value is used,
            // prefixed with a non-empty custom_value; otherwise "Unknown". For example
            // {"value":"1","format":{"value":"On","custom_value":"Engine"}} gives "Engine (On)".
            if (ignitionJs != null)
                for (sensor in ignitionJs.entrySet()) {
                try {
                    val value = if (sensor.value.isJsonObject) {
                        if (sensor.value.asJsonObject.has("value") && sensor.value.asJsonObject.get("value").isJsonPrimitive) sensor.value.asJsonObject.get("value").asString else null
                        } else {
                            null
                        }
                    val textValue = if (sensor.value.isJsonObject) {
                        if (sensor.value.asJsonObject.has("text_value") && sensor.value.asJsonObject.get("text_value").isJsonPrimitive) sensor.value.asJsonObject.get("text_value").asString else null
                        } else {
                            null
                        }
                    var valueDigital = if (sensor.value.isJsonObject) {
                        if (sensor.value.asJsonObject.has("format") && sensor.value.asJsonObject.get("format").isJsonObject && sensor.value.asJsonObject.get("format").asJsonObject.has("value") && sensor.value.asJsonObject.get("format").asJsonObject.get("value").isJsonPrimitive) sensor.value.asJsonObject.get("format").asJsonObject.get("value").asString else null
                        } else {
                            null
                        }
                    // The format lookups cannot fail here, because a non-null valueDigital means
                    // format was an object holding a primitive value.
                    if (valueDigital != null &&
                        sensor.value.asJsonObject.get("format").asJsonObject.has("custom_value") &&
                        sensor.value.asJsonObject.get("format").asJsonObject.get("custom_value").isJsonPrimitive) {
                        if (sensor.value.asJsonObject.get("format").asJsonObject.get("custom_value").asString.isNotEmpty()) {
                            valueDigital = "${sensor.value.asJsonObject.get("format").asJsonObject.get("custom_value").asString} ($valueDigital)"
                            }
                        }
                    if (textValue != null) {
                        eventsList.add(UnitEvent(title = sensor.key, description = textValue))
                    } else if (valueDigital != null) {
                        // -348201.3876 marks a value that is not known
                        if (-348201.3876 == value!!.toDouble()) {
                            eventsList.add(UnitEvent(title = sensor.key, description = "Unknown"))
                            // continue keeps the formatted description from also being added for
                            // an entry that was already reported as "Unknown".
                            continue
                        }
                        eventsList.add(UnitEvent(title = sensor.key, description = valueDigital))
                    } else
                        eventsList.add(UnitEvent(title = sensor.key, description = "Unknown"))
                    } catch (e: Exception) {
                        // Failures are caught per entry, so one malformed sensor drops only its
                        // own event while the rest of the group is still processed.
                        e.printStackTrace()
                    }
                }
            // Uses the same per-entry rules as the ignition loop; the three loops are copies, so a
            // change to one must be made in all three to keep descriptions consistent across
            // groups.
            if (sensorsJs != null)
                for (sensor in sensorsJs.entrySet()) {
                try {
                    val value = if (sensor.value.isJsonObject) {
                        if (sensor.value.asJsonObject.has("value") && sensor.value.asJsonObject.get("value").isJsonPrimitive) sensor.value.asJsonObject.get("value").asString else null
                        } else {
                            null
                        }
                    val textValue = if (sensor.value.isJsonObject) {
                        if (sensor.value.asJsonObject.has("text_value") && sensor.value.asJsonObject.get("text_value").isJsonPrimitive) sensor.value.asJsonObject.get("text_value").asString else null
                        } else {
                            null
                        }
                    var valueDigital = if (sensor.value.isJsonObject) {
                        if (sensor.value.asJsonObject.has("format") && sensor.value.asJsonObject.get("format").isJsonObject && sensor.value.asJsonObject.get("format").asJsonObject.has("value") && sensor.value.asJsonObject.get("format").asJsonObject.get("value").isJsonPrimitive) sensor.value.asJsonObject.get("format").asJsonObject.get("value").asString else null
                        } else {
                            null
                        }
                    if (valueDigital != null &&
                        sensor.value.asJsonObject.get("format").asJsonObject.has("custom_value") &&
                        sensor.value.asJsonObject.get("format").asJsonObject.get("custom_value").isJsonPrimitive) {
                        if (sensor.value.asJsonObject.get("format").asJsonObject.get("custom_value").asString.isNotEmpty()) {
                            valueDigital = "${sensor.value.asJsonObject.get("format").asJsonObject.get("custom_value").asString} ($valueDigital)"
                            }
                        }
                    if (textValue != null) {
                        eventsList.add(UnitEvent(title = sensor.key, description = textValue))
                    } else if (valueDigital != null) {
                        // -348201.3876 marks a value that is not known
                        if (-348201.3876 == value!!.toDouble()) {
                            eventsList.add(UnitEvent(title = sensor.key, description = "Unknown"))
                            continue
                        }
                        eventsList.add(UnitEvent(title = sensor.key, description = valueDigital))
                    } else
                        eventsList.add(UnitEvent(title = sensor.key, description = "Unknown"))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            // Level-sensor entries follow the same rules and are appended after the ignition and
            // sensors events.
            if (llsJs != null)
                for (sensor in llsJs.entrySet()) {
                try {
                    val value = if (sensor.value.isJsonObject) {
                        if (sensor.value.asJsonObject.has("value") && sensor.value.asJsonObject.get("value").isJsonPrimitive) sensor.value.asJsonObject.get("value").asString else null
                        } else {
                            null
                        }
                    val textValue = if (sensor.value.isJsonObject) {
                        if (sensor.value.asJsonObject.has("text_value") && sensor.value.asJsonObject.get("text_value").isJsonPrimitive) sensor.value.asJsonObject.get("text_value").asString else null
                        } else {
                            null
                        }
                    var valueDigital = if (sensor.value.isJsonObject) {
                        if (sensor.value.asJsonObject.has("format") && sensor.value.asJsonObject.get("format").isJsonObject && sensor.value.asJsonObject.get("format").asJsonObject.has("value") && sensor.value.asJsonObject.get("format").asJsonObject.get("value").isJsonPrimitive) sensor.value.asJsonObject.get("format").asJsonObject.get("value").asString else null
                        } else {
                            null
                        }
                    if (valueDigital != null &&
                        sensor.value.asJsonObject.get("format").asJsonObject.has("custom_value") &&
                        sensor.value.asJsonObject.get("format").asJsonObject.get("custom_value").isJsonPrimitive) {
                        if (sensor.value.asJsonObject.get("format").asJsonObject.get("custom_value").asString.isNotEmpty()) {
                            valueDigital = "${sensor.value.asJsonObject.get("format").asJsonObject.get("custom_value").asString} ($valueDigital)"
                            }
                        }
                    if (textValue != null) {
                        eventsList.add(UnitEvent(title = sensor.key, description = textValue))
                    } else if (valueDigital != null) {
                        // -348201.3876 marks a value that is not known
                        if (-348201.3876 == value!!.toDouble()) {
                            eventsList.add(UnitEvent(title = sensor.key, description = "Unknown"))
                            continue
                        }
                        eventsList.add(UnitEvent(title = sensor.key, description = valueDigital))
                    } else
                        eventsList.add(UnitEvent(title = sensor.key, description = "Unknown"))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
    }

    // Reached with whatever events were collected; entries skipped by exceptions leave no trace in
    // the list.
    return RemoteResponse(eventsList)
}

/**
 * Returns the "name" of the first array element, or an empty string when the reply is not an
 * array, is empty, or its first element is not an object with "name"; any later elements are
 * ignored.
 */
internal fun parseHwResponse(response: Response): RemoteResponse<String> {
    val jsonElement = response.body()?.toJsonTree()

    jsonElement.parseError()?.let {
        return RemoteResponse(it)
    }

    var name = ""
    if (jsonElement != null && jsonElement.isJsonArray && jsonElement.asJsonArray.size() > 0) {
        val jsonObject = jsonElement.asJsonArray[0]
        if (jsonObject.isJsonObject &&
            jsonObject.asJsonObject.has("name") &&
            jsonObject.asJsonObject["name"].asString != null) {
            name = jsonObject.asJsonObject["name"].asString
        }
    }

    return RemoteResponse(name)
}
