package com.jalberix.wialon.domain.core

import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.core.failure.FailureException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

// Params are set by each use case's params(...) before execute().
abstract class UseCase<out Type : Any, in Params> {

    abstract suspend fun run(): Any

    // Runs run() in the background and hands the result, or the failure, to onResult on the main thread.
    fun execute(onResult: (Either<Failure, Type>) -> Unit = {}) {
        CoroutineScope(Dispatchers.Main).launch {
            onResult(withContext(Dispatchers.IO) { runCatchingFailure() })
        }
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun runCatchingFailure(): Either<Failure, Type> =
        try {
            when (val result = run()) {
                is Either<*, *> -> result as Either<Failure, Type>
                else -> Either.Right(result as Type)
            }
        } catch (e: FailureException) {
            Either.Left(e.failure)
        } catch (e: IOException) {
            Either.Left(Failure.NetworkConnection)
        } catch (e: Exception) {
            Either.Left(Failure.ServerError(cause = e))
        }
}
