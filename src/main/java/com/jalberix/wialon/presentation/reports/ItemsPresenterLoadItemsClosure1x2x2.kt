package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.UnitExt

internal class ItemsPresenterLoadItemsClosure1x2x2(val parent: ItemsPresenterLoadItemsClosure1x2) : (Either<Failure, List<UnitExt>>) -> Unit {
    override fun invoke(result: Either<Failure, List<UnitExt>>) {
        result.either({}, ItemsPresenterLoadItemsClosure1x2x2x2(this))
    }
}
