/*
 * Calls init on each Initializer in the injected set, in the set's iteration order.
 */
package com.jalberix.wialon.initializer

import javax.inject.Inject

class AppInitializer @Inject constructor(private val initializers: Set<@JvmSuppressWildcards Initializer>) {

    fun init() = initializers.forEach { it.init() }
}
