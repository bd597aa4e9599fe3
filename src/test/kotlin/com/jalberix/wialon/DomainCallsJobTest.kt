/*
 * Runs two use cases for the signed-in session, with repositories taken from the app's component
 * by reflection, and checks their results against the server data.
 */
package com.jalberix.wialon

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.interactor.GetParametersMessages
import com.jalberix.wialon.domain.interactor.GetUserMeasureSistem
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import javax.inject.Provider

class DomainCallsJobTest : AppTest() {

    /**
     * Reads the named private provider field of the component's class and calls get on it; if no
     * such field exists, getDeclaredField throws NoSuchFieldException.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> graph(provider: String): T = (activity.application as App).component.let { c ->
        c.javaClass.getDeclaredField(provider).apply { isAccessible = true }.get(c) as Provider<T>
    }.get()

    /**
     * Starts the use case and polls until its callback sets the result. A Right returns its value;
     * a Left throws an AssertionError whose cause is the failure's cause when it is a ServerError.
     */
    private fun <T : Any> UseCase<T, *>.result(): Any? {
        var result: Either<*, T>? = null
        execute { result = it }
        waitUntil("the result") { result != null }
        return (result as? Either.Right)?.b ?: throw AssertionError(result.toString(), ((result as Either.Left).a as? Failure.ServerError)?.cause)
    }

    // Through the app's DI graph: the parameters of the units' last messages and demo's (metric) measure system
    @Test
    fun parametersOfLastMessagesAndTheUsersMeasureSystem() {
        signIn()
        val items = graph<ItemRepository>("provideItemRepositoryProvider")
        val session = graph<SessionRepository>("provideAuthRepositoryProvider")
        // Unit ids 201 to 204 inclusive, four units; only the keys of the returned map are
        // checked.
        val parameters = GetParametersMessages(items, session).params((201L..204L).toList()).result() as Map<*, *>
        assertEquals(setOf("fuel_lvl", "ign", "pwr_ext"), parameters.keys)
        assertEquals(0, GetUserMeasureSistem(session).result())
    }
}
