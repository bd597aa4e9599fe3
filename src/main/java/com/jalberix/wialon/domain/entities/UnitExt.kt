package com.jalberix.wialon.domain.entities

// A unit offered in the monitoring choice (ContentVisibility)
class UnitExt(id: Long, name: String, iconUrl: String?) : SimpleUnit(id, name, iconUrl)
