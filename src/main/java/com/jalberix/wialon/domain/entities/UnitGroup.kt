package com.jalberix.wialon.domain.entities

// A unit group offered in the monitoring choice (ContentVisibility)
class UnitGroup(id: Long, name: String, iconUrl: String?, val unitIds: List<Long>) : SimpleUnit(id, name, iconUrl)
