/*
 * On success, passes the single notification permission to the attached view. On failure, nothing
 * changes on screen.
 */
package com.jalberix.wialon.presentation.geofences

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal class GeoFencesPresenterCanCrudNotificationClosure(private val presenter: GeoFencesPresenter) : (Either<Failure, Boolean>) -> Unit {
    override fun invoke(result: Either<Failure, Boolean>) {
        result.either({}, { canCrud -> presenter.ifViewAttached { it.setCanCrudNotification(canCrud) } })
    }
}
