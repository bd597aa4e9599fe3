package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.Location

// The device's location; while updates run, each new location is announced with Event.LOCATION_UPDATE
interface LocationRepository {
    fun startLocationUpdates()

    fun stopLocationUpdates()

    fun getLocation(): Location?
}
