package com.jalberix.wialon.domain.entities

// A place shown for a unit: address or geofence name, with the geofence colour
data class Address(val name: String, val color: Int)
