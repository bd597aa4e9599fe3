package com.jalberix.wialon.remote.model

import com.jalberix.wialon.data.wialon.ItemType

/** A Wialon item read into the data model of its class: UnitData, GroupData, ResourceData or UserData. */
class Item(val type: ItemType, val data: Any)
