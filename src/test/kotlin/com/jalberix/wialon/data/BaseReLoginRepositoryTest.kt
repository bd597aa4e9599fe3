/*
 * Checks BaseReLoginRepository.withTry through a subclass that exposes it. When the block fails
 * with ServerError(1), the stored token is signed in again, post-login data is loaded with the new
 * sid, and the block runs a second time. When that sign-in is refused, the failure turns into
 * SessionExpired. The session remote, batch remote and event recorder are hand-written doubles;
 * the other collaborators are stubs that throw on any call.
 */
package com.jalberix.wialon.data

import android.app.Application

import com.jalberix.wialon.data.model.SessionData
import com.jalberix.wialon.data.model.UserData
import com.jalberix.wialon.data.model.item.UnitData
import com.jalberix.wialon.data.repository.BaseReLoginRepository
import com.jalberix.wialon.data.repository.batch.BatchRemote
import com.jalberix.wialon.data.repository.batch.PostLoginData
import com.jalberix.wialon.data.repository.session.SessionRemote
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.failure.FailureException
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.local.memory.ItemLocalImpl
import com.jalberix.wialon.local.prefs.AppSettingsLocalImpl
import com.jalberix.wialon.local.prefs.GeoFenceLocalImpl
import com.jalberix.wialon.local.prefs.SessionLocalImpl
import com.jalberix.wialon.local.prefs.UserMessagesLocalImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseReLoginRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    private val sessionLocal = SessionLocalImpl(context).apply { setToken("token") }
    private val itemLocal = ItemLocalImpl()
    private val observable = RecordedEvents()
    /**
     * Every sid passed to postLoginInitialisation, in call order.
     */
    private val batchSids = mutableListOf<String>()

    // The server signs the token in again as session "sid2", or refuses it
    private class Remote(val refuses: Boolean) : SessionRemote by stub() {
        // Signing in again gives session sid2 for a user with id 7; with refuses set it throws
        // ServerError(4) instead.
        override fun loginToken(applicationId: String, token: String): SessionData =
            if (refuses) throw FailureException(Failure.ServerError(4)) else SessionData("sid2", "", "", 1000, UserData(7, 100, "demo", 0), null)
    }

    private val batchRemote = object : BatchRemote by stub() {
        override fun postLoginInitialisation(userId: Long, unitIds: List<Long>, groupIds: List<Long>, sid: String): PostLoginData {
            batchSids += sid
            // Returns one unit with id 1, which the first test then expects to find in itemLocal.
            return PostLoginData(listOf(UnitData(1).apply { name = "u1" }), emptyList(), emptyList(), null)
        }
    }

    private inner class Probe(remote: SessionRemote) : BaseReLoginRepository(
        sessionLocal, remote, AppSettingsLocalImpl(context), stub(), itemLocal, UserMessagesLocalImpl(context),
        GeoFenceLocalImpl(context), batchRemote, observable, stub()
    ) {
        /**
         * Exposes withTry so each test can pass its own block.
         */
        fun call(block: () -> String) = withTry(block)
    }

    @Test
    fun anInvalidSessionSignsInAgainAndRepeatsTheCall() {
        var calls = 0
        // The block throws until the stored sid is sid2, so it fails on the first run and returns
        // on the second; calls counts both runs.
        val result = Probe(Remote(false)).call {
            calls++
            if (sessionLocal.sid != "sid2") throw FailureException(Failure.ServerError(1))
            "done"
        }
        assertEquals("done", result)
        assertEquals(2, calls)
        assertEquals(listOf("sid2"), batchSids)
        assertEquals(listOf(1L), itemLocal.getAllUnits().map { it.id })
        // UNIT_UPDATE must be recorded before SESSION_RESTORED.
        assertEquals(listOf(Event.UNIT_UPDATE, Event.SESSION_RESTORED), observable.events)
    }

    @Test
    fun aRefusedSignInAnnouncesTheSessionExpired() {
        try {
            Probe(Remote(true)).call { throw FailureException(Failure.ServerError(1)) }
            // Reached only if call returns, which it must not.
            fail()
        } catch (e: FailureException) {
            // assertSame passes only if the thrown failure is the very Failure.SessionExpired
            // instance.
            assertSame(Failure.SessionExpired, e.failure)
        }
        // Only SESSION_EXPIRED is recorded: no unit update and no restore.
        assertEquals(listOf(Event.SESSION_EXPIRED), observable.events)
    }
}
