/*
 * Gives the Wialon services one request path. request builds the svc, params and sid fields, post
 * sends them through ApiClient to the server address plus a path, and the parse function turns the
 * response into a RemoteResponse whose error checkError throws.
 */
package com.jalberix.wialon.remote.api

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.remote.parser.toJsonTree
import okhttp3.Response

/** Base of the *Remote implementations: Wialon requests at the server address setting, errors thrown (see [BaseService]). */
abstract class WialonService(private val client: ApiClient, protected val urlHelper: UrlHelper) : BaseService() {

    protected val gson = Gson()

    protected fun <T> post(path: String, fields: Map<String, String>, parse: (Response) -> RemoteResponse<T>): T =
        checkError(withTry {
            val params = ApiClient.Params().apply { fields.forEach { (key, value) -> put(key, value) } }
            val response = client.callPost(urlHelper.apiUrl + path, params)
            // A non-2xx status closes the response and throws an IOException before any parsing.
            if (!response.isSuccessful) response.throwNetworkException()
            parse(response)
        })

    /** [params] is a map or JSON tree; null sends no params field. */
    protected fun <T> request(svc: String, params: Any?, sid: String?, parse: (Response) -> RemoteResponse<T>): T {
        val fields = listOfNotNull("svc" to svc, params?.let { "params" to gson.toJson(it) }, sid?.let { "sid" to it })
        return post(URL_WIALON_AJAX, fields.toMap(), parse)
    }

    protected fun request(svc: String, params: Any?, sid: String?): JsonElement = request(svc, params, sid, ::parseJson)
}

fun parseJson(response: Response): RemoteResponse<JsonElement> {
    val json = response.body()?.toJsonTree()
    json.parseError()?.let { return RemoteResponse(it) }
    // With no body, json is null and parseError returns null for it, so the !! throws; withTry in
    // post turns that into an unreadable-answer error.
    return RemoteResponse(json!!)
}
