// Stand-in for the Wialon server (Wialon Remote API), for tests and local runs: HTTP on 127.0.0.1 answering
// /wialon/ajax.html?svc=NAME (form or query fields "params" (JSON) and "sid") and /avl_evts?sid= in Wialon's wire
// format, computed from data.json and from what each session did; errors are {"error": N}. It also serves the sign-in
// page /login.html that stands in for the Wialon sign-in service and redirects with an access token.
package com.jalberix.wialon.stub

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.SecureRandom
import kotlin.math.ceil

/*
 Item data by flags (core/search_items, search_item, update_data_flags, avl_evts "u" events):
   all: 0x1 nm, cls, id, uacl (+ mu for users and units, u for groups); 0x2 prp; 0x4 crt, bact, ct; 0x10 uri, ugi
   unit: 0x8 flds; 0x80 aflds; 0x100 uid, hw, ph, ph2; 0x200 cmds; 0x400 lmsg, pos; 0x800 sens, sens_max; 0x1000 cfl, cnm (km),
         cneh (h), cnkb; 0x100000 prms; 0x200000 netconn; 0x400000 pos
   resource: 0x400 unf; 0x1000 zl; 0x2000 rep
   user: 0x100 hm, fl, ld; 0x200 ntf (CMS messages); 0x800 mapps (mobile apps: [{"name", "params"}])
 Rights (user "acl"; "*" = any item but other users): 0x1 view, 0x20 custom fields, 0x80 edit properties, 0x200 reports and messages, 0x1000 admin
 fields; resource: 0x100000/0x200000 view/edit notifications, 0x1000000/0x2000000 view/edit geofences, 0x10000000 reports; unit 0x1000000 commands.
*/
private val classes = mapOf("user" to 1, "avl_unit" to 2, "avl_resource" to 3, "avl_unit_group" to 17)

class WialonStubServer(data: File) {
    private val d = StubData(data)
    private val ev = StubEvents(d)
    // Sessions are dropped only by core/logout, so they never time out here, whereas Wialon ends a
    // session after a period without requests and then answers error 1.
    private val sessions = HashMap<String, Session>()
    private val random = SecureRandom()
    private var server: HttpServer? = null
    val url: String get() = "http://127.0.0.1:${server!!.address.port}"

    private class Session(val sid: String, val user: JsonObject) {
        val flags = LinkedHashMap<Long, Long>()
        val sent = HashMap<Long, JsonObject>()
        val units = LinkedHashSet<Long>()
        var report: StubEvents.Report? = null
    }

    fun start(port: Int = 0): Int {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/") { ex ->
            try { handle(ex) } catch (e: Exception) { send(ex, 500, "text/plain", e.toString().toByteArray()) } finally { ex.close() }
        }
        s.start()
        server = s
        return s.address.port
    }

    fun stop() {
        server?.stop(0)
    }

    private fun handle(ex: HttpExchange) {
        val fields = form(ex.requestURI.rawQuery) + if (ex.requestMethod == "POST") form(ex.requestBody.readBytes().toString(Charsets.UTF_8)) else emptyMap()
        when (ex.requestURI.path) {
            "/login.html" -> signIn(ex, fields)
            "/avl_evts" -> reply(ex, answer { avlEvents(session(fields["sid"])) })
            "/gis_geocode" -> reply(ex, JsonArray().apply {
                JsonParser.parseString(fields["coords"] ?: "[]").asJsonArray.forEach { add(d.address(it.asJsonObject["lat"].asDouble, it.asJsonObject["lon"].asDouble)) }
            })
            "/wialon/ajax.html" -> {
                val svc = fields["svc"].orEmpty().substringBefore('&').trimStart('/')
                if (svc == "report/export_result") {
                    val r = try { session(fields["sid"]).report } catch (e: WialonError) { null }
                    // Every export comes back as PDF bytes from the last executed report, whatever
                    // export format the request names; Wialon returns the file in the requested
                    // format.
                    if (r != null) return send(ex, 200, "application/pdf", ev.export(r))
                }
                reply(ex, answer { call(svc, JsonParser.parseString(fields["params"] ?: "{}").let { if (it.isJsonObject) it.asJsonObject else JsonObject() }, fields["sid"]) })
            }
            else -> send(ex, 404, "text/plain", "Not found".toByteArray())
        }
    }

    private fun form(s: String?): Map<String, String> = s.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }

    private fun answer(block: () -> JsonElement): JsonElement = try { block() } catch (e: WialonError) { obj("error" to e.code) }
        catch (e: RuntimeException) { obj("error" to 4) }

    private fun reply(ex: HttpExchange, body: JsonElement) = send(ex, 200, "application/json; charset=utf-8", body.toString().toByteArray())

    private fun send(ex: HttpExchange, code: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun session(sid: String?) = sessions[sid] ?: throw WialonError(1)

    private fun call(svc: String, p: JsonObject, sid: String?): JsonElement {
        if (svc == "token/login") return login(p)
        val s = session(sid)
        val user = s.user
        fun id(key: String = "itemId") = p[key].asLong
        fun need(id: Long, right: Long) { if (d.item(id) == null) throw WialonError(4); if (d.acl(user, id) and right == 0L) throw WialonError(7) }
        return when (svc) {
            "core/logout" -> { sessions.remove(s.sid); obj("error" to 0) }
            "core/batch" -> JsonArray().apply {
                p["params"].asJsonArray.forEach { c -> val o = c.asJsonObject; add(answer { call(o["svc"].asString.trimStart('/'), o["params"]?.asJsonObject ?: JsonObject(), sid) }) }
            }
            "core/search_items" -> {
                val spec = p["spec"].asJsonObject
                val mask = Regex(spec["propValueMask"]?.asString.orEmpty().ifEmpty { "*" }.split('*').joinToString(".*") { Regex.escape(it) }, RegexOption.IGNORE_CASE)
                val flags = p["flags"].asLong
                // Only "sys_id" is matched as a property here; any other propName is matched
                // against the item name. Results are always sorted by name, ignoring the spec's
                // sort type, while Wialon matches many property names and honours the requested
                // sorting.
                val found = d.items.keys.filter { d.type(it) == spec["itemsType"].asString && d.item(it) != null && d.acl(user, it) and 1L != 0L }
                    .map { d.item(it)!! }.filter { if (spec["propName"]?.asString == "sys_id") mask.matches(it["id"].asString) else mask.matches(it["nm"].asString) }
                    .sortedBy { it["nm"].asString }
                val to = p["to"]?.asInt?.takeIf { it > 0 } ?: found.size
                val page = found.drop(p["from"]?.asInt ?: 0).take(to - (p["from"]?.asInt ?: 0) + 1)
                obj("searchSpec" to spec, "dataFlags" to flags, "totalItemsCount" to found.size, "indexFrom" to (p["from"]?.asInt ?: 0),
                    "indexTo" to ((p["from"]?.asInt ?: 0) + page.size), "items" to page.map { itemData(it, flags, user) })
            }
            "core/search_item" -> { need(id("id"), 1); obj("item" to itemData(d.item(id("id"))!!, p["flags"].asLong, user), "flags" to p["flags"].asLong) }
            "core/update_data_flags" -> updateDataFlags(s, p)
            "core/get_account_data" -> {
                val a = d.account(p["itemId"]?.asLong ?: user["bact"].asLong) ?: throw WialonError(4)
                if (user["bact"].asLong != a["id"].asLong) throw WialonError(7)
                val days = ceil((d.start + a["days"].asLong * 86400 - d.now()) / 86400.0).toInt()
                // Balance is always "0.00" and services always empty here, unlike Wialon, which
                // reports the account's real balance and enabled services; only daysCounter and
                // "enabled" follow data.json.
                val settings = obj("balance" to "0.00", "daysCounter" to days, "services" to JsonObject())
                obj("dealerRights" to 0, "plan" to a["plan"].asString, "enabled" to if (days > 0) 1 else 0, "flags" to 0, "created" to d.start - 365 * 86400,
                    "parentAccountId" to 0, "parentAccountName" to "", "settings" to obj("personal" to settings, "combined" to settings))
            }
            "core/get_hw_types" -> JsonArray().apply {
                val ids = p["filterValue"]?.asJsonArray?.map { it.asLong }
                // Only filterValue is used, always as hardware type ids; the filter type that
                // Wialon accepts is ignored, and a missing filterValue returns every type.
                d.root["hw"].asJsonArray.filter { ids == null || it.asJsonObject["id"].asLong in ids }.forEach { add(it) }
            }
            "token/update" -> tokenUpdate(s, p)
            "user/update_mobile_app" -> {
                val apps = user.getAsJsonArray("mapps") ?: JsonArray().also { user.add("mapps", it) }
                val name = p["appName"]?.asString.orEmpty()
                apps.removeAll { it.asJsonObject["name"].asString == name }
                if (p["callMode"]?.asString.orEmpty().let { "del" !in it && "remove" !in it }) apps.add(obj("name" to name, "params" to p["params"]))
                apps
            }
            "item/update_custom_property" -> {
                val item = d.item(id()) ?: throw WialonError(4)
                if (item !== user && d.acl(user, id()) and 0x80L == 0L) throw WialonError(7)
                val prp = item["prp"].asJsonObject
                val v = p["value"]?.asString.orEmpty()
                if (v.isEmpty()) prp.remove(p["name"].asString) else prp.addProperty(p["name"].asString, v)
                obj("n" to p["name"].asString, "v" to v)
            }
            "unit/get_report_settings" -> { need(id(), 1); d.item(id())!!["rs"] }
            "resource/get_zone_data" -> {
                need(id(), 0x1000000)
                val flags = p["flags"]?.asLong ?: -1
                val col = p["col"]?.asJsonArray?.map { it.asLong }
                JsonArray().apply { zones(id()).filter { col.isNullOrEmpty() || it["id"].asLong in col }.forEach { add(zone(it, flags)) } }
            }
            "resource/get_zones_by_point" -> {
                val spec = p["spec"].asJsonObject
                obj(*spec["zoneId"].asJsonObject.entrySet().map { (res, ids) ->
                    res to ids.asJsonArray.map { it.asLong }.filter { z -> zones(res.toLong()).any { it["id"].asLong == z && d.inZone(it, spec["lat"].asDouble, spec["lon"].asDouble) } }
                }.toTypedArray())
            }
            "resource/update_zone" -> {
                need(id(), 0x2000000)
                if (p["callMode"].asString == "create" && p["p"] == null) throw WialonError(4)
                update(d.item(id())!!["zl"].asJsonObject, p) { zone(it, -1) }
            }
            "resource/get_notification_data" -> {
                need(id(), 0x100000)
                val col = p["col"]?.asJsonArray?.map { it.asLong }
                JsonArray().apply { d.item(id())!!["unf"].asJsonObject.entrySet().filter { col.isNullOrEmpty() || it.key.toLong() in col }.forEach { add(it.value) } }
            }
            "resource/update_notification" -> { need(id(), 0x200000); update(d.item(id())!!["unf"].asJsonObject, p) { it } }
            "render/create_zones_layer" -> {
                // No layer is kept on the server: the answer only carries the name and combined
                // bounds, and render/remove_layer below does nothing, whereas Wialon stores the
                // layer for rendering map tiles.
                val zs = p["zones"].asJsonObject.entrySet().flatMap { (res, ids) -> zones(res.toLong()).filter { z -> ids.asJsonArray.any { it.asLong == z["id"].asLong } } }
                val b = zs.map { d.bounds(it) }
                obj("name" to p["layerName"].asString, "bounds" to if (b.isEmpty()) JsonArray() else listOf(b.minOf { it[0] }, b.minOf { it[1] }, b.maxOf { it[2] }, b.maxOf { it[3] }))
            }
            "render/remove_layer" -> JsonObject()
            "messages/get_packed_messages" -> { need(id(), 0x200); d.messages(id(), p["timeFrom"].asLong, p["timeTo"].asLong).let { obj("count" to it.size, "messages" to it) } }
            "events/update_units" -> {
                val units = p["units"].asJsonArray.map { if (it.isJsonObject) it.asJsonObject["id"].asLong else it.asLong }
                if (p["mode"]?.asString == "remove") s.units.removeAll(units.toSet()) else units.filter { d.acl(user, it) and 1L != 0L && d.item(it) != null }.forEach { s.units.add(it) }
                obj("units" to s.units)
            }
            "events/check_updates" -> ev.checkUpdates(s.units, Measure(p["measure"]?.asInt ?: 0))
            "unit/exec_cmd" -> {
                need(id(), 0x1000000)
                if (d.item(id())!!["cmds"]?.asJsonArray?.none { it.asJsonObject["n"].asString == p["commandName"].asString } != false) throw WialonError(4)
                // Only checks that the unit has a command of that name and answers {}; nothing is
                // sent to any device, unlike Wialon, which delivers the command to the unit.
                JsonObject()
            }
            "events/load" -> { need(id(), 0x200); ev.load(p) }
            "unit/get_events" -> { need(id(), 1); ev.sensorValues(id(), Measure(user["mu"].asInt)) }
            "report/exec_report" -> execReport(s, p)
            "report/export_result" -> throw WialonError(4)
            "report/cleanup_result" -> { s.report = null; obj("error" to 0) }
            "report/get_report_data" -> {
                need(id(), 0x10000000)
                val col = p["col"]?.asJsonArray?.map { it.asLong }
                JsonArray().apply { d.item(id())!!["rep"].asJsonObject.entrySet().filter { col.isNullOrEmpty() || it.key.toLong() in col }.forEach { add(it.value) } }
            }
            else -> throw WialonError(2)
        }
    }

    private fun zones(res: Long) = d.item(res)?.get("zl")?.asJsonObject?.entrySet()?.map { it.value.asJsonObject }.orEmpty()

    /** A geofence; get_zone_data flags: 0x1 area "ar" (m²), 0x2 perimeter "pr" (m), 0x4 bounds "b", 0x8 points "p", 0x10 the rest. */
    private fun zone(z: JsonObject, flags: Long): JsonObject {
        val o = JsonObject()
        if (flags and 0x10 != 0L) z.entrySet().filter { it.key != "p" }.forEach { o.add(it.key, it.value) }
        val p = z["p"].asJsonArray.map { it.asJsonObject }
        val circle = z["t"].asInt == 3
        val r = p[0]["r"].asDouble
        val edges = p.indices.map { p[it] to p[(it + 1) % p.size] }
        if (flags and 0x1 != 0L) o.addProperty("ar", if (circle) Math.PI * r * r else kotlin.math.abs(edges.sumOf { (a, b) ->
            a["x"].asDouble * b["y"].asDouble - b["x"].asDouble * a["y"].asDouble }) / 2 * 111320.0 * 111320.0 * kotlin.math.cos(p[0]["y"].asDouble * Math.PI / 180))
        if (flags and 0x2 != 0L) o.addProperty("pr", if (circle) 2 * Math.PI * r else edges.sumOf { (a, b) -> metres(a["y"].asDouble, a["x"].asDouble, b["y"].asDouble, b["x"].asDouble) })
        if (flags and 0x4 != 0L) d.bounds(z).let { o.add("b", obj("min_y" to it[0], "min_x" to it[1], "max_y" to it[2], "max_x" to it[3], "cen_y" to (it[0] + it[2]) / 2, "cen_x" to (it[1] + it[3]) / 2)) }
        if (flags and 0x8 != 0L) o.add("p", z["p"])
        return o
    }

    /** resource/update_zone and update_notification: callMode create/update/delete/enable -> [id, data or null]. */
    private fun update(list: JsonObject, p: JsonObject, view: (JsonObject) -> JsonObject): JsonArray {
        val mode = p["callMode"].asString
        val id = if (mode == "create") (list.keySet().maxOfOrNull { it.toLong() } ?: 0) + 1 else p["id"].asLong
        val old = list[id.toString()]?.asJsonObject
        if (mode != "create" && old == null) throw WialonError(4)
        if (mode == "delete") { list.remove(id.toString()); return JsonArray().apply { add(id); add(com.google.gson.JsonNull.INSTANCE) } }
        val item = if (mode == "create") JsonObject() else old!!
        p.entrySet().filter { it.key !in setOf("itemId", "callMode") }.forEach { item.add(it.key, it.value) }
        item.addProperty("id", id)
        item.addProperty(if (mode == "create") "ct" else "mt", d.now())
        list.add(id.toString(), item)
        return JsonArray().apply { add(id); add(view(item)) }
    }

    private fun itemData(item: JsonObject, f: Long, user: JsonObject): JsonObject {
        val o = JsonObject()
        val cls = item["cls"].asString
        val id = item["id"].asLong
        val acl = d.acl(user, id)
        fun copy(flag: Long, vararg keys: String) { if (f and flag != 0L) keys.forEach { k -> item[k]?.let { o.add(k, it) } } }
        fun keyed(key: String) = JsonObject().apply { item[key].asJsonArray.forEach { add(it.asJsonObject["id"].asString, it) } }
        if (f and 1L != 0L) {
            o.addProperty("nm", item["nm"].asString); o.addProperty("cls", classes[cls]); o.addProperty("id", id); o.addProperty("uacl", acl)
            when (cls) { "user" -> o.add("mu", item["mu"]); "avl_unit" -> o.addProperty("mu", 0); "avl_unit_group" -> o.add("u", json(item["u"].asJsonArray.map { it.asLong }.filter { d.item(it) != null })) }
        }
        copy(0x2, "prp")
        if (f and 0x4L != 0L) { o.addProperty("crt", item["crt"]?.asLong ?: 11); o.addProperty("bact", item["bact"]?.asLong ?: 100); o.addProperty("ct", d.at(item["ct"])) }
        if (f and 0x10L != 0L && item.has("uri")) { o.add("uri", item["uri"]); o.addProperty("ugi", 1) }
        when (cls) {
            "avl_unit" -> {
                if (f and 0x8L != 0L && acl and 0x20L != 0L) o.add("flds", keyed("flds"))
                if (f and 0x80L != 0L && acl and 0x1000L != 0L) o.add("aflds", keyed("aflds"))
                copy(0x100, "uid", "hw", "ph", "ph2")
                if (f and 0x200L != 0L) o.add("cmds", item["cmds"] ?: JsonArray())
                val last = d.lastMessage(id)
                val pos = last?.get("pos")?.asJsonObject?.deepCopy()?.apply { addProperty("t", last["t"].asLong) }
                if (f and 0x400L != 0L) { o.add("lmsg", last); o.add("pos", pos) }
                if (f and 0x800L != 0L) { o.add("sens", obj(*d.sensors(item).map { it["id"].asString to it }.toTypedArray())); o.addProperty("sens_max", d.sensors(item).size) }
                if (f and 0x1000L != 0L) {
                    val t = d.lastTime(id) ?: 0
                    o.addProperty("cfl", 3); o.addProperty("cnkb", item["cnkb"].asLong)
                    o.addProperty("cnm", item["cnm"].asLong + (d.odometer(id, t) / 1000).toLong()); o.addProperty("cneh", item["cneh"].asLong + d.engineSeconds(id, t) / 3600)
                }
                if (f and 0x100000L != 0L) o.add("prms", JsonObject().apply {
                    last?.get("p")?.asJsonObject?.entrySet()?.forEach { (k, v) -> add(k, obj("v" to v, "ct" to last["t"], "at" to last["t"])) }
                })
                // Connection state is derived from message age here: "1" only when the last
                // message is under 600 seconds old. Wialon reports whether the unit is actually
                // connected to the server.
                if (f and 0x200000L != 0L) o.addProperty("netconn", if (last != null && d.now() - last["t"].asLong < 600) 1 else 0)
                if (f and 0x400000L != 0L) o.add("pos", pos)
            }
            "avl_resource" -> {
                if (f and 0x400L != 0L && acl and 0x100000L != 0L) o.add("unf", item["unf"])
                if (f and 0x1000L != 0L && acl and 0x1000000L != 0L) o.add("zl", obj(*zones(id).map { it["id"].asString to zone(it, 0x14) }.toTypedArray()))
                if (f and 0x2000L != 0L && acl and 0x10000000L != 0L) o.add("rep", obj(*item["rep"].asJsonObject.entrySet().map { (k, r) ->
                    k to obj("id" to r.asJsonObject["id"], "n" to r.asJsonObject["n"], "ct" to r.asJsonObject["ct"], "c" to (r.toString().hashCode().toLong() and 0xffffffffL)) }.toTypedArray()))
            }
            "user" -> {
                if (f and 0x100L != 0L) { o.addProperty("hm", "*"); o.addProperty("fl", 0); o.addProperty("ld", d.start) }
                if (f and 0x200L != 0L) o.add("ntf", JsonArray().apply { item["ntf"].asJsonArray.forEach { n -> add(n.deepCopy().asJsonObject.apply { addProperty("ct", d.at(n.asJsonObject["ct"])) }) } })
                if (f and 0x800L != 0L) o.add("mapps", item["mapps"] ?: JsonArray())
            }
        }
        return o.deepCopy()
    }

    /** spec: [{"type": "id"|"col"|"type", "data": id | [ids] | item type, "flags", "mode": 0 set, 1 add, 2 remove}] -> [{"i", "d", "f"}]. */
    private fun updateDataFlags(s: Session, p: JsonObject): JsonArray {
        val out = JsonArray()
        for (spec in p["spec"].asJsonArray.map { it.asJsonObject }) {
            val data = spec["data"]
            val ids = when (spec["type"].asString) {
                "id" -> listOf(data.asLong)
                "col" -> data.asJsonArray.map { it.asLong }
                else -> d.items.keys.filter { d.type(it) == data.asString }
            }
            val flags = spec["flags"].asLong
            for (id in ids.filter { d.item(it) != null && d.acl(s.user, it) and 1L != 0L }) {
                val old = s.flags[id] ?: 0
                val f = when (spec["mode"]?.asInt ?: 0) { 1 -> old or flags; 2 -> old and flags.inv(); else -> flags }
                if (f == 0L) {
                    s.flags.remove(id); s.sent.remove(id)
                    out.add(obj("i" to id, "d" to null, "f" to 0))
                } else {
                    s.flags[id] = f
                    val data1 = itemData(d.item(id)!!, f, s.user)
                    s.sent[id] = data1
                    out.add(obj("i" to id, "d" to data1, "f" to f))
                }
            }
        }
        return out
    }

    /** {"tm", "events": [{"i", "t": "u" (changed fields in "d") | "d" (deleted), "d"}]}: the changes since the session's last look. */
    private fun avlEvents(s: Session): JsonObject {
        val events = JsonArray()
        for ((id, f) in s.flags.entries.toList()) {
            val item = d.item(id)
            if (item == null) {
                s.flags.remove(id); s.sent.remove(id)
                events.add(obj("i" to id, "t" to "d", "d" to null))
                continue
            }
            val now = itemData(item, f, s.user)
            val old = s.sent[id]
            val changed = JsonObject().apply { now.entrySet().filter { old?.get(it.key) != it.value }.forEach { add(it.key, it.value) } }
            if (changed.size() > 0) events.add(obj("i" to id, "t" to "u", "d" to changed))
            s.sent[id] = now
        }
        return obj("tm" to d.now(), "events" to events)
    }

    private fun token(h: String?) = d.tokens.firstOrNull { it["h"].asString == h }
        ?.takeIf { it["dur"].asLong == 0L || it["at"].asLong + it["dur"].asLong > d.now() }

    private fun login(p: JsonObject): JsonObject {
        val t = token(p["token"]?.asString) ?: throw WialonError(8)
        val user = d.items[t["user"].asLong]!!
        val sid = hex(16)
        sessions[sid] = Session(sid, user)
        t.addProperty("ll", d.now())
        // The host and every GIS URL point back at this stub, so geocoding and rendering requests
        // also come here instead of going to Wialon's GIS services.
        return obj(
            "host" to "127.0.0.1", "eid" to sid, "gis_sid" to sid, "au" to user["nm"].asString, "tm" to d.now(), "wsdk_version" to "1.53",
            "base_url" to url, "gis_search" to url, "gis_render" to "$url/gis_render", "gis_geocode" to url, "gis_routing" to url,
            "user" to itemData(user, 0x7fffffffffffffffL, user), "classes" to obj(*classes.map { it.key to it.value }.toTypedArray()),
            "features" to obj("unlim" to 0, "svcs" to user["svcs"]), "token" to obj("h" to t["h"], "app" to t["app"], "at" to t["at"], "dur" to t["dur"]).toString()
        )
    }

    /** token/update: callMode "create" (a new token, e.g. a locator link: "app", "at", "dur", "fl", "p", "items") or "delete" ("h"). */
    private fun tokenUpdate(s: Session, p: JsonObject): JsonObject {
        if (p["userId"] != null && p["userId"].asLong != s.user["id"].asLong) throw WialonError(7)
        if (p["callMode"]?.asString == "delete") {
            val t = d.tokens.firstOrNull { it["h"].asString == p["h"]?.asString && it["user"] == s.user["id"] } ?: throw WialonError(4)
            d.tokens.remove(t)
            return t
        }
        val t = obj("h" to hex(36), "user" to s.user["id"], "app" to (p["app"]?.asString ?: ""), "at" to (p["at"]?.asLong?.takeIf { it > 0 } ?: d.now()),
            "dur" to (p["dur"]?.asLong ?: 0), "fl" to (p["fl"]?.asLong ?: -1), "p" to (p["p"]?.asString ?: "{}"), "items" to (p["items"] ?: JsonArray()),
            "ct" to d.now(), "ll" to 0)
        (t["items"].asJsonArray).forEach { if (d.acl(s.user, it.asLong) and 1L == 0L) throw WialonError(7) }
        d.tokens.add(t)
        return t
    }

    private fun execReport(s: Session, p: JsonObject): JsonObject {
        val res = p["reportResourceId"].asLong
        val objId = p["reportObjectId"].asLong
        val obj = d.item(objId) ?: throw WialonError(4)
        val template = d.item(res)?.get("rep")?.asJsonObject?.get(p["reportTemplateId"].asString)?.asJsonObject ?: throw WialonError(4)
        if (d.acl(s.user, res) and 0x10000000L == 0L || d.acl(s.user, objId) and 0x200L == 0L) throw WialonError(7)
        val units = if (obj["cls"].asString == "avl_unit_group") obj["u"].asJsonArray.map { it.asLong }.filter { d.item(it) != null } else listOf(objId)
        val interval = p["interval"].asJsonObject
        val r = ev.report(template, obj["nm"].asString, units, interval["from"].asLong, interval["to"].asLong, Measure(s.user["mu"].asInt))
        s.report = r
        val points = units.mapNotNull { d.lastMessage(it)?.get("pos")?.asJsonObject }
        return ev.result(r, if (points.isEmpty()) emptyList() else listOf(points.minOf { it["y"].asDouble }, points.minOf { it["x"].asDouble },
            points.maxOf { it["y"].asDouble }, points.maxOf { it["x"].asDouble }))
    }

    private fun hex(bytes: Int) = ByteArray(bytes).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    /** GET: the sign-in form; POST of "login"/"passw" from data.json: 302 to redirect_uri?access_token=TOKEN&user_name=NAME. */
    private fun signIn(ex: HttpExchange, f: Map<String, String>) {
        val user = d.items.values.firstOrNull { it["cls"].asString == "user" && it["nm"].asString == f["login"] && it["password"].asString == f["passw"] }
        if (ex.requestMethod == "POST" && user != null) {
            val t = obj("h" to hex(36), "user" to user["id"], "app" to (f["client_id"] ?: ""), "at" to (f["activation_time"]?.toLongOrNull()?.takeIf { it > 0 } ?: d.now()),
                "dur" to (f["duration"]?.toLongOrNull() ?: 0), "fl" to (f["access_type"]?.toLongOrNull() ?: -1), "ct" to d.now())
            d.tokens.add(t)
            val uri = f["redirect_uri"].orEmpty()
            ex.responseHeaders.add("Location", uri + (if ('?' in uri) "&" else "?") + "access_token=" + t["h"].asString + "&user_name=" + URLEncoder.encode(user["nm"].asString, "UTF-8"))
            return send(ex, 302, "text/plain", ByteArray(0))
        }
        val esc = { s: String -> s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;") }
        val hidden = f.filterKeys { it != "login" && it != "passw" }.entries.joinToString("") { "<input type=\"hidden\" name=\"${esc(it.key)}\" value=\"${esc(it.value)}\">" }
        val error = if (ex.requestMethod == "POST") "<p class=\"error\">Invalid user name or password</p>" else ""
        send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Wialon sign-in</title></head><body>" +
            "<h1>Sign in</h1>$error<form method=\"post\" action=\"/login.html\">$hidden" +
            "<input name=\"login\" placeholder=\"User name\"><input name=\"passw\" type=\"password\" placeholder=\"Password\">" +
            "<button type=\"submit\">Sign in</button></form></body></html>").toByteArray())
    }
}

/** Starts the stand-in: args [port (0 = any free one)] [data file]; prints its URL. */
fun main(args: Array<String>) {
    val server = WialonStubServer(File(args.getOrNull(1) ?: "stubs/wialon-server/data.json"))
    server.start(args.getOrNull(0)?.toInt() ?: 0)
    println(server.url)
}
