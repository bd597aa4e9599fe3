package com.jalberix.wialon.remote.expiration

import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.repository.expiration.ExpirationRemote
import com.jalberix.wialon.remote.api.ApiClient
import com.jalberix.wialon.remote.api.SVC_GET_ACCOUNT_DATA
import com.jalberix.wialon.remote.api.WialonService
import com.jalberix.wialon.remote.parser.check

class ExpirationService(client: ApiClient, urlHelper: UrlHelper) : WialonService(client, urlHelper), ExpirationRemote {

    /**
     * core/get_account_data of the session user's account: "settings": {"personal": {"daysCounter": days left}};
     * no counter means the account does not expire.
     */
    override fun loadExpirationDate(sid: String): Long? {
        val account = request(SVC_GET_ACCOUNT_DATA, mapOf("type" to 1), sid).asJsonObject
        val days = account.check("settings") { s -> s.asJsonObject["personal"].asJsonObject.check("daysCounter") { it.asLong } }
        return days?.let { System.currentTimeMillis() / 1000 + it * 86400 }
    }
}
