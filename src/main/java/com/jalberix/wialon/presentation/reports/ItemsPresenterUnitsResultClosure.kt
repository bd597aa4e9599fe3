/*
 * A units failure is dropped here. A success goes to ItemsPresenterUnitsLoadedClosure, which
 * climbs the parent links from this closure up to the presenter to load the groups.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.UnitExt

internal class ItemsPresenterUnitsResultClosure(val parent: ItemsPresenterTemplatesLoadedClosure) : (Either<Failure, List<UnitExt>>) -> Unit {
    override fun invoke(result: Either<Failure, List<UnitExt>>) {
        result.either({}, ItemsPresenterUnitsLoadedClosure(this))
    }
}
