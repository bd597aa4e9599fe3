package com.jalberix.wialon.data.repository

import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.failure.FailureException
import java.io.IOException

abstract class BaseRepository {

    /** Runs [block]; what goes wrong leaves as a [FailureException] (the remote layer throws Wialon errors so already). */
    protected open fun <T> withTry(block: () -> T): T =
        try {
            block()
        } catch (e: FailureException) {
            throw e
        } catch (e: IOException) {
            throw FailureException(Failure.NetworkConnection, e)
        } catch (e: RuntimeException) {
            throw FailureException(Failure.ServerError(cause = e), e)
        }
}
