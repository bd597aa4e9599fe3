package com.jalberix.wialon.presentation.map.base.entities

// The map implementation's objects of an event: options before it is added, map objects after
class EventMarkerData(
    var startMarker: Any,
    var endMarker: Any? = null,
    var route: Any? = null,
    var routeBg: Any? = null,
    var speedingRoute: Any? = null
)
