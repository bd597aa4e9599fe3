/*
 * Sends one AnalyticsEvent per postEvent call to the analytics store behind it.
 */
package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.AnalyticsEvent

interface AnalyticsRepository {
    fun postEvent(event: AnalyticsEvent)
}
