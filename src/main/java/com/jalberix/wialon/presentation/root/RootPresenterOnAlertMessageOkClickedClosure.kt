package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

// The message is read: the badge follows the messages still unread
internal class RootPresenterOnAlertMessageOkClickedClosure(private val presenter: RootPresenter) : (Either<Failure, Any>) -> Unit {
    override fun invoke(result: Either<Failure, Any>) {
        presenter.checkMessages()
    }
}
