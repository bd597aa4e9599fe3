package com.jalberix.wialon.data.model

import com.jalberix.wialon.domain.entities.GeoFence
import com.jalberix.wialon.data.repository.notification.NotificationData
import com.jalberix.wialon.data.repository.reports.ReportTemplateData

/** A resource; in an avl_evts update only the changed parts are set. */
class ResourceData(
    val id: Long,
    val measureSystem: Int? = null,
    val userAccessLevel: Long? = null,
    val notifications: List<NotificationData>? = null,
    val geoFences: List<GeoFence>? = null,
    val reportTemplates: List<ReportTemplateData>? = null
)
