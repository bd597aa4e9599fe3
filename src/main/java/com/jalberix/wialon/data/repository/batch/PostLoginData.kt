package com.jalberix.wialon.data.repository.batch

import com.jalberix.wialon.data.model.GroupData
import com.jalberix.wialon.data.model.ResourceData
import com.jalberix.wialon.data.model.item.UnitData

/** What the post-login batch loads: the monitored units and groups and the user's resources. */
class PostLoginData(val units: List<UnitData>, val groups: List<GroupData>, val resourceData: List<ResourceData>)
