/*
 * Remote source of unit history: one call builds the whole HistoryData for a unit from range,
 * measure, speeding and fuel-sensor settings, another fetches trip events between two times; both
 * take a session id.
 */
package com.jalberix.wialon.data.repository.history

import com.jalberix.wialon.data.model.Event
import com.jalberix.wialon.data.model.HistoryData
import com.jalberix.wialon.data.model.SensorData

interface HistoryRemote {

    fun loadHistory(unitId : Long, topFrom : Long?, dayFrom : Long?, bottomTo : Long?, userMeasure : Int, dayIntervalForTotal : String?, speedingType : Int, speedLimit : Double?, fuelSensors : List<SensorData>?, fuelIntervals : String?, sid : String) : HistoryData

    fun loadTripsFor3Days(unitId : Long, userMeasure : Int, from : Long, to : Long, sid : String) : List<Event>

}
