/*
 * Loads settings through the presenter and passes itself to the closure that handles the result.
 */
package com.jalberix.wialon.presentation.root

internal class RootPresenterAttachViewClosure11(internal val presenter: RootPresenter) : () -> Unit {
    override fun invoke() {
        presenter.loadSettings.execute(RootPresenterAttachViewClosure11x1(this))
    }
}
