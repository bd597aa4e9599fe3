package com.jalberix.wialon.initializer

import com.jalberix.wialon.BuildConfig
import com.jalberix.wialon.data.Features
import javax.inject.Inject

// The screens a build offers beyond the basic ones: Wialon Hosting builds have the geofence editor and the dashboard
class FeaturesInitializer @Inject constructor() : Initializer {

    override fun init() {
        val isHosting = BuildConfig.FLAVOR.contains("wialonHosting")
        Features.isGeofencesEditorEnabled = isHosting
        Features.isDashboardEnabled = isHosting
    }
}
