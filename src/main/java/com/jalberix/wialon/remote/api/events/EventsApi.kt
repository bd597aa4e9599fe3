/*
 * Contract for the events and messages calls. The three fetch methods take a server endpoint, a
 * JSON params string and a session id, and return a RemoteResponse. The two subscription methods
 * only add an entry to a BatchBuilder and return the builder.
 */
package com.jalberix.wialon.remote.api.events

import com.jalberix.wialon.data.model.Event
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.batch.BatchBuilder
import com.jalberix.wialon.remote.model.UnitEvent

interface EventsApi {
    fun getPacketMessages(endpoint: String, paramsJson: String, sid: String): RemoteResponse<String>
    fun loadTripsFor2Days(endpoint: String, paramsJson: String, sid: String) : RemoteResponse<List<Event>>
    fun getEvents(endpoint: String, paramsJson: String, sid: String) : RemoteResponse<List<UnitEvent>>
    fun subscribeToUnitsEvents(
        builder: BatchBuilder,
        unitsToSubscribe: Set<Long>
    ): BatchBuilder

    fun unsubscribeToUnitsEvents(
        builder: BatchBuilder,
        unitsToUnsubscribe: Set<Long>
    ): BatchBuilder
}
