/*
 * Handles a Settings result on the show-expiration-badge path. A failure is ignored, and a success
 * adds the EXPIRATION badge through the owning presenter if its view is attached, without using
 * the Settings value.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.Settings

internal class RootPresenterAttachViewClosure11x1(private val closure: RootPresenterAttachViewClosure11) : (Either<Failure, Settings>) -> Unit {
    override fun invoke(either: Either<Failure, Settings>) {
        either.either({}, {
            closure.presenter.ifViewAttached { closure.presenter.showBadge(BadgeType.EXPIRATION) }
        })
    }
}
