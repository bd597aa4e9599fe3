// Stand-in for the Wialon server (Wialon Remote API), for tests and local runs: its data, the units' messages
// computed from the waypoints of data.json, and the detectors (trips, parkings, fuel, speedings) over them.
package com.jalberix.wialon.stub

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.util.Locale
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt

internal class WialonError(val code: Int) : Exception("Wialon error $code")

internal class Wp(val t: Long, val y: Double, val x: Double, val fuel: Double, val ign: Int?)

/** The stretch between two waypoints: moving when they are at different places, else parked. */
internal class Seg(val a: Wp, val b: Wp) {
    val dist = metres(a.y, a.x, b.y, b.x)
    val moving = dist > 0
    val speed = if (moving) (dist / (b.t - a.t) * 3.6).roundToInt() else 0
    val course = if (moving) ((Math.toDegrees(atan2(b.x - a.x, b.y - a.y)) + 360) % 360).roundToInt() else 0
    val ign = a.ign ?: if (moving) 1 else 0
    val step = if (moving) 20L else 300L
    private fun f(t: Long) = if (b.t == a.t) 1.0 else (t.coerceIn(a.t, b.t) - a.t).toDouble() / (b.t - a.t)
    fun y(t: Long) = a.y + (b.y - a.y) * f(t)
    fun x(t: Long) = a.x + (b.x - a.x) * f(t)
    fun fuel(t: Long) = a.fuel + (b.fuel - a.fuel) * f(t)
    fun distTo(t: Long) = dist * f(t)
}

internal fun metres(y1: Double, x1: Double, y2: Double, x2: Double): Double {
    val dy = (y2 - y1) * 111320.0
    val dx = (x2 - x1) * 111320.0 * cos((y1 + y2) / 2 * PI / 180)
    return sqrt(dx * dx + dy * dy)
}

internal fun round6(v: Double) = (v * 1e6).roundToLong() / 1e6

internal fun obj(vararg p: Pair<String, Any?>) = JsonObject().apply { p.forEach { (k, v) -> add(k, json(v)) } }

internal fun json(v: Any?): JsonElement = when (v) {
    null -> com.google.gson.JsonNull.INSTANCE
    is JsonElement -> v
    is Number -> com.google.gson.JsonPrimitive(v)
    is String -> com.google.gson.JsonPrimitive(v)
    is Boolean -> com.google.gson.JsonPrimitive(v)
    is Iterable<*> -> JsonArray().apply { v.forEach { add(json(it)) } }
    else -> com.google.gson.JsonPrimitive(v.toString())
}

/** An interval found by a detector: trips and parkings (state 1/0), fillings/thefts (2/3), speedings (5), fuel use (6). */
internal class Ev(val state: Int, val from: Long, val to: Long, val unit: Long) {
    var maxSpeed = 0
    var limit = 0
    var initial = 0.0
    var final = 0.0
    var filled = 0.0
    var consumption = 0.0
}

internal class StubData(file: File) {
    val start = System.currentTimeMillis() / 1000
    val root: JsonObject = JsonParser.parseString(file.readText()).asJsonObject
    private val places = root["places"].asJsonObject
    val items = LinkedHashMap<Long, JsonObject>()
    val tokens = root["tokens"].asJsonArray.map { it.asJsonObject }.toMutableList()
    private val segs = HashMap<Long, List<Seg>>()

    init {
        for ((key, cls) in listOf("users" to "user", "units" to "avl_unit", "groups" to "avl_unit_group", "resources" to "avl_resource")) {
            root[key].asJsonArray.forEach { val o = it.asJsonObject; o.addProperty("cls", cls); items[o["id"].asLong] = o }
        }
        for (resource in root["resources"].asJsonArray) for (key in listOf("zl", "unf", "rep")) {
            val r = resource.asJsonObject
            r.add(key, JsonObject().apply { r[key].asJsonArray.forEach { add(it.asJsonObject["id"].asString, it) } })
        }
        tokens.forEach { it.addProperty("at", at(it["at"])); it.addProperty("ct", start) }
        root["units"].asJsonArray.forEach { u ->
            val o = u.asJsonObject
            val midnight = start / 86400 * 86400
            val wps = o["days"].asJsonArray.flatMap { d -> o["daily"].asJsonArray.map { wp(it.asJsonArray, midnight + d.asLong * 86400) } } +
                    o["track"].asJsonArray.map { wp(it.asJsonArray, start) }
            val sorted = wps.sortedBy { it.t }.distinctBy { it.t }
            segs[o["id"].asLong] = if (sorted.size == 1) listOf(Seg(sorted[0], sorted[0])) else sorted.zipWithNext { a, b -> Seg(a, b) }
        }
    }

    private fun wp(a: JsonArray, base: Long): Wp {
        val p = places[a[1].asString].asJsonArray
        return Wp(base + a[0].asLong * 60, p[0].asDouble, p[1].asDouble, a[2].asDouble, if (a.size() > 3) a[3].asInt else null)
    }

    fun now() = System.currentTimeMillis() / 1000

    /** A time given in data.json as minutes relative to the start. */
    fun at(minutes: JsonElement?) = start + ((minutes?.asDouble ?: 0.0) * 60).roundToLong()

    fun item(id: Long): JsonObject? = items[id]?.takeIf { !it.has("until") || now() < at(it["until"]) }

    fun type(id: Long) = items[id]?.get("cls")?.asString

    /** The user's rights on the item: its own entry in "acl", else "*" (not for other users; a user has all rights on itself). */
    fun acl(user: JsonObject, id: Long): Long = user["acl"].asJsonObject.let {
        it[id.toString()]?.asLong ?: if (id == user["id"].asLong) -1 else if (type(id) == "user") 0 else it["*"]?.asLong ?: 0
    }

    fun account(id: Long) = root["accounts"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["id"].asLong == id }

    fun sensors(unit: JsonObject) = unit["sens"].asJsonArray.map { id -> root["sensors"].asJsonArray.first { it.asJsonObject["id"] == id }.asJsonObject }

    fun limit(unit: Long) = items[unit]!!["rs"].asJsonObject["speedLimit"]?.asInt ?: 90

    // ---- messages ----

    private fun segsOf(unit: Long) = segs[unit].orEmpty().filter { it.a.t <= now() }

    private fun segAt(unit: Long, t: Long) = segsOf(unit).let { s -> s.lastOrNull { it.a.t <= t } ?: s.firstOrNull() }

    fun lastTime(unit: Long): Long? {
        val s = segsOf(unit).lastOrNull() ?: return null
        val now = now()
        return if (now >= s.b.t) s.b.t else s.a.t + (now - s.a.t) / s.step * s.step
    }

    fun message(unit: Long, t: Long): JsonObject {
        val s = segAt(unit, t)!!
        val fuel = (s.fuel(t) * 10).roundToInt() / 10.0
        val speed = if (t >= s.b.t) 0 else s.speed
        // Altitude, satellite count and the other constant fields are the same in every message,
        // whereas the server returns what the device reported.
        return obj(
            "t" to t, "f" to 3, "tp" to "ud", "i" to s.ign, "o" to 0, "lc" to 0,
            "pos" to obj("y" to round6(s.y(t)), "x" to round6(s.x(t)), "z" to 1600, "s" to speed, "c" to s.course, "sc" to 12),
            "p" to obj("fuel_lvl" to fuel, "ign" to s.ign, "pwr_ext" to if (s.ign == 1) 13.9 else 12.6)
        )
    }

    fun messages(unit: Long, from: Long, to: Long): List<JsonObject> {
        val end = minOf(to, lastTime(unit) ?: return emptyList())
        val times = ArrayList<Long>()
        for (s in segsOf(unit)) {
            if (s.b.t < from || s.a.t > end) continue
            var t = s.a.t
            while (t < s.b.t && t <= end) { if (t >= from) times += t; t += s.step }
        }
        if (end == lastTime(unit) && end >= from && times.lastOrNull() != end) times += end
        return times.map { message(unit, it) }
    }

    fun lastMessage(unit: Long) = lastTime(unit)?.let { message(unit, it) }

    fun fuelAt(unit: Long, t: Long) = segAt(unit, t)?.fuel(t) ?: 0.0

    fun point(unit: Long, t: Long): JsonObject {
        val s = segAt(unit, t)!!
        return obj("t" to t, "y" to round6(s.y(t)), "x" to round6(s.x(t)))
    }

    /** Metres driven from the first message up to [t]. */
    fun odometer(unit: Long, t: Long) = segsOf(unit).sumOf { if (it.a.t > t) 0.0 else it.distTo(t) }

    fun engineSeconds(unit: Long, t: Long) = segsOf(unit).sumOf { if (it.ign == 1 && it.a.t <= t) minOf(it.b.t, t) - it.a.t else 0L }

    // ---- detectors ----

    /** Trips (state 1) and parkings (state 0) overlapping [from, to]. */
    fun motion(unit: Long, from: Long, to: Long): List<Ev> {
        val last = lastTime(unit) ?: return emptyList()
        val out = ArrayList<Ev>()
        var cur: Seg? = null
        var begin = 0L
        var max = 0
        // A stretch counts as moving whenever its two waypoints differ, with none of the minimum
        // speed, parking time or trip length that the server's trip detector applies.
        for (s in segsOf(unit) + listOf<Seg?>(null)) {
            val c = cur
            if (c != null && (s == null || s.moving != c.moving)) {
                val end = minOf(c.b.t, last)
                if (end >= from && begin <= to && end > begin) out += Ev(if (c.moving) 1 else 0, begin, end, unit).also { it.maxSpeed = max }
            }
            if (s == null) break
            if (c == null || s.moving != c.moving) { begin = s.a.t; max = 0 }
            max = maxOf(max, s.speed)
            cur = s
        }
        return out
    }

    /** Fuel rises (state 2) and drops (state 3) of at least 5 litres while parked. */
    fun lls(unit: Long, from: Long, to: Long) = segsOf(unit).filter { !it.moving && abs(it.b.fuel - it.a.fuel) >= 5 && it.b.t <= now() && it.b.t >= from && it.a.t <= to }
        .map { s -> Ev(if (s.b.fuel > s.a.fuel) 2 else 3, s.a.t, s.b.t, unit).also { it.initial = s.a.fuel; it.final = s.b.fuel; it.filled = abs(s.b.fuel - s.a.fuel) } }

    /** Drives faster than the unit's speed limit. */
    fun speedings(unit: Long, from: Long, to: Long): List<Ev> {
        val limit = limit(unit)
        val out = ArrayList<Ev>()
        for (s in segsOf(unit).filter { it.speed > limit && it.a.t <= to && it.b.t >= from }) {
            val prev = out.lastOrNull()
            if (prev != null && prev.to == s.a.t) out[out.size - 1] = Ev(5, prev.from, minOf(s.b.t, now()), unit).also { it.maxSpeed = maxOf(prev.maxSpeed, s.speed); it.limit = limit }
            else out += Ev(5, s.a.t, minOf(s.b.t, now()), unit).also { it.maxSpeed = s.speed; it.limit = limit }
        }
        return out
    }

    /** Fuel used in [from, to]: level at the start + fillings - thefts - level at the end. */
    fun consumption(unit: Long, from: Long, to: Long): Ev {
        val end = minOf(to, now())
        val ev = Ev(6, from, end, unit)
        ev.initial = fuelAt(unit, from)
        ev.final = fuelAt(unit, end)
        // Fillings and thefts come from lls, whose fixed 5 litre threshold stands in for the
        // minimum volumes the server reads from the unit's fuel settings.
        val changes = lls(unit, from, end)
        ev.filled = changes.filter { it.state == 2 }.sumOf { it.filled }
        ev.consumption = ev.initial + ev.filled - changes.filter { it.state == 3 }.sumOf { it.filled } - ev.final
        return ev
    }

    fun distance(unit: Long, from: Long, to: Long) = odometer(unit, to) - odometer(unit, from)

    // ---- geometry ----

    fun inZone(z: JsonObject, y: Double, x: Double): Boolean {
        val p = z["p"].asJsonArray.map { it.asJsonObject }
        if (z["t"].asInt == 3) return metres(y, x, p[0]["y"].asDouble, p[0]["x"].asDouble) <= p[0]["r"].asDouble
        var inside = false
        var j = p.size - 1
        for (i in p.indices) {
            val (yi, xi, yj, xj) = listOf(p[i]["y"].asDouble, p[i]["x"].asDouble, p[j]["y"].asDouble, p[j]["x"].asDouble)
            if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) inside = !inside
            j = i
        }
        return inside
    }

    /** [min_y, min_x, max_y, max_x] of a zone (a circle's radius included). */
    fun bounds(z: JsonObject): List<Double> {
        val p = z["p"].asJsonArray.map { it.asJsonObject }
        val r = if (z["t"].asInt == 3) p[0]["r"].asDouble / 111320.0 else 0.0
        return listOf(p.minOf { it["y"].asDouble } - r, p.minOf { it["x"].asDouble } - r, p.maxOf { it["y"].asDouble } + r, p.maxOf { it["x"].asDouble } + r)
    }

    /** The nearest place of data.json, as an address. */
    fun address(y: Double, x: Double): String {
        // The address is the nearest place listed in data.json, not a geocoder's answer as on the
        // server, so a point 1 km or more from every place gets only its distance to the nearest
        // one.
        val (name, d) = places.entrySet().map { (n, p) -> n to metres(y, x, p.asJsonArray[0].asDouble, p.asJsonArray[1].asDouble) }.minBy { it.second }
        return if (d < 1000) "$name, Gauteng, South Africa" else String.format(Locale.US, "%.1f km from %s, Gauteng, South Africa", d / 1000, name)
    }
}
