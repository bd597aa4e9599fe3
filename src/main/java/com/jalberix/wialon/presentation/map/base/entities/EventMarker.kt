package com.jalberix.wialon.presentation.map.base.entities

// An event (trip, parking, speeding...) on the map; its data holds the map implementation's objects
class EventMarker(val data: EventMarkerData)
