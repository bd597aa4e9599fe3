package com.jalberix.wialon.remote.api

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** Wialon's error answer `{"error": N, "reason": "..."}`; N = 0 means success. */
class RemoteError(@SerializedName("error") val code: Int, val reason: String? = null)

/** Parses one answer of a `core/batch` request. */
interface ResponseParser<T> {
    fun parse(json: JsonElement): RemoteResponse<T>
}

/** For requests whose answer is only checked for an error; the answer itself is handed on as it is. */
class ErrorParser(private val gson: Gson) : ResponseParser<JsonElement> {
    override fun parse(json: JsonElement): RemoteResponse<JsonElement> =
        json.parseError(gson)?.let { RemoteResponse<JsonElement>(it) } ?: RemoteResponse(json)
}

fun JsonElement?.parseError(gson: Gson = Gson()): RemoteError? {
    if (this !is JsonObject || !has("error")) return null
    val error = gson.fromJson(this, RemoteError::class.java)
    return if (error.code == 0) null else error
}
