/*
 * Stores a loaded user on the presenter and shows it on the attached view; a failure leaves the
 * stored user unchanged.
 */
package com.jalberix.wialon.presentation.settings

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AppUser

internal class SettingsPresenterLoadUserClosure(private val presenter: SettingsPresenter) : (Either<Failure, AppUser>) -> Unit {
    override fun invoke(result: Either<Failure, AppUser>) {
        result.either({}, { user ->
            presenter.user = user
            // The user is stored first, so it is kept even when no view is attached to receive it.
            presenter.ifViewAttached { it.onUserLoaded(user) }
        })
    }
}
