/*
 * Sends events to Flurry as a map with a single parameter. The agent is built only when enabled,
 * and every event is dropped when disabled.
 */
package com.jalberix.wialon.remote.analytics

import android.content.Context
import com.flurry.android.FlurryAgent
import com.jalberix.wialon.data.repository.analytics.AnalyticsRemote

class FlurryAnalytics(context: Context, isEnabled: Boolean) : AnalyticsRemote {

    private val isEnabled: Boolean

    init {
        this.isEnabled = isEnabled

        if (this.isEnabled) {
            FlurryAgent.Builder()
                    .build(context, "FLURRY_API_KEY")
        }
    }

    override fun postEvent(event: String, parameter: String, value: String) {
        if (isEnabled) {
            FlurryAgent.logEvent(event, mapOf(parameter to value))
        }
    }

}
