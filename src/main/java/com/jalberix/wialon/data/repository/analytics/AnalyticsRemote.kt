/*
 * Sends one analytics event, given with a parameter and its value, to the remote side.
 */
package com.jalberix.wialon.data.repository.analytics

interface AnalyticsRemote {
    fun postEvent(event: String, parameter: String, value: String)
}
