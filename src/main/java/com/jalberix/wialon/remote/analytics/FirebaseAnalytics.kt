/*
 * Sends analytics events to Firebase Analytics, each with a single string parameter. isEnabled
 * switches the SDK's collection on or off when the object is built, and when it is false postEvent
 * drops every event.
 */
package com.jalberix.wialon.remote.analytics

import android.content.Context
import android.os.Bundle
import com.jalberix.wialon.data.repository.analytics.AnalyticsRemote

class FirebaseAnalytics(context: Context, private val isEnabled: Boolean) : AnalyticsRemote {

    private val analytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(context).apply {
        setAnalyticsCollectionEnabled(isEnabled)
    }

    override fun postEvent(event: String, parameter: String, value: String) {
        if (isEnabled) {
            analytics.logEvent(event, Bundle().apply { putString(parameter, value) })
        }
    }
}
