/*
 * Receives all units after settings load. On failure the held settings go straight to an attached
 * view; on success BaseMapPresenterCheckTooManyUnitsClosure gets this closure, reaching settings
 * and the presenter through outer.
 */
package com.jalberix.wialon.presentation.map.base

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.Settings

// Units not loaded: nothing to count, the settings go to the map
class BaseMapPresenterAllUnitsResultClosure(val outer: BaseMapPresenterSettingsLoadedClosure, val settings: Settings) :
    (Either<Failure, List<AppUnit>>) -> Unit {
    override fun invoke(result: Either<Failure, List<AppUnit>>) {
        result.either(
            { outer.outer.ifViewAttached { it.onSettingsLoaded(settings) } },
            BaseMapPresenterCheckTooManyUnitsClosure(this)
        )
    }
}
