/*
 * Whatever the result, even a failure, rechecks the messages and then opens the info messages
 * screen.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal class RootPresenterOnShowAllClickedClosure(private val presenter: RootPresenter) : (Either<Failure, Any>) -> Unit {
    override fun invoke(result: Either<Failure, Any>) {
        presenter.checkMessages()
        presenter.appNavigator.showInfoMessages()
    }
}
