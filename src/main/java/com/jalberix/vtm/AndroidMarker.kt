package com.jalberix.vtm

import org.oscim.core.GeoPoint
import org.oscim.layers.marker.MarkerItem

// A VTM marker carrying the app's data for the marker's taps
class AndroidMarker : MarkerItem {
    var data: Any? = null

    constructor(uid: Any, title: String, description: String, geoPoint: GeoPoint) : super(uid, title, description, geoPoint)
    constructor(title: String, description: String, geoPoint: GeoPoint) : super(title, description, geoPoint)
}
