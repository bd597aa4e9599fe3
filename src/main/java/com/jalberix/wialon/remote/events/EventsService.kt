/*
 * Reads a unit's track and sensor values and changes the units whose events the session gets. The
 * track and sensor calls go through EventsApi to the API url from UrlHelper. Subscription changes
 * are collected into one batch and sent by BatchApi. Each answer passes checkError, so a Wialon
 * error surfaces as a FailureException.
 */
package com.jalberix.wialon.remote.events

import com.google.gson.JsonParser
import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.model.PositionData
import com.jalberix.wialon.data.repository.events.EventsRemote
import com.jalberix.wialon.remote.api.BaseService
import com.jalberix.wialon.remote.api.batch.BatchApi
import com.jalberix.wialon.remote.api.batch.BatchBuilder
import com.jalberix.wialon.remote.api.events.EventsApi
import com.jalberix.wialon.remote.parser.parsePosition

class EventsService(
    private val batchApi: BatchApi,
    private val eventsApi: EventsApi,
    private val urlHelper: UrlHelper
) : BaseService(), EventsRemote {

    /** The positions of the unit's messages (see remote.events.parseMessagesResponse). */
    override fun loadTrack(unitId: Long, from: Long, to: Long, sid: String): List<PositionData> {
        // The JSON is built by string template; the id and times are numbers, so nothing needs
        // quoting.
        val params = """{"itemId":$unitId,"timeFrom":$from,"timeTo":$to}"""
        // The raw answer text is checked for a Wialon error first and only then parsed as an
        // array.
        val messages = JsonParser.parseString(checkError(eventsApi.getPacketMessages(urlHelper.apiUrl, params, sid))).asJsonArray
        // Messages without a pos or with a null one are dropped. Each message's time t is copied
        // into its pos object so that parsePosition sees it.
        return messages.map { it.asJsonObject }.filter { it.has("pos") && !it["pos"].isJsonNull }
            .map { message -> parsePosition(message["pos"].asJsonObject.apply { add("t", message["t"]) }) }
    }

    /**
     * Each event becomes a title and description pair, in answer order.
     */
    override fun loadSensorsInfo(unitId: Long, sid: String): List<Pair<String, String>> =
        checkError(eventsApi.getEvents(urlHelper.apiUrl, """{"itemId":$unitId}""", sid)).map { Pair(it.title, it.description) }

    /**
     * Both sets go into one batch, with the subscriptions added before the unsubscriptions.
     */
    override fun updateUnitsEvents(subscribe: Set<Long>, unsubscribe: Set<Long>, sid: String) {
        val builder = BatchBuilder()
        eventsApi.subscribeToUnitsEvents(builder, subscribe)
        eventsApi.unsubscribeToUnitsEvents(builder, unsubscribe)
        // The outer check covers the batch call itself, and the inner checks cover each request;
        // the first failing request throws.
        checkError(batchApi.batch(urlHelper.apiUrl, builder, sid)).responses.forEach { checkError(it) }
    }
}
