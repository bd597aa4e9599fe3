/*
 * After the settings are applied, it loads them again and hands them to an attached view; a
 * failure at either step stops silently.
 */
package com.jalberix.wialon.presentation.map.base

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

// Settings saved: the map takes them again
class BaseMapPresenterReloadClusteringSettingsClosure(val outer: BaseMapPresenterSendClusteringSettingsClosure) :
    (Either<Failure, Unit>) -> Unit {
    override fun invoke(result: Either<Failure, Unit>) {
        // outer.outer.outer walks from the send closure to the change closure and then to
        // BaseMapPresenter.
        val presenter = outer.outer.outer
        result.either({}, {
            presenter.loadSettings.execute { loaded ->
                loaded.either({}, { settings -> presenter.ifViewAttached { it.onSettingsLoaded(settings) } })
            }
        })
    }
}
