/*
 * A groups failure is dropped here, with nothing shown. A success goes to
 * ItemsPresenterShowGroupsClosure, which gets this closure as its link back to the parent chain.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.Group

internal class ItemsPresenterGroupsResultClosure(val parent: ItemsPresenterTemplatesLoadedClosure) : (Either<Failure, List<Group>>) -> Unit {
    override fun invoke(result: Either<Failure, List<Group>>) {
        result.either({}, ItemsPresenterShowGroupsClosure(this))
    }
}
