/*
 * Tests the remote layer without a network: an OkHttp interceptor answers every request with a
 * fixed body and status and records the request, so each test can check both how an answer is
 * parsed and what was sent. It covers parseError, the mapping of server error codes to failures, a
 * batch call, the fuel-sensor part of a history load, and a track load. The address set in
 * UrlSource is never reached, because the interceptor answers before any connection is made.
 */
package com.jalberix.wialon.remote

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.data.model.SensorData
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.failure.FailureException
import com.jalberix.wialon.remote.api.ApiClient
import com.jalberix.wialon.remote.api.ErrorParser
import com.jalberix.wialon.remote.api.batch.BatchApi
import com.jalberix.wialon.remote.api.batch.BatchBuilder
import com.jalberix.wialon.remote.api.events.EventsApiImpl
import com.jalberix.wialon.remote.events.EventsService
import com.jalberix.wialon.remote.history.HistoryService
import com.jalberix.wialon.remote.api.parseError
import com.jalberix.wialon.remote.session.SessionService
import com.jalberix.wialon.data.UrlHelper
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import java.io.IOException

class ParseErrorTest {

    /**
     * Every request sent by the clients of this instance; JUnit makes a fresh instance for each
     * test, so single() sees only one test's requests.
     */
    private val requests = mutableListOf<Request>()

    /** A client whose server answers [answer] with HTTP [code] to every request. */
    private fun client(answer: String, code: Int = 200) = ApiClient(OkHttpClient.Builder().addInterceptor { chain ->
        requests.add(chain.request())
        // Never calls chain.proceed, so this fixed answer takes the server's place.
        Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("")
            .body(ResponseBody.create(MediaType.get("application/json"), answer)).build()
    }.build())

    /**
     * Gives the Failure from a FailureException, or the IOException itself, so tests can tell a
     * server error from a transport one. If checkSession succeeds, fail() throws an AssertionError
     * that neither catch takes.
     */
    private fun failureOf(answer: String, code: Int = 200): Any = try {
        UrlSource.setMainApiUrl("http://127.0.0.1:1")
        SessionService(client(answer, code), UrlHelper()).checkSession("sid")
        fail("no failure")
    } catch (e: FailureException) {
        e.failure
    } catch (e: IOException) {
        e
    }

    @Test
    fun errorZeroIsSuccessAndOtherCodesAreErrors() {
        // Only an object with a non-zero error counts: error 0 and a top-level array both give
        // null.
        assertNull(JsonParser.parseString("""{"error":0}""").parseError())
        assertNull(JsonParser.parseString("""[{"error":1}]""").parseError())
        val error = JsonParser.parseString("""{"error":4,"reason":"bad"}""").parseError()!!
        assertEquals(4, error.code)
        assertEquals("bad", error.reason)
    }

    @Test
    fun wialonErrorsBecomeFailures() {
        // Code 1 comes back as a ServerError with that code, 7 as the AccessDeniedFailure object,
        // and an empty 502 answer as an IOException rather than a Failure.
        assertEquals(1, (failureOf("""{"error":1}""") as Failure.ServerError).code)
        assertSame(Failure.AccessDeniedFailure, failureOf("""{"error":7}"""))
        assertTrue(failureOf("", 502) is IOException)
    }

    @Test
    fun batchSendsRequestsInOrderAndReadsEachAnswerByKey() {
        // The middle call has no key. Answers are matched to calls by position: the first key
        // finds index 0 and the third key finds index 2 of the answer array.
        val builder = BatchBuilder()
            .add("core/search_items", "first", JsonObject().apply { addProperty("force", 1) }, ErrorParser(Gson()))
            .add("events/load", JsonObject(), ErrorParser(Gson()))
            .add("core/logout", "third", JsonObject(), ErrorParser(Gson()))
        val result = BatchApi(client("""[{"items":[]},{},{"error":7}]""")).batch("http://127.0.0.1:1", builder, "s1").data!!

        assertTrue((result.getResponseByKey("first")!!.data as JsonObject).has("items"))
        assertEquals(7, result.getResponseByKey("third")!!.error!!.code)
        assertNull(result.getResponseByKey("second"))

        // All three calls travel in one POST to /wialon/ajax.html with svc core/batch, sid as a
        // form field, and params holding the calls in order with flags 0.
        val request = requests.single()
        assertEquals("/wialon/ajax.html", request.url().encodedPath())
        assertEquals("core/batch", request.url().queryParameter("svc"))
        val form = request.body() as FormBody
        val fields = (0 until form.size()).associate { form.name(it) to form.value(it) }
        assertEquals("s1", fields["sid"])
        val params = JsonParser.parseString(fields["params"]).asJsonObject
        assertEquals(listOf("core/search_items", "events/load", "core/logout"), params["params"].asJsonArray.map { it.asJsonObject["svc"].asString })
        assertEquals(1, params["params"].asJsonArray[0].asJsonObject["params"].asJsonObject["force"].asInt)
        assertEquals(0, params["flags"].asInt)
    }

    @Test
    fun fuelHistoryAsksForEachChosenSensor() {
        UrlSource.setMainApiUrl("http://127.0.0.1:1")
        val fuel = listOf(1L, 3L).map { SensorData(201, it, "Fuel $it", "fuel level", "", "l", 0, "fuel_lvl", "{}", null) }
        // Two answers, one for each call the history batch sends; only the request is checked.
        val api = client("""[{"selector":{}},{"selector":{}}]""")
        HistoryService(BatchApi(api), EventsApiImpl(api), UrlHelper()).loadHistory(201, 100000, null, 200000, 0, null, 1, null, fuel, "100000-200000", "s1")
        val form = requests.single().body() as FormBody
        val calls = JsonParser.parseString(form.value((0 until form.size()).first { form.name(it) == "params" })).asJsonObject["params"].asJsonArray
        // The second call carries one detector per fuel sensor, with the value the sensor was
        // built from (1, then 3) in filter1.
        val detectors = calls[1].asJsonObject["params"].asJsonObject["detectors"].asJsonArray
        assertEquals(listOf(1L, 3L), detectors.map { it.asJsonObject["filter1"].asLong })
    }

    @Test
    fun aTrackSkipsMessagesWithoutAPosition() {
        UrlSource.setMainApiUrl("http://127.0.0.1:1")
        // Of three messages, one has a position, one has a null pos and one has no pos at all;
        // only the first becomes a track point.
        val api = client("""{"count":3,"messages":[{"t":1,"pos":{"y":-26.1,"x":28.0}},{"t":2,"pos":null},{"t":3}]}""")
        assertEquals(listOf(1L), EventsService(BatchApi(api), EventsApiImpl(api), UrlHelper()).loadTrack(201, 0, 10, "s1").map { it.time })
    }
}
