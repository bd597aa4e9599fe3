package com.jalberix.wialon.presentation

import kotlinx.coroutines.CoroutineScope

// The network is back: the "no connection" screen goes and the screens reload what they missed
internal class MainActivityNetworkAvailableClosure(private val closure: MainActivityOnCreateClosure) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val activity = closure.activity
        // A no-connection screen restored with a recreated activity is in the backstack only
        val controller = activity.loadErrorController
            ?: activity.LCERouter.backstack.lastOrNull { it.controller() is LoadErrorController }?.controller() ?: return
        // Cleared before popping, so a later lost event can push a fresh screen.
        activity.loadErrorController = null
        activity.LCERouter.popController(controller)
        // Reached only if a no-connection screen was found; otherwise the early return skips the
        // reload.
        activity.presenter.onConnectivityRestored()
    }
}
