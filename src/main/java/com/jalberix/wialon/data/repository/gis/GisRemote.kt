package com.jalberix.wialon.data.repository.gis

interface GisRemote {

    /** The address of a point (gis_geocode), formatted by the user's address flags. */
    fun getAddress(latitude: Double, longitude: Double, flags: Int, cityRadius: Double, distFromUnit: Double, userId: Long): String
}
