package com.jalberix.wialon.remote.api

import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Posts Wialon requests: `svc` goes into the query (as Wialon's ajax.html reads it; a service name may carry fixed
 * query fields of its own, "core/logout&params={}"), the other fields into a form body.
 */
class ApiClient(private val okHttp: OkHttpClient) {

    class Params {
        internal val fields = linkedMapOf<String, String>()

        fun put(key: String, value: String) {
            fields[key] = value
        }
    }

    fun callPost(url: String, params: Params): Response {
        val target = HttpUrl.get(url).newBuilder()
        params.fields["svc"]?.split('&')?.forEachIndexed { i, part ->
            if (i == 0) target.addQueryParameter("svc", part) else target.addQueryParameter(part.substringBefore('='), part.substringAfter('='))
        }
        val body = FormBody.Builder()
        params.fields.filterKeys { it != "svc" }.forEach { (key, value) -> body.add(key, value) }
        val request = Request.Builder().url(target.build()).post(body.build()).build()
        return okHttp.newCall(request).execute()
    }
}
