package com.jalberix.wialon.presentation.map.base.entities

// UnitEvent.type values (data.model.Event states; 4 marks a notification's place)
enum class EventType(val type: Int) {
    TOTAL(-1),
    PARKING(0),
    TRIP(1),
    FUELING(2),
    THEFT(3),
    NOTIFICATION(4),
    SPEEDING(5);

    companion object {
        fun fromInt(type: Int) = values().firstOrNull { it.type == type }
    }
}
