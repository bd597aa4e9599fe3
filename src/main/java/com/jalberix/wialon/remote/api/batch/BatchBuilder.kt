package com.jalberix.wialon.remote.api.batch

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jalberix.wialon.remote.api.ResponseParser

/** Collects the requests of one `core/batch` call; each answer is read by the parser given with its request. */
class BatchBuilder {

    internal val keys = mutableListOf<String?>()
    internal val parsers = mutableListOf<ResponseParser<*>>()
    private val requests = JsonArray()

    fun add(svc: String, params: JsonObject, parser: ResponseParser<*>): BatchBuilder = add(svc, null, params, parser)

    fun add(svc: String, key: String?, params: JsonObject, parser: ResponseParser<*>): BatchBuilder {
        requests.add(JsonObject().apply {
            addProperty("svc", svc)
            add("params", params)
        })
        keys.add(key)
        parsers.add(parser)
        return this
    }

    /** Wialon's batch params: all requests run, each answers for itself. */
    internal fun toParams(): String = JsonObject().apply {
        add("params", requests)
        addProperty("flags", 0)
    }.toString()
}
