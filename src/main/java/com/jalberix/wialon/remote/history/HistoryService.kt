/*
 * Builds JSON parameter objects for the remote /events/load call and sends them. Trip requests go
 * one at a time through eventsApi, while history requests are grouped into one batch through
 * batchApi. loadHistory adds one request per wanted data set to a BatchBuilder, tags each with a
 * companion key and pairs it with its own parser, then sends the batch once and reads each result
 * back by the same key into HistoryData. Every parameter object starts from addMainJsonProperties
 * and then gets a detectors array and a selector. Nothing is kept between calls except the
 * injected APIs and URL helper, and the session id is passed in with every request.
 */
package com.jalberix.wialon.remote.history

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.model.Event
import com.jalberix.wialon.data.model.HistoryData
import com.jalberix.wialon.data.model.SensorData
import com.jalberix.wialon.data.repository.history.HistoryRemote
import com.jalberix.wialon.remote.api.BaseService
import com.jalberix.wialon.remote.api.batch.BatchApi
import com.jalberix.wialon.remote.api.batch.BatchBuilder
import com.jalberix.wialon.remote.api.events.EventsApi
import com.jalberix.wialon.remote.parser.history.FuelByIntervalsParser
import com.jalberix.wialon.remote.parser.history.LLSAndSpeedingEventsParser
import com.jalberix.wialon.remote.parser.history.TripsByDayIntervalParser
import com.jalberix.wialon.remote.parser.history.TripsFasterThanSpeedLimitParser
import java.util.Locale

class HistoryService(
    private val batchApi: BatchApi,
    private val eventsApi: EventsApi,
    private val urlHelper: UrlHelper
) : BaseService(), HistoryRemote {

    /**
     * Each key tags one batch sub-request when it is added and is used again to pick that
     * sub-request's result out of the batch response, so the two uses must stay the same.
     */
    companion object {
        const val KEY_LLS_AND_SPEEDINGS = "key_lls_and_speedings"
        const val KEY_FIXED_SPEEDINGS = "key_fixed_speedings"
        const val KEY_FUEL_BY_INTERVAL = "key_fuel_by_interval"
        const val KEY_TRIPS_BY_DAY_INTERVAL = "key_trips_by_day_interval"
    }

    /**
     * Sends a single trips request for from..to straight to the events API rather than through a
     * batch, passes the response through checkError and returns the events as a new mutable list.
     */
    override fun loadTripsFor3Days(
        unitId: Long,
        userMeasure: Int,
        from: Long,
        to: Long,
        sid: String
    ): List<Event> {
        val params = prepareParamsForTrips(unitId, userMeasure, from, to)
        val response = eventsApi.loadTripsFor2Days(urlHelper.apiUrl, params.toString(), sid)
        val events = checkError(response)
        return events.toMutableList()
    }

    /**
     * The LLS request is always added. speedingType 0 adds the speed-limit request, 1 instead adds
     * a speedings detector to the LLS request, and any other value adds neither. A non-empty
     * fuelSensors list adds the fuel request, and a non-null dayIntervalForTotal adds the
     * day-totals request. topFrom and bottomTo must be non-null. speedLimit must also be non-null
     * when speedingType is 0, and dayFrom when dayIntervalForTotal is set; otherwise !! throws a
     * NullPointerException.
     */
    override fun loadHistory(
        unitId: Long,
        topFrom: Long?,
        dayFrom: Long?,
        bottomTo: Long?,
        userMeasure: Int,
        dayIntervalForTotal: String?,
        speedingType: Int,
        speedLimit: Double?,
        fuelSensors: List<SensorData>?,
        fuelIntervals: String?,
        sid: String
    ): HistoryData {
        // One builder collects every sub-request, so each loadHistory call makes one server round
        // trip.
        val builder = BatchBuilder()

        addLLSAndSpeedingsRequest(
            builder,
            unitId,
            userMeasure,
            topFrom,
            bottomTo,
            speedingType == 1
        )

        if (speedingType == 0) {
            addTripsFasterThanSpeedLimitRequest(
                builder,
                unitId,
                userMeasure,
                topFrom,
                bottomTo,
                speedLimit!!
            )
        }

        if (!fuelSensors.isNullOrEmpty()) {
            // Only the sensor ids are sent, and a null id later becomes filter1 0. Worked: topFrom
            // = 1_000_000 makes the fuel window start at 978_400, while it still ends at bottomTo.
            val ids = fuelSensors.map{ it.sensorId }
            // fuel intervals start six hours (in seconds) before the top bound
            addFuelByIntervalsRequest(
                builder,
                unitId,
                fuelIntervals,
                ids,
                userMeasure,
                topFrom!! - 21600,
                bottomTo
            )
        }

        // Worked: dayFrom = 1_000_000 makes the day-totals window start at 913_600; the end stays
        // bottomTo.
        if (dayIntervalForTotal != null) {
            // day totals start one day (in seconds) before the day bound
            addTripsByDayIntervalRequest(
                builder,
                unitId,
                dayIntervalForTotal,
                userMeasure,
                dayFrom!! - 86400,
                bottomTo
            )
        }

        // All queued sub-requests go out in this one call, and checkError runs on the whole
        // response before any keyed result is read.
        val response = batchApi.batch(urlHelper.apiUrl, builder, sid)
        val result = checkError(response)

        // Fields follow the order LLS/speedings, fixed speedings, fuel, day totals. A slot is null
        // when its key lookup gives null or its checked value is not a List, which is the case for
        // requests that were not added.
        return HistoryData(
            result.getResponseByKey(KEY_LLS_AND_SPEEDINGS)?.let { checkError(it) } as? List<Nothing>,
            result.getResponseByKey(KEY_FIXED_SPEEDINGS)?.let { checkError(it) } as? List<Nothing>,
            result.getResponseByKey(KEY_FUEL_BY_INTERVAL)?.let { checkError(it) } as? List<Nothing>,
            result.getResponseByKey(KEY_TRIPS_BY_DAY_INTERVAL)?.let { checkError(it) } as? List<Nothing>
        )
    }

    /**
     * The lls detector and the optional speedings detector share this single request and its
     * LLSAndSpeedingEventsParser, so both come back together under KEY_LLS_AND_SPEEDINGS.
     */
    private fun addLLSAndSpeedingsRequest(
        builder: BatchBuilder,
        unitId: Long,
        userMeasure: Int,
        timeFrom: Long?,
        timeTo: Long?,
        loadSpeedings: Boolean
    ): BatchBuilder {
        builder.add(
            "/events/load",
            KEY_LLS_AND_SPEEDINGS,
            prepareParamsLLSAndSpeedings(unitId, userMeasure, timeFrom, timeTo, loadSpeedings),
            LLSAndSpeedingEventsParser()
        )
        return builder
    }

    /**
     * topFrom and bottomTo must be non-null here. The caller has already moved topFrom back before
     * passing it in.
     */
    private fun addFuelByIntervalsRequest(
        batchBuilder: BatchBuilder,
        unitId: Long,
        fuelIntervals: String?,
        sensorsIds: List<Long?>?,
        userMeasure: Int,
        topFrom: Long?,
        bottomTo: Long?
    ): BatchBuilder {
        batchBuilder.add(
            "/events/load",
            KEY_FUEL_BY_INTERVAL,
            prepareParamsForFuelByIntervals(
                fuelIntervals,
                sensorsIds,
                unitId,
                userMeasure,
                topFrom!!,
                bottomTo!!
            ),
            FuelByIntervalsParser()
        )
        return batchBuilder
    }

    /**
     * Both bounds are unwrapped with !!, so the caller must have set dayFrom and bottomTo. topFrom
     * here is already the shifted day start.
     */
    private fun addTripsByDayIntervalRequest(
        batchBuilder: BatchBuilder,
        unitId: Long,
        intervalsString: String,
        userMeasure: Int,
        topFrom: Long?,
        bottomTo: Long?
    ): BatchBuilder {
        batchBuilder.add(
            "/events/load",
            KEY_TRIPS_BY_DAY_INTERVAL,
            prepareParamsForTripsByDayInterval(
                intervalsString,
                unitId,
                userMeasure,
                topFrom!!,
                bottomTo!!
            ),
            TripsByDayIntervalParser()
        )
        return batchBuilder
    }

    /**
     * speedLimit is non-null because loadHistory unwraps it, and only does so when speedingType is
     * 0.
     */
    private fun addTripsFasterThanSpeedLimitRequest(
        batchBuilder: BatchBuilder,
        unitId: Long,
        userMeasure: Int,
        topFrom: Long?,
        bottomTo: Long?,
        speedLimit: Double
    ): BatchBuilder {
        batchBuilder.add(
            "/events/load",
            KEY_FIXED_SPEEDINGS,
            prepareParamsForTripsFasterThanSpeedLimit(
                unitId,
                userMeasure,
                topFrom,
                bottomTo,
                speedLimit
            ),
            TripsFasterThanSpeedLimitParser()
        )
        return batchBuilder
    }

    /**
     * The selector covers the same from..to as the top-level params. With loadSpeedings false the
     * detectors array holds only lls; with true it holds lls then speedings, both with filter1 0.
     */
    private fun prepareParamsLLSAndSpeedings(
        unitId: Long,
        userMeasure: Int,
        from: Long?,
        to: Long?,
        loadSpeedings: Boolean
    ): JsonObject {
        val params = addMainJsonProperties(unitId, from!!, to!!, userMeasure)
        val lls = JsonObject()
        lls.addProperty("type", "lls")
        lls.addProperty("filter1", 0)
        val detectorsArray = JsonArray()
        detectorsArray.add(lls)
        if (loadSpeedings) {
            val speedings = JsonObject()
            speedings.addProperty("type", "speedings")
            speedings.addProperty("filter1", 0)
            detectorsArray.add(speedings)
        }
        val selector = JsonObject()
        selector.addProperty("type", "*")
        selector.addProperty("timeFrom", from)
        selector.addProperty("timeTo", to)
        selector.addProperty("detalization", 239)
        params.add("detectors", detectorsArray)
        params.add("selector", selector)
        return params
    }

    /**
     * intervalsString goes into the selector's expr unchanged, so the caller's string alone
     * decides which intervals are totalled.
     */
    private fun prepareParamsForTripsByDayInterval(
        intervalsString: String,
        unitId: Long,
        userMeasure: Int,
        from: Long,
        to: Long
    ): JsonObject {
        val params = addMainJsonProperties(unitId, from, to, userMeasure)
        val trips_detector = JsonObject()
        trips_detector.addProperty("type", "trips")
        trips_detector.addProperty("filter1", 0)
        val detectorsArray = JsonArray()
        detectorsArray.add(trips_detector)
        val selector = JsonObject()
        selector.addProperty("expr", intervalsString)
        selector.addProperty("timeFrom", from)
        selector.addProperty("timeTo", to)
        selector.addProperty("detalization", 111)
        params.add("detectors", detectorsArray)
        params.add("selector", selector)
        return params
    }

    /**
     * Adds one lls detector per sensor id in list order; for example, ids [5, null] give filter1
     * values 5 and 0. A null or empty list leaves the detectors array empty. Detectors are
     * collected in an ArrayList first and then copied into the JsonArray.
     */
    private fun prepareParamsForFuelByIntervals(
        intervalsString: String?,
        sensorsIds: List<Long?>?,
        unitId: Long,
        userMeasure: Int,
        from: Long,
        to: Long
    ): JsonObject {
        val params = addMainJsonProperties(unitId, from, to, userMeasure)
        val detectorsArray = ArrayList<JsonObject>()
        if (sensorsIds != null) {
            for (sensorId in sensorsIds) {
                if (sensorsIds.isNotEmpty()) {
                    val ld_detector = JsonObject()
                    ld_detector.addProperty("type", "lls")
                    ld_detector.addProperty("filter1", sensorId ?: 0L)
                    detectorsArray.add(ld_detector)
                }
            }
        }
        val detectorsJsonArray = JsonArray()
        for (detector in detectorsArray) {
            detectorsJsonArray.add(detector)
        }
        val selector = JsonObject()
        selector.addProperty("expr", intervalsString)
        selector.addProperty("timeFrom", from)
        selector.addProperty("timeTo", to)
        selector.addProperty("detalization", 193)
        params.add("detectors", detectorsJsonArray)
        params.add("selector", selector)
        return params
    }

    /**
     * Has the same shape as the other builders: a single trips detector with filter1 0 and a
     * selector of type "*" over from..to.
     */
    private fun prepareParamsForTrips(
        unitId: Long,
        userMeasure: Int,
        from: Long,
        to: Long
    ): JsonObject {
        val params = addMainJsonProperties(unitId, from, to, userMeasure)
        val detector = JsonObject()
        detector.addProperty("type", "trips")
        detector.addProperty("filter1", 0)
        val detectorArray = JsonArray()
        detectorArray.add(detector)
        val selector = JsonObject()
        selector.addProperty("type", "*")
        selector.addProperty("timeFrom", from)
        selector.addProperty("timeTo", to)
        selector.addProperty("detalization", 47)
        params.add("detectors", detectorArray)
        params.add("selector", selector)
        return params
    }

    /**
     * speedLimit is put into the selector expression in Kotlin's Double string form, so 60.0 gives
     * trips{s>60.0}.
     */
    private fun prepareParamsForTripsFasterThanSpeedLimit(
        unitId: Long,
        userMeasure: Int,
        from: Long?,
        to: Long?,
        speedLimit: Double
    ): JsonObject {
        val params = addMainJsonProperties(unitId, from!!, to!!, userMeasure)
        val trips = JsonObject()
        trips.addProperty("type", "trips")
        trips.addProperty("filter1", 0)
        val detectorsArray = JsonArray()
        detectorsArray.add(trips)
        val selector = JsonObject()
        selector.addProperty("expr", "trips{s>$speedLimit}")
        selector.addProperty("timeFrom", from)
        selector.addProperty("timeTo", to)
        selector.addProperty("detalization", 139)
        params.add("detectors", detectorsArray)
        params.add("selector", selector)
        return params
    }

    /**
     * Every request starts from this object, with ivalType always 1. lang is read from the
     * device's default Locale on each call (for example "en"), so it can change between calls if
     * the locale changes.
     */
    private fun addMainJsonProperties(
        unitId: Long,
        from: Long,
        to: Long,
        userMeasure: Int
    ): JsonObject {
        val params = JsonObject()
        params.addProperty("itemId", unitId)
        params.addProperty("ivalType", 1)
        params.addProperty("timeFrom", from)
        params.addProperty("timeTo", to)
        params.addProperty("measure", userMeasure)
        params.addProperty("lang", Locale.getDefault().language)
        return params
    }
}
