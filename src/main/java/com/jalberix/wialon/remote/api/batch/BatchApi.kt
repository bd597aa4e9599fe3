/*
 * Sends a BatchBuilder's requests as one core/batch call and pairs each answer, by position, with
 * the parser and key given when its request was added.
 */
package com.jalberix.wialon.remote.api.batch

import com.jalberix.wialon.remote.api.ApiClient
import com.jalberix.wialon.remote.api.BaseApi
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.SVC_CORE_BATCH
import com.jalberix.wialon.remote.api.URL_WIALON_AJAX
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.parser.toJsonTree

class BatchApi(private val client: ApiClient) : BaseApi() {

    fun batch(url: String, builder: BatchBuilder, sid: String): RemoteResponse<BatchResponse> = withTry {
        val params = ApiClient.Params().apply {
            put("svc", SVC_CORE_BATCH)
            put("params", builder.toParams())
            put("sid", sid)
        }
        val response = client.callPost(url + URL_WIALON_AJAX, params)
        if (!response.isSuccessful) response.throwNetworkException()

        val json = response.body()?.toJsonTree()
        json.parseError()?.let { return@withTry RemoteResponse(it) }
        val answers = json!!.asJsonArray
        // answers[i] is read by parsers[i]. If there are fewer answers than requests, answers[i]
        // throws, and withTry reports that as an unreadable answer.
        RemoteResponse(BatchResponse(builder.keys, builder.parsers.mapIndexed { i, parser -> parser.parse(answers[i]) }))
    }
}
