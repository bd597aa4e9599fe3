/*
 * Carries the loaded units on to the groups result. A failure is dropped here; a success goes to
 * ItemsPresenterShowUnitsClosure, which reaches units and parent through this object.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.domain.entities.SimpleUnit

internal class UnitsItemsCallback(
    val parent: ItemsPresenterUnitsLoadedClosure,
    val units: List<SimpleUnit>
) : (Either<Failure, List<Group>>) -> Unit {
    override fun invoke(result: Either<Failure, List<Group>>) {
        result.either({}, ItemsPresenterShowUnitsClosure(this))
    }
}
