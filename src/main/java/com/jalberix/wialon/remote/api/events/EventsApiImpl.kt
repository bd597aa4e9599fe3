/*
 * Implements the events API by posting form fields svc, params and sid to the endpoint's ajax path
 * and parsing the reply. Each fetch runs inside BaseApi.withTry, and a non-success HTTP status
 * goes to throwNetworkException before any parsing. The subscription methods send nothing
 * themselves. They add an events update_units entry to the caller's BatchBuilder and return that
 * same builder.
 */
package com.jalberix.wialon.remote.api.events

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jalberix.wialon.data.model.Event
import com.jalberix.wialon.remote.api.ApiClient
import com.jalberix.wialon.remote.api.BaseApi
import com.jalberix.wialon.remote.api.ErrorParser
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.SVC_EVENTS_GET
import com.jalberix.wialon.remote.api.SVC_EVENTS_LOAD
import com.jalberix.wialon.remote.api.SVC_EVENTS_UPDATE_UNITS
import com.jalberix.wialon.remote.api.SVC_MESSAGES_GET_MESSAGES
import com.jalberix.wialon.remote.api.URL_WIALON_AJAX
import com.jalberix.wialon.remote.api.batch.BatchBuilder
import com.jalberix.wialon.remote.events.parseLoadTripsFor2Days
import com.jalberix.wialon.remote.events.parseMessagesResponse
import com.jalberix.wialon.remote.item.parseEventsResponse
import com.jalberix.wialon.remote.model.UnitEvent
import okhttp3.Response

class EventsApiImpl(
    private val client: ApiClient
) : BaseApi(), EventsApi {

    override fun getPacketMessages(
        endpoint: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<String> {
        // params is the caller's JSON string passed through unchanged, and sid ties the call to
        // the session.
        return withTry {
            val url = endpoint + URL_WIALON_AJAX
            val params = ApiClient.Params().apply {
                put("svc", SVC_MESSAGES_GET_MESSAGES)
                put("params", paramsJson)
                put("sid", sid)
            }

            val response = client.callPost(url, params)
            if (!response.isSuccessful) response.throwNetworkException()

            response.parseMessagesResponse()
        }
    }

    override fun loadTripsFor2Days(
        endpoint: String,
        paramsJson: String,
        sid: String
    ) : RemoteResponse<List<Event>> {
        return withTry {
            // The HTTP status check happens inside makeEventsLoadCall, so only the parse step is
            // left here.
            val response = makeEventsLoadCall(endpoint, paramsJson, sid)
            response.parseLoadTripsFor2Days()
        }
    }

    /**
     * Posts the events/load request and returns the raw response unparsed, so the caller chooses
     * the parser. It has no withTry of its own and relies on the caller's.
     */
    private fun makeEventsLoadCall(
        endpoint: String,
        paramsJson: String,
        sid: String
    ): Response {
        val url = endpoint + URL_WIALON_AJAX
        val params = ApiClient.Params().apply {
            put("svc", SVC_EVENTS_LOAD)
            put("params", paramsJson)
            put("sid", sid)
        }

        val response = client.callPost(url, params)
        if (!response.isSuccessful) response.throwNetworkException()
        return response
    }

    override fun getEvents(
        endpoint: String,
        paramsJson: String,
        sid: String
    ): RemoteResponse<List<UnitEvent>> {
        return withTry {
            val url = endpoint + URL_WIALON_AJAX
            val params = ApiClient.Params().apply {
                put("svc", SVC_EVENTS_GET)
                put("params", paramsJson)
                put("sid", sid)
            }

            val response = client.callPost(url, params)
            if (!response.isSuccessful) response.throwNetworkException()

            // Unlike the other fetches, the parser here takes the response as an argument rather
            // than being called on it.
            parseEventsResponse(response)
        }
    }

    override fun subscribeToUnitsEvents(
        builder: BatchBuilder,
        unitsToSubscribe: Set<Long>
    ): BatchBuilder {
        // For the set {5} this builds
        // {"mode":"add","units":[{"id":5,"detect":{"trips":0,"ignition":0}}]}. An empty set still
        // adds an entry with an empty units array.
        val params = JsonObject().apply {
            addProperty("mode", "add")
            add("units", JsonArray().apply {
                unitsToSubscribe.forEach {
                    add(JsonObject().apply {
                        addProperty("id", it)
                        add("detect", JsonObject().apply {
                            addProperty("trips", 0)
                            addProperty("ignition", 0)
                        })
                    })
                }
            })
        }
        // A new ErrorParser with its own Gson is made on each call.
        builder.add(SVC_EVENTS_UPDATE_UNITS, params, ErrorParser(Gson()))
        return builder
    }

    override fun unsubscribeToUnitsEvents(
        builder: BatchBuilder,
        unitsToUnsubscribe: Set<Long>
    ): BatchBuilder {
        // Units are plain ids here, unlike the objects used when adding. For {5,7} this builds
        // {"mode":"remove","units":[5,7]}, in the set's iteration order.
        val params = JsonObject().apply {
            addProperty("mode", "remove")
            add("units", JsonArray().apply {
                unitsToUnsubscribe.forEach {
                    add(it)
                }
            })
        }
        builder.add(SVC_EVENTS_UPDATE_UNITS, params, ErrorParser(Gson()))
        return builder
    }

}
