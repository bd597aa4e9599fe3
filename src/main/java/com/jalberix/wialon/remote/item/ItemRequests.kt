package com.jalberix.wialon.remote.item

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.remote.parser.check
import com.jalberix.wialon.remote.parser.parseItem

/** core/search_items params: all items of [type] by name, or the one with [id]. */
fun searchParams(type: ItemType, flags: Int, id: Long? = null) = mapOf(
    "spec" to mapOf(
        "itemsType" to type.wialonName,
        "propName" to if (id == null) "sys_name" else "sys_id",
        "propValueMask" to (id?.toString() ?: "*"),
        "sortType" to "sys_name"
    ),
    "force" to 1, "flags" to flags, "from" to 0, "to" to 0
)

/** A core/update_data_flags spec: mode 1 adds [flags] to the item [id] (the item joins the session), 2 removes them. */
fun flagsSpec(id: Long, flags: Int, mode: Int) = mapOf("type" to "id", "data" to id, "flags" to flags, "mode" to mode)

/** The same for all items of [type]. */
fun typeFlagsSpec(type: ItemType, flags: Int) = mapOf("type" to "type", "data" to type.wialonName, "flags" to flags, "mode" to 1)

fun updateDataFlagsParams(specs: List<Map<String, Any>>) = mapOf("spec" to specs)

/** core/update_data_flags answers [{"i": id, "d": item or null when it left the session, "f": flags}]: the items by type. */
fun parseDataFlags(gson: Gson, json: JsonElement, endpoint: String): HashMap<ItemType, List<*>> = HashMap(
    json.asJsonArray.mapNotNull { it.asJsonObject.check("d") { d -> parseItem(gson, d.asJsonObject, endpoint) } }
        .groupBy({ it.type }, { it.data })
)
