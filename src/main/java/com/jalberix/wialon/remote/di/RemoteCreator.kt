/*
 * The four fields are built once per RemoteCreator and shared by every service it makes. Each
 * create call returns a new service object, and the item and batch services each get a new
 * EventsService from createEventsRemote. History and events services reach the server only through
 * BatchApi and the events API.
 */
package com.jalberix.wialon.remote.di

import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.repository.batch.BatchRemote
import com.jalberix.wialon.data.repository.command.CommandRemote
import com.jalberix.wialon.data.repository.events.EventsRemote
import com.jalberix.wialon.data.repository.expiration.ExpirationRemote
import com.jalberix.wialon.data.repository.geofence.GeoFenceRemote
import com.jalberix.wialon.data.repository.gis.GisRemote
import com.jalberix.wialon.data.repository.history.HistoryRemote
import com.jalberix.wialon.data.repository.item.ItemRemote
import com.jalberix.wialon.data.repository.notification.NotificationRemote
import com.jalberix.wialon.data.repository.reports.ReportsRemote
import com.jalberix.wialon.data.repository.session.SessionRemote
import com.jalberix.wialon.remote.api.ApiClient
import com.jalberix.wialon.remote.api.batch.BatchApi
import com.jalberix.wialon.remote.api.events.EventsApiImpl
import com.jalberix.wialon.remote.batch.BatchService
import com.jalberix.wialon.remote.command.CommandService
import com.jalberix.wialon.remote.events.EventsService
import com.jalberix.wialon.remote.expiration.ExpirationService
import com.jalberix.wialon.remote.geofence.GeoFenceService
import com.jalberix.wialon.remote.history.HistoryService
import com.jalberix.wialon.remote.item.ItemService
import com.jalberix.wialon.remote.notification.NotificationService
import com.jalberix.wialon.remote.reports.ReportsService
import com.jalberix.wialon.remote.session.SessionService
import okhttp3.OkHttpClient

/** Makes the *Remote implementations; they all talk to the server address of [UrlHelper] through one OkHttp client. */
class RemoteCreator {

    /**
     * Wraps an OkHttpClient with default settings; no timeouts or interceptors are set here.
     */
    private val client = ApiClient(OkHttpClient())
    private val urlHelper = UrlHelper()
    private val batchApi = BatchApi(client)
    private val eventsApi = EventsApiImpl(client)

    fun createSessionRemote(): SessionRemote = SessionService(client, urlHelper)

    /**
     * Session changes made by the item service are passed on to this EventsService.
     */
    fun createItemRemote(): ItemRemote = ItemService(client, urlHelper, createEventsRemote())

    fun createBatchRemote(): BatchRemote = BatchService(client, urlHelper, batchApi, createEventsRemote())

    fun createHistoryRemote(): HistoryRemote = HistoryService(batchApi, eventsApi, urlHelper)

    fun createEventsRemote(): EventsRemote = EventsService(batchApi, eventsApi, urlHelper)

    /**
     * Geofences need both single requests and the batched replacement of the zones layer.
     */
    fun createGeoFenceRemote(): GeoFenceRemote = GeoFenceService(client, urlHelper, batchApi)

    /** GisRemote declares nothing yet. */
    fun createGisRemote(): GisRemote = object : GisRemote {}

    fun createNotificationRemote(): NotificationRemote = NotificationService(client, urlHelper)

    fun createReportsRemote(): ReportsRemote = ReportsService(client, urlHelper)

    fun createCommandRemote(): CommandRemote = CommandService(client, urlHelper)

    fun createExpirationRemote(): ExpirationRemote = ExpirationService(client, urlHelper)
}
