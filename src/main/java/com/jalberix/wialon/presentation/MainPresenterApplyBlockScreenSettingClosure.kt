package com.jalberix.wialon.presentation

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.Settings

// The screen stays on when auto-lock is disabled, or disabled on charging while the power is connected
internal class MainPresenterApplyBlockScreenSettingClosure(private val presenter: MainPresenter) : (Either<Failure, Settings>) -> Unit {
    override fun invoke(result: Either<Failure, Settings>) {
        result.either({}, { settings -> apply(settings.blockScreenMode) })
    }

    private fun apply(mode: Int) {
        presenter.currentBlockScreenMode = mode
        val view = presenter.view ?: return
        view.keepScreenOn(when (mode) {
            MainPresenter.AUTO_LOCK_DISABLED -> true
            MainPresenter.AUTO_LOCK_ENABLED -> false
            else -> view.isPowerConnected()
        })
    }
}
