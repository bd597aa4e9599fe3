package com.jalberix.wialon.presentation.map.base

import com.jalberix.wialon.domain.entities.Settings

// Settings loaded: the units are counted before they go to the map (too many without clustering: ask first)
class BaseMapPresenterSettingsLoadedClosure(val outer: BaseMapPresenter, val isNotificationMap: Boolean) : (Settings) -> Unit {
    override fun invoke(settings: Settings) {
        // With isNotificationMap true, the result closure skips the too-many-units check.
        outer.getAllUnits.execute(BaseMapPresenterAllUnitsResultClosure(this, settings))
    }
}
