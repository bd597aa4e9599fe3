/*
 * Caches the newest position the provider pushes and announces each one with LOCATION_UPDATE.
 * getLocation falls back to the provider's last known position until the first update arrives.
 */
package com.jalberix.wialon.data.repository.location

import com.jalberix.wialon.domain.entities.Location
import com.jalberix.wialon.domain.event.Event
import com.jalberix.wialon.domain.event.EventObservable
import com.jalberix.wialon.domain.repository.LocationRepository

class LocationDataRepository(
    private val locationProvider: LocationProvider,
    private val eventObservable: EventObservable
) : LocationRepository {

    /**
     * Stays null until the first pushed position arrives; stopping updates keeps the last one.
     */
    private var location: Location? = null

    override fun startLocationUpdates() = locationProvider.start {
        location = it
        eventObservable.notify(Event.LOCATION_UPDATE)
    }

    override fun stopLocationUpdates() = locationProvider.stop()

    override fun getLocation(): Location? = location ?: locationProvider.getLastLocation()
}
