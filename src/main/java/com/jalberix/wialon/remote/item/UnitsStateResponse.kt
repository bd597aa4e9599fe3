package com.jalberix.wialon.remote.item

import com.jalberix.wialon.remote.model.UnitState

/** events/check_updates: unit id to its state. */
class UnitsStateResponse(val states: Map<Long, UnitState>)
