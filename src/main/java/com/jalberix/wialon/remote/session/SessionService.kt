/*
 * Handles the Wialon session: checking and ending it, logging in with a token, deleting a token
 * and creating a locator link. Login reads the user item of the answer through parseItemData as a
 * USER and sets the user's feature flags from the services the server lists. It then packs the
 * session id, versions, server time and user into SessionData.
 */
package com.jalberix.wialon.remote.session

import com.google.gson.JsonObject
import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.model.SessionData
import com.jalberix.wialon.data.model.UserData
import com.jalberix.wialon.data.repository.session.SessionRemote
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.remote.api.ApiClient
import com.jalberix.wialon.remote.api.SVC_LOCATOR_TOKEN
import com.jalberix.wialon.remote.api.SVC_LOGIN_TOKEN
import com.jalberix.wialon.remote.api.SVC_LOGOUT
import com.jalberix.wialon.remote.api.SVC_TOKEN_UPDATE
import com.jalberix.wialon.remote.api.URL_CHECK_SESSION
import com.jalberix.wialon.remote.api.WialonService
import com.jalberix.wialon.remote.api.parseJson
import com.jalberix.wialon.remote.parser.check
import com.jalberix.wialon.remote.parser.parseItemData

class SessionService(client: ApiClient, urlHelper: UrlHelper) : WialonService(client, urlHelper), SessionRemote {

    /** An invalid session answers error 1. */
    override fun checkSession(sid: String) {
        // Nothing is returned; the answer only passes through parseJson.
        post(URL_CHECK_SESSION, mapOf("sid" to sid), ::parseJson)
    }

    override fun logout(sid: String) {
        request(SVC_LOGOUT, null, sid)
    }

    /**
     * token/login answers {"eid": sid, "tm": server time, "wsdk_version", "base_url", "user": <user item>,
     * "features": {"svcs": {"<service>": 1}}}; Wialon Local adds "wl_version" and "wl_expire_time" (licence expiry, s).
     */
    override fun loginToken(applicationId: String, token: String): SessionData {
        // No session exists yet, so the request goes without a sid.
        val json = request(SVC_LOGIN_TOKEN, mapOf("token" to token, "appName" to applicationId), null).asJsonObject
        val userJson = json["user"].asJsonObject
        // Without features or svcs the map is empty, and each flag below is false.
        val services = json.check("features") { f -> f.asJsonObject.check("svcs") { it.asJsonObject } } ?: JsonObject()
        // A service counts only when its value is exactly 1, so {"locator": 0} reads as false.
        fun hasService(name: String) = services.check(name) { it.asInt == 1 } ?: false
        // The user's icon paths are prefixed with the API URL; the cast holds because the USER
        // branch builds UserData.
        val user = (parseItemData(gson, ItemType.USER, userJson["id"].asLong, userJson, urlHelper.apiUrl) as UserData).apply {
            isGoogleServicesAvailable = hasService("google_service")
            isMessagesAvailable = hasService("cms_manager")
            isLocatorAvailable = hasService("locator")
            isDashboardAvailable = hasService("mobile_dashboard")
        }
        // eid and tm are required; the versions default to empty text, while base_url and the
        // expiry stay null when absent.
        return SessionData(
            json["eid"].asString,
            json.check("wsdk_version") { it.asString } ?: "",
            json.check("wl_version") { it.asString } ?: "",
            json["tm"].asLong,
            user,
            json.check("base_url") { it.asString },
            json.check("wl_expire_time") { it.asLong }
        )
    }

    override fun deleteToken(token: String, sid: String) {
        request(SVC_TOKEN_UPDATE, mapOf("callMode" to "delete", "h" to token), sid)
    }

    /** A locator token for [unitsIds] valid [time] seconds; returns the locator link. */
    override fun createLocatorToken(time: Long, unitsIds: LongArray, sid: String): String {
        val params = mapOf(
            "callMode" to "create", "app" to "locator", "at" to 0, "dur" to time, "fl" to 256, "p" to "{}",
            "items" to unitsIds.toList()
        )
        val token = request(SVC_LOCATOR_TOKEN, params, sid).asJsonObject["h"].asString
        // For the token abc, the link is the API URL followed by /locator/index.html?t=abc.
        return "${urlHelper.apiUrl}/locator/index.html?t=$token"
    }
}
