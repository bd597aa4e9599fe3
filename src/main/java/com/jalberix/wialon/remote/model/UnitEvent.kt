package com.jalberix.wialon.remote.model

/** A sensor, ignition or fuel value of a unit (unit/get_events): name and shown value. */
class UnitEvent(val title: String, val description: String)
