package com.jalberix.wialon.data.repository.batch

import com.jalberix.wialon.data.model.GroupData
import com.jalberix.wialon.data.model.ResourceData
import com.jalberix.wialon.data.model.UserData
import com.jalberix.wialon.data.model.item.UnitData

/** What the post-login batch loads: the monitored units and groups, the user's resources and the user. */
class PostLoginData(val units: List<UnitData>, val groups: List<GroupData>, val resourceData: List<ResourceData>, val user: UserData?)
