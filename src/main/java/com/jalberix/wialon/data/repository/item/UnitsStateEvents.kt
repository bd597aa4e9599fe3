package com.jalberix.wialon.data.repository.item

import com.jalberix.wialon.data.model.item.UnitState

/** Unit states from events/check_updates. */
class UnitsStateEvents(val unitStates: List<UnitState>)
