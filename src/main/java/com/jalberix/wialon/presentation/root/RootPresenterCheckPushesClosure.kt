/*
 * Acts on the push subscription check. A missing FCM token triggers a token update, and no
 * subscription triggers registration. A subscription bound to another FCM token asks the view to
 * avoid duplication. Other failures and results do nothing.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.interactor.notifications.PushesCheckResult

internal class RootPresenterCheckPushesClosure(
    private val presenter: RootPresenter,
    private val currentAppName: String,
    private val currentAppId: String,
    private val currentDevice: String
) : (Either<Failure, PushesCheckResult>) -> Unit {
    override fun invoke(result: Either<Failure, PushesCheckResult>) {
        result.either({
            // The app name, app id and device given to this closure are reused unchanged for both
            // update and registration.
            when (it) {
                is Failure.FcmTokenNotAvailable -> presenter.updateToken(currentAppName, currentAppId, currentDevice)
            }
        }, {
            when (it) {
                is PushesCheckResult.NoSubscription -> presenter.registerPushes(currentAppName, currentAppId, currentDevice)
                is PushesCheckResult.HaveSubscriptionWithAnotherFcm -> presenter.ifViewAttached { view -> view.requestAvoidDuplication() }
                else -> Unit
            }
        })
    }
}
