package com.jalberix.wialon.presentation.map.base

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

// Clustering saved on the device: now the settings are sent on
class BaseMapPresenterChangeClusteringSettingsClosure(val outer: BaseMapPresenter) : (Either<Failure, Unit>) -> Unit {
    override fun invoke(result: Either<Failure, Unit>) {
        // A failed save stops the chain, and nothing is applied or reloaded.
        result.either({}, BaseMapPresenterSendClusteringSettingsClosure(this))
    }
}
