package com.jalberix.wialon.remote.api

import okhttp3.Response
import java.io.IOException

abstract class BaseApi {

    /** An answer that cannot be read becomes an error answer; a network failure stays an IOException. */
    protected fun <T> withTry(block: () -> RemoteResponse<T>): RemoteResponse<T> =
        try {
            block()
        } catch (e: IOException) {
            throw e
        } catch (e: RuntimeException) {
            RemoteResponse(RemoteError(ERROR_UNREADABLE_ANSWER, e.toString()))
        }

    protected fun Response.throwNetworkException(): Nothing {
        close()
        throw IOException("HTTP ${code()} ${message()}")
    }

    companion object {
        const val ERROR_UNREADABLE_ANSWER = -1
    }
}
