package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.Group

internal class ItemsPresenterLoadItemsClosure1x2x3(val parent: ItemsPresenterLoadItemsClosure1x2) : (Either<Failure, List<Group>>) -> Unit {
    override fun invoke(result: Either<Failure, List<Group>>) {
        result.either({}, ItemsPresenterLoadItemsClosure1x2x3x2(this))
    }
}
