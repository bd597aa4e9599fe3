/*
 * Calls the repository's start or stop method depending on the flag last passed to params.
 */
package com.jalberix.wialon.domain.interactor.location

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.LocationRepository
import javax.inject.Inject

// Starts or stops the device's location updates (each announced with Event.LOCATION_UPDATE)
class ListenLocation @Inject constructor(
    private val locationRepository: LocationRepository
) : UseCase<Unit, Nothing?>() {
    /**
     * False by default, so a run without params stops updates; the flag persists across runs.
     */
    private var listen = false

    fun params(listen: Boolean): ListenLocation {
        this.listen = listen
        return this
    }

    override suspend fun run() = right(
        if (listen) locationRepository.startLocationUpdates() else locationRepository.stopLocationUpdates()
    )
}
