package com.jalberix.wialon.presentation.model

// An address or geofence name, with the geofence colour
data class AddressModel(val name: String, val color: Int)
