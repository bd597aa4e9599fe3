/*
 * Checks UseCase.execute and Either. An exception thrown in run must arrive as Either.Left: an
 * IOException becomes NetworkConnection, and a FailureException is unwrapped to its failure. The
 * result must be delivered on the main looper's thread. Either.either must call the function for
 * the side it holds.
 */
package com.jalberix.wialon.domain.core

import android.os.Looper
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.failure.FailureException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class UseCaseTest {

    private class Throwing(val e: Exception) : UseCase<String, Nothing?>() {
        override suspend fun run(): Any = throw e
    }

    // Runs the use case and waits on the main looper for its result; also records the delivering thread.
    private fun <T : Any> result(useCase: UseCase<T, Nothing?>): Pair<Either<Failure, T>, Thread> {
        var delivered: Pair<Either<Failure, T>, Thread>? = null
        // The callback records both the result and the thread it ran on.
        useCase.execute { delivered = it to Thread.currentThread() }
        val deadline = System.currentTimeMillis() + 5000
        // Polls for up to 5 seconds, idling the main looper every 5 ms so callbacks posted to it
        // run; if nothing arrives, delivered!! throws NullPointerException.
        while (delivered == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return delivered!!
    }

    @Test
    fun executeMapsExceptionsToFailuresOnMainThread() {
        val (network, thread) = result(Throwing(IOException("down")))
        assertEquals(Either.Left(Failure.NetworkConnection), network)
        assertSame(Looper.getMainLooper().thread, thread)

        val (denied, _) = result(Throwing(FailureException(Failure.AccessDeniedFailure)))
        assertEquals(Either.Left(Failure.AccessDeniedFailure), denied)
    }

    @Test
    fun eitherPicksTheSideItHolds() {
        val (ok, _) = result(object : UseCase<String, Nothing?>() {
            // The Either that run returns is delivered as it is, not wrapped again, so the right
            // side holds "token" itself.
            override suspend fun run(): Any = "token".right()
        })
        assertEquals("success token", ok.either({ "failure" }, { "success $it" }))
        assertEquals("failure", Either.Left(Failure.NetworkConnection).either({ "failure" }, { "success" }))
    }
}
