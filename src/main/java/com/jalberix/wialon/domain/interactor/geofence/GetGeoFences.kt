/*
 * An empty class that injection builds from a GeoFenceRepository.
 */
package com.jalberix.wialon.domain.interactor.geofence

import com.jalberix.wialon.domain.repository.GeoFenceRepository
import javax.inject.Inject

class GetGeoFences @Inject constructor(geoFenceRepository: GeoFenceRepository)
