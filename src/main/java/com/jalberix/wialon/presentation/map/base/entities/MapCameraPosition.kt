/*
 * Camera target latitude, longitude and bearing, mutable, starting at zero.
 */
package com.jalberix.wialon.presentation.map.base.entities

class MapCameraPosition {
    var latitude = 0.0
    var longitude = 0.0
    var bearing = 0f
}
