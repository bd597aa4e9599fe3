package com.jalberix.wialon.presentation.main.units

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

// The tab and its open state the unit screen was left with
internal class UnitPresenterGetUnitInfoTabClosure(private val presenter: UnitPresenter) : (Either<Failure, Pair<Int, Int>>) -> Unit {
    override fun invoke(result: Either<Failure, Pair<Int, Int>>) {
        result.either({}, { (tab, openState) -> presenter.ifViewAttached { it.selectTab(tab, openState) } })
    }
}
