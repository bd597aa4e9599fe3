/*
 * Stores the loaded units on the presenter reached through the outer chain. If a view is attached,
 * it either shows the too-many-units dialog once or passes the settings to the view.
 */
package com.jalberix.wialon.presentation.map.base

import com.jalberix.wialon.domain.entities.AppUnit

class BaseMapPresenterCheckTooManyUnitsClosure(val outer: BaseMapPresenterAllUnitsResultClosure) : (List<AppUnit>) -> Unit {
    override fun invoke(list: List<AppUnit>) {
        outer.outer.outer.allUnits = list
        outer.outer.outer.ifViewAttached {
            // After the dialog has been shown, this branch does nothing, so the settings are never
            // passed to the view.
            if (!outer.outer.isNotificationMap && outer.outer.outer.allUnits.size > BaseMapPresenter.TOO_MANY_UNITS_COUNT && !outer.settings.isClustering) {
                if (!outer.outer.outer.isDialogShown) {
                    outer.outer.outer.isDialogShown = true
                    it.showTooManyUnitsDialog()
                }
            } else {
                it.onSettingsLoaded(outer.settings)
            }
        }
    }
}
