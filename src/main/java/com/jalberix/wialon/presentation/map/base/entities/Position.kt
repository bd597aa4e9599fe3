package com.jalberix.wialon.presentation.map.base.entities

// A point on the map
data class Position(val latitude: Double, val longitude: Double)
