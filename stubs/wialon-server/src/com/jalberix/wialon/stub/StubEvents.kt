// Stand-in for the Wialon server (Wialon Remote API), for tests and local runs: events (events/load,
// events/check_updates, unit/get_events) and reports (report/exec_report, report/export_result) computed from StubData.
package com.jalberix.wialon.stub

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/** Wialon measure systems: 0 metric, 1 U.S., 2 imperial, 3 metric with gallons. */
internal class Measure(private val m: Int) {
    private val miles = m == 1 || m == 2
    fun speed(kmh: Int) = if (miles) "${(kmh / 1.609).roundToInt()} mph" else "$kmh km/h"
    fun distance(metres: Double) = if (miles) f("%.2f mi", metres / 1609.0) else f("%.2f km", metres / 1000)
    fun fuel(litres: Double) = if (m == 1 || m == 3) f("%.2f gal", litres / 3.785) else f("%.2f l", litres)
    private fun f(format: String, v: Double) = String.format(Locale.US, format, v)
}

internal class StubEvents(private val d: StubData) {

    /** An event in the wire form; [detalization] 0x20 adds the encoded track. */
    fun event(e: Ev, m: Measure, detalization: Int = 0): JsonObject {
        val o = obj("from" to d.point(e.unit, e.from), "to" to d.point(e.unit, e.to), "state" to e.state)
        val dist = d.distance(e.unit, e.from, e.to)
        val format = JsonObject()
        when (e.state) {
            0, 1 -> {
                val last = d.message(e.unit, e.to)["pos"].asJsonObject
                val current = if (e.to == d.lastTime(e.unit)) last["s"].asInt else 0
                val avg = if (e.to > e.from) (dist / (e.to - e.from) * 3.6).roundToInt() else 0
                listOf("max_speed" to e.maxSpeed, "avg_speed" to avg, "curr_speed" to current, "distance" to dist.roundToInt(),
                    "odometer" to (d.odometer(e.unit, e.to) / 1000).roundToInt(), "course" to last["c"].asInt, "altitude" to 1600)
                    .forEach { (k, v) -> o.addProperty(k, v) }
                format.addProperty("max_speed", m.speed(e.maxSpeed)); format.addProperty("avg_speed", m.speed(avg))
                format.addProperty("distance", m.distance(dist))
                if (detalization and 0x20 != 0 && e.state == 1) o.addProperty("track", polyline(d.messages(e.unit, e.from, e.to)))
            }
            2, 3 -> {
                o.addProperty("filled", e.filled); o.addProperty("initial", e.initial); o.addProperty("final", e.final)
                format.addProperty("value", m.fuel(e.filled))
            }
            5 -> {
                o.addProperty("max_speed", e.maxSpeed); o.addProperty("limit", e.limit); o.addProperty("distance", dist.roundToInt())
                format.addProperty("max_speed", m.speed(e.maxSpeed)); format.addProperty("limit", m.speed(e.limit)); format.addProperty("distance", m.distance(dist))
            }
            6 -> {
                listOf("initial" to e.initial, "final" to e.final, "filled" to e.filled, "consumption" to e.consumption, "distance" to dist)
                    .forEach { (k, v) -> o.addProperty(k, (v * 100).roundToLong() / 100.0) }
                format.addProperty("value", m.fuel(e.consumption)); format.addProperty("distance", m.distance(dist))
            }
        }
        o.add("format", format)
        return o
    }

    /**
     * events/load: {"itemId", "timeFrom", "timeTo", "measure", "detectors": [{"type"}], "selector": {"type", "expr",
     * "timeFrom", "timeTo", "detalization"}} -> {"selector": {detector type: [events]}}. The selector type "*" selects every
     * detector. An expr "trips{s>N}" keeps trips faster than N km/h; an expr of "from-to" pairs (unix seconds) gives, per
     * type, one array of events per interval (lls: the fuel use of the interval first, then its fillings and thefts).
     */
    fun load(p: JsonObject): JsonObject {
        val unit = p["itemId"].asLong
        val sel = p["selector"].asJsonObject
        val from = (sel["timeFrom"] ?: p["timeFrom"]).asLong
        val to = (sel["timeTo"] ?: p["timeTo"]).asLong
        val m = Measure(p["measure"]?.asInt ?: 0)
        val det = sel["detalization"]?.asInt ?: 0
        val expr = sel["expr"]?.takeIf { it.isJsonPrimitive }?.asString ?: ""
        val over = Regex("s>([0-9.]+)").find(expr)?.groupValues?.get(1)?.toDouble()
        val numbers = if (expr.contains('{')) emptyList() else Regex("[0-9]+").findAll(expr).map { it.value.toLong() }.toList()
        val intervals = numbers.chunked(2).filter { it.size == 2 }
        val type = sel["type"]?.asString ?: "*"
        val types = if (type == "*") p["detectors"].asJsonArray.map { it.asJsonObject["type"].asString }.distinct() else listOf(type)
        fun events(t: String, a: Long, b: Long, withUse: Boolean): JsonArray {
            val list = when (t) {
                "trips" -> d.motion(unit, a, b).filter { over == null || (it.state == 1 && it.maxSpeed > over) }
                "lls" -> (if (withUse) listOf(d.consumption(unit, a, b)) else emptyList()) + d.lls(unit, a, b)
                "speedings" -> d.speedings(unit, a, b)
                else -> emptyList()
            }
            return JsonArray().apply { list.forEach { add(event(it, m, det)) } }
        }
        val result = JsonObject()
        for (t in types) result.add(t, if (intervals.isEmpty()) events(t, from, to, false)
            else JsonArray().apply { intervals.forEach { add(events(t, it[0], it[1], true)) } })
        return obj("selector" to result)
    }

    /** events/check_updates: {unit id: [{"trips": the current trip or parking}, {"ignition": {sensor id: {"state", "from"}}}]}. */
    fun checkUpdates(units: Set<Long>, m: Measure): JsonObject {
        val out = JsonObject()
        for (u in units) {
            val unit = d.item(u) ?: continue
            val now = d.lastTime(u)
            val states = JsonArray()
            if (now != null) {
                // Each call returns the current trip or parking again, not only what changed since
                // the previous check as on the server.
                val current = d.motion(u, now, now).lastOrNull() ?: continue
                states.add(obj("trips" to event(current, m)))
                val ign = d.sensors(unit).filter { it["p"].asString == "ign" }
                if (ign.isNotEmpty()) states.add(obj("ignition" to JsonObject().apply {
                    ign.forEach { add(it["id"].asString, obj("state" to d.lastMessage(u)!!["i"].asInt, "from" to d.point(u, current.from))) }
                }))
            }
            out.add(u.toString(), states)
        }
        return out
    }

    /** unit/get_events: the current sensor values, {"ignition"|"lls"|"sensors": {sensor name: {"value", "format": {"value", "custom_value"}}}}. */
    fun sensorValues(u: Long, m: Measure): JsonObject {
        val params = d.lastMessage(u)?.get("p")?.asJsonObject
        val out = obj("ignition" to JsonObject(), "lls" to JsonObject(), "sensors" to JsonObject())
        for (s in d.sensors(d.item(u)!!)) {
            val v = params?.get(s["p"].asString)?.asDouble
            val (group, text) = when (s["t"].asString) {
                "engine operation" -> "ignition" to if (v == null) null else if (v > 0) "On" else "Off"
                "fuel level" -> "lls" to v?.let { m.fuel(it) }
                else -> "sensors" to v?.let { "$it ${s["m"].asString}" }
            }
            out[group].asJsonObject.add(s["n"].asString, obj("value" to (v ?: -348201.3876), "format" to obj("value" to (text ?: ""), "custom_value" to "")))
        }
        return out
    }

    // ---- reports ----

    class Table(val name: String, val label: String, val header: List<String>, val rows: List<List<String>>, val total: List<String>)
    class Report(val stats: List<List<String>>, val tables: List<Table>)

    /**
     * Times are written in UTC, whereas the server formats report times in the user's time zone.
     */
    private fun time(t: Long) = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(t * 1000))
    private fun duration(s: Long) = String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)

    /** The tables of a report template ("unit_trips", "unit_stays", "unit_group_trips") for [units] over [from, to]. */
    fun report(template: JsonObject, objectName: String, units: List<Long>, from: Long, to: Long, m: Measure): Report {
        val tables = template["tbl"].asJsonArray.map { it.asJsonObject }.map { tbl ->
            val n = tbl["n"].asString
            val l = tbl["l"].asString
            when (n) {
                "unit_group_trips" -> {
                    val rows = units.mapIndexed { i, u ->
                        val trips = d.motion(u, from, to).filter { it.state == 1 }
                        listOf("${i + 1}", d.items[u]!!["nm"].asString, "${trips.size}", m.distance(d.distance(u, from, to)), m.speed(trips.maxOfOrNull { it.maxSpeed } ?: 0))
                    }
                    Table(n, l, listOf("№", "Unit", "Trips", "Mileage", "Max speed"), rows,
                        listOf("Total", "", "${rows.sumOf { it[2].toInt() }}", m.distance(units.sumOf { d.distance(it, from, to) }), ""))
                }
                else -> {
                    // Every table name other than unit_trips and unit_group_trips is filled with
                    // parkings, whatever that table holds on the server.
                    val trips = n == "unit_trips"
                    val evs = units.flatMap { d.motion(it, from, to) }.filter { it.state == (if (trips) 1 else 0) }
                        .map { e -> Ev(e.state, maxOf(e.from, from), minOf(e.to, to), e.unit).also { it.maxSpeed = e.maxSpeed } }
                    val rows = evs.mapIndexed { i, e ->
                        listOf("${i + 1}", time(e.from), time(e.to), duration(e.to - e.from)) + if (trips)
                            listOf(m.distance(d.distance(e.unit, e.from, e.to)), m.speed(e.maxSpeed))
                        else listOf(d.point(e.unit, e.from).let { d.address(it["y"].asDouble, it["x"].asDouble) })
                    }
                    val total = listOf("Total", "", "", duration(evs.sumOf { it.to - it.from })) + if (trips)
                        listOf(m.distance(evs.sumOf { d.distance(it.unit, it.from, it.to) }), m.speed(evs.maxOfOrNull { it.maxSpeed } ?: 0)) else listOf("")
                    Table(n, l, listOf("№", "Beginning", "End", "Duration") + if (trips) listOf("Mileage", "Max speed") else listOf("Location"), rows, total)
                }
            }
        }
        val stats = listOf(listOf("Report", template["n"].asString), listOf("Object", objectName), listOf("Beginning", time(from)), listOf("End", time(to)))
        return Report(stats, tables)
    }

    /** The report/exec_report answer. */
    fun result(r: Report, bounds: List<Double>) = obj(
        "reportResult" to obj("msgsRendered" to 0, "stats" to r.stats, "attachments" to JsonArray(),
            "tables" to r.tables.map { t -> obj("name" to t.name, "label" to t.label, "grouping" to JsonObject(), "flags" to 0, "rows" to t.rows.size,
                "level" to 0, "columns" to t.header.size, "header" to t.header, "header_type" to t.header.map { "" }, "total" to t.total, "total_raw" to t.total) }),
        "reportLayer" to obj("name" to "", "bounds" to bounds, "units" to JsonArray())
    )

    /** report/export_result: the report as a one-page PDF. */
    fun export(r: Report): ByteArray {
        val lines = r.stats.map { it.joinToString(": ") } + r.tables.flatMap { t -> listOf("", t.label, t.header.joinToString(" | ")) + (t.rows + listOf(t.total)).map { it.joinToString(" | ") } }
        // Characters outside printable ASCII become ? here, unlike the server's export.
        val text = lines.joinToString(" T* ") { "(" + it.replace("№", "No").replace(Regex("[^ -~]"), "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") Tj" }
        // Text starts near the top of the single page and never breaks to a new one, so with the
        // 11 point leading, lines past roughly the 73rd fall off the bottom; the server's export
        // runs on over as many pages as it needs.
        val stream = "BT /F1 9 Tf 11 TL 30 810 Td $text ET"
        val objects = listOf("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Courier >>", "<< /Length ${stream.length} >>\nstream\n$stream\nendstream")
        val pdf = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, o -> pdf.length.also { pdf.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = pdf.length
        pdf.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { pdf.append(String.format("%010d 00000 n \n", it)) }
        pdf.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return pdf.toString().toByteArray(Charsets.ISO_8859_1)
    }

    /** Google's encoded polyline of the messages' positions. */
    private fun polyline(msgs: List<JsonObject>): String {
        val out = StringBuilder()
        var py = 0L
        var px = 0L
        for (msg in msgs) {
            val pos = msg["pos"].asJsonObject
            val y = (pos["y"].asDouble * 1e5).roundToLong()
            val x = (pos["x"].asDouble * 1e5).roundToLong()
            for (v in listOf(y - py, x - px)) {
                var n = if (v < 0) (v shl 1).inv() else v shl 1
                while (n >= 0x20) { out.append(((0x20 or (n and 0x1f).toInt()) + 63).toChar()); n = n shr 5 }
                out.append((n + 63).toInt().toChar())
            }
            py = y; px = x
        }
        return out.toString()
    }
}
