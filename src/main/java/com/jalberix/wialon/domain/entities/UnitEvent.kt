/*
 * Holds one event of a unit as a mutable record: start and end points, names and values with
 * formatted strings, durations, coordinates, a position track, fuel figures and UI flags for
 * expansion, visibility and selection. Nested events go in childEvents, forming a tree, while
 * hasChildren is a separate flag that nothing here ties to that list. As a plain class rather than
 * a data class, instances compare by identity.
 */
package com.jalberix.wialon.domain.entities

/**
 * Every parameter has a default, so UnitEvent() yields an empty event with an empty track and
 * isVisible true.
 */
class UnitEvent (
    var id: Long? = null,

    var from: Point? = null,
    var to: Point? = null,
    var name: String? = null,
    var value: String? = null,
    var formattedValue: String? = null,
    var customValue: String? = null,
    val avgSpeedWithMetrics: String? = null,
    val distanceWithMetrics: String? = null,
    val maxSpeedWithMetrics: String? = null,
    val distance: Int? = null,

    var type: Int = 0,
    var diffTime: Long = 0,
    val tripTime: Long = 0,
    val parkingTime: Long = 0,

    var latitude: Double? = null,
    var longitude: Double? = null,

    var track: List<Position> = listOf(),
    var currentDay: Long? = 0,

    var serverTime: ServerTime? = null,
    var timeDiff: Long = 0,

    val latDiff: Double? = null,
    val lonDiff: Double? = null,

    val limit: Int? = null, // for speeding events
    val speedingValueWithMetrics: String? = null,

    val startedThisDay: Boolean? = null,
    val finishedThisDay: Boolean? = null,

    // Sub-events
    var childEvents: List<UnitEvent>? = null,

    val limitWithMetrics: String? = null, // for speeding events

    var isExpanded: Boolean = false,
    var isVisible: Boolean = true,
    var hasChildren: Boolean = false,

    var initialValue: Double? = null, // initial fuel level value
    var finalValue: Double? = null, // final fuel level value
    val filled: Double? = null, // amount of refueling for refuel event, amount of removing for drain event

    var totalConsumption: Double? = null, // estimated fuel consumption
    var userMeasure: Int? = null,

    var consumptionPerDistance: Double? = null,
    var isSelected: Boolean = false
)
