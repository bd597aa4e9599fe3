/*
 * Failure callback for the first-start check that discards the failure and does nothing.
 */
package com.jalberix.wialon.presentation.root

import com.jalberix.wialon.domain.core.failure.Failure

internal object RootPresenterFirstStartCheckFailedClosure : (Failure) -> Unit {
    override fun invoke(failure: Failure) {}
}
