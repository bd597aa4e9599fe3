package com.jalberix.wialon.remote.model

/** A unit's state from events/check_updates: its current trip or parking, and ignition (1 on). */
class UnitState(val trip: EventModel?, val ignition: Int?)
