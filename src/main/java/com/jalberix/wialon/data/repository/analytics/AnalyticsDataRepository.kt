/*
 * Passes an analytics event's name and its single parameter name and value on to the remote
 * sender.
 */
package com.jalberix.wialon.data.repository.analytics

import com.jalberix.wialon.domain.entities.AnalyticsEvent
import com.jalberix.wialon.domain.repository.AnalyticsRepository

class AnalyticsDataRepository(private val analyticsRemote: AnalyticsRemote) : AnalyticsRepository {
    override fun postEvent(event: AnalyticsEvent) = analyticsRemote.postEvent(event.name, event.paramName, event.paramValue)
}
