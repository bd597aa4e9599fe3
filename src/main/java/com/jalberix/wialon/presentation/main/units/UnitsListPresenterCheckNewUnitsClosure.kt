/*
 * Forwards the new-units check to the view: a successful result shows or hides the banner, and a
 * failure leaves it as it was.
 */
package com.jalberix.wialon.presentation.main.units

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal class UnitsListPresenterCheckNewUnitsClosure(private val presenter: UnitsListPresenter) : (Either<Failure, Boolean>) -> Unit {
    override fun invoke(result: Either<Failure, Boolean>) {
        result.either({}, { isAvailable -> presenter.ifViewAttached { it.showNewUnitsAvailable(isAvailable) } })
    }
}
