/*
 * Routes the first-start check result: a failure goes to
 * RootPresenterFirstStartCheckFailedClosure, a Boolean to RootPresenterHandleFirstStartClosure,
 * which is handed this closure to reach presenter.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal class RootPresenterFirstStartCheckedClosure(internal val presenter: RootPresenter) :
        (Either<Failure, Boolean>) -> Unit {

    override fun invoke(result: Either<Failure, Boolean>) {
        result.either(
                RootPresenterFirstStartCheckFailedClosure,
                RootPresenterHandleFirstStartClosure(this)
        )
    }

}
