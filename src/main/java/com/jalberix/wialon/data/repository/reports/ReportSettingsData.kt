package com.jalberix.wialon.data.repository.reports

/** A unit's report settings: speeding type (0 fixed limit, 1 road limits) and limit. */
data class ReportSettingsData(val speedingType: Int, val speedLimit: Double?)
