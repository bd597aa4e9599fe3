package com.jalberix.wialon.remote.api.batch

import com.jalberix.wialon.remote.api.RemoteResponse

/** The answers of a `core/batch` call, in the order of the requests. */
class BatchResponse(private val keys: List<String?>, val responses: List<RemoteResponse<*>>) {

    fun getResponseByKey(key: String): RemoteResponse<*>? = keys.indexOf(key).takeIf { it >= 0 }?.let { responses[it] }
}
