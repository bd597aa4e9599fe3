package com.jalberix.wialon.domain.interactor.location

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.Location
import com.jalberix.wialon.domain.repository.LocationRepository
import javax.inject.Inject

// The device's last known location; a failure while there is none
class GetLocation @Inject constructor(
    private val locationRepository: LocationRepository
) : UseCase<Location, Nothing?>() {

    override suspend fun run() = right(locationRepository.getLocation()!!)
}
