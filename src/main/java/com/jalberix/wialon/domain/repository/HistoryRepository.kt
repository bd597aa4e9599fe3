package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.UnitEvent

interface HistoryRepository {
    // The unit's trips, parkings, speedings, fuel fillings and thefts and fuel consumption in [from, to] (seconds)
    fun loadHistory(unitId: Long, from: Long, to: Long, speedingType: Int, speedLimit: Double?): List<UnitEvent>
}
