package com.jalberix.wialon.data.model.item

import com.jalberix.wialon.data.repository.usermessages.UserMessageData

/** The user's properties; [isDefault] when the server sent none. */
class UserPropertyData(
    var mapZones: String?,
    val isDefault: Boolean,
    var mapZonesOld: String? = null,
    var zlg: String? = null,
    var znsn: String? = null,
    var hostingMonitoringUnitIds: List<Long>? = null,
    var hostingMonitoringGroupIds: Map<Long, List<Long>>? = null,
    var notifications: List<UserMessageData>? = null,
    var timeZone: Int? = null,
    var language: String? = null,
    var email: String? = null
)
