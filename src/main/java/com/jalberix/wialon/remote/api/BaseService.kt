package com.jalberix.wialon.remote.api

import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.failure.FailureException

/**
 * Wialon errors become [FailureException]s: 7 (access denied) -> [Failure.AccessDeniedFailure], any other N ->
 * [Failure.ServerError] with code N (1 = invalid session, which the re-login repository reacts to).
 */
abstract class BaseService : BaseApi() {

    @Suppress("UNCHECKED_CAST")
    protected fun <T> checkError(response: RemoteResponse<T>): T {
        val error = response.error ?: return response.data as T
        val failure = if (error.code == ERROR_ACCESS_DENIED) Failure.AccessDeniedFailure else Failure.ServerError(error.code)
        throw FailureException(failure, IllegalStateException("Wialon error ${error.code}: ${error.reason}"))
    }

    companion object {
        const val ERROR_ACCESS_DENIED = 7
    }
}
