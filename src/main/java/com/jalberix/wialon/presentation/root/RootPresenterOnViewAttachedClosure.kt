package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// The Wialon Local licence expires soon: the view gets the date as "day month year"
internal class RootPresenterOnViewAttachedClosure(private val presenter: RootPresenter) : (Either<Failure, Long>) -> Unit {
    override fun invoke(result: Either<Failure, Long>) {
        result.either({}, { dateSec ->
            val date = SimpleDateFormat("dd MM yyyy", Locale.getDefault()).format(Date(dateSec * 1000))
            presenter.ifViewAttached { it.showLocalExpiredAlert(date) }
        })
    }
}
