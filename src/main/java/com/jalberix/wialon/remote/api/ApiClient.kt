package com.jalberix.wialon.remote.api

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/** Posts Wialon requests: `svc` goes into the query (as Wialon's ajax.html reads it), the other fields into a form body. */
class ApiClient(private val okHttp: OkHttpClient) {

    class Params {
        internal val fields = linkedMapOf<String, String>()

        fun put(key: String, value: String) {
            fields[key] = value
        }
    }

    fun callPost(url: String, params: Params): Response {
        val body = FormBody.Builder()
        params.fields.filterKeys { it != "svc" }.forEach { (key, value) -> body.add(key, value) }
        val svc = params.fields["svc"]
        val request = Request.Builder()
            .url(if (svc == null) url else "$url?svc=$svc")
            .post(body.build())
            .build()
        return okHttp.newCall(request).execute()
    }
}
