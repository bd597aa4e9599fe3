package com.jalberix.wialon.remote.model.reports

/** A unit's report settings (unit/get_report_settings): speedingMode 0 fixed limit, 1 road limits. */
class ReportSettingsModel(val speedingMode: Int?, val speedLimit: Double?)
