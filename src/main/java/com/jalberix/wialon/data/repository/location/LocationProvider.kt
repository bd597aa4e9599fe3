/*
 * Device positions: pushed to a callback between start and stop, or the last known one.
 */
package com.jalberix.wialon.data.repository.location

import com.jalberix.wialon.domain.entities.Location

/** The device's location. */
interface LocationProvider {
    fun start(onLocation: (Location) -> Unit)
    fun stop()
    fun getLastLocation(): Location?
}
