/*
 * Shows loaded settings on the attached view, then asks the presenter for user messages; a failure
 * ends the chain.
 */
package com.jalberix.wialon.presentation.settings

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.Settings

internal class SettingsPresenterLoadSettingsClosure(private val presenter: SettingsPresenter) : (Either<Failure, Settings>) -> Unit {
    override fun invoke(result: Either<Failure, Settings>) {
        result.either({}, { settings ->
            presenter.ifViewAttached { it.onSettingsLoaded(settings) }
            // The message load runs even when no view is attached, so the badge state is still
            // refreshed.
            presenter.getUserMessages()
        })
    }
}
