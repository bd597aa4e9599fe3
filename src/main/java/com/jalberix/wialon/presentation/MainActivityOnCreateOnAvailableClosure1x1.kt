package com.jalberix.wialon.presentation

import kotlinx.coroutines.CoroutineScope

// The network is back: the "no connection" screen goes and the screens reload what they missed
internal class MainActivityOnCreateOnAvailableClosure1x1(private val closure: MainActivityOnCreateClosure) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val activity = closure.activity
        val controller = activity.loadErrorController ?: return
        activity.loadErrorController = null
        activity.LCERouter.popController(controller)
        activity.presenter.onConnectivityRestored()
    }
}
