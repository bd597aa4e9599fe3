package com.jalberix.wialon.data

/** Screens a build offers beyond the basic ones; set by FeaturesInitializer. */
object Features {
    var isGeofencesEditorEnabled = true
    var isDashboardEnabled = true

    fun ifShowGeofencesEditor(action: () -> Unit) {
        if (isGeofencesEditorEnabled) action()
    }

    fun ifShowDashboard(action: () -> Unit) {
        if (isDashboardEnabled) action()
    }
}
