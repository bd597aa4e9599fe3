package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.failure.Failure

internal object RootPresenterAttachViewClosure2x1 : (Failure) -> Unit {
    override fun invoke(failure: Failure) {}
}
