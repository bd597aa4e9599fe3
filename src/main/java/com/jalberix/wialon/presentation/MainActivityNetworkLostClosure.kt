/*
 * Pushes a single no-connection screen onto the activity's LCE router when the network drops. It
 * records that screen on the activity so the network-available handler can find and pop it.
 */
package com.jalberix.wialon.presentation

import com.bluelinelabs.conductor.RouterTransaction
import kotlinx.coroutines.CoroutineScope

// The network is gone: the "no connection" screen over the current one
internal class MainActivityNetworkLostClosure(private val closure: MainActivityOnCreateClosure) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val activity = closure.activity
        // A screen already shown means the loss is already on screen; pushing again would stack
        // two of them.
        if (activity.loadErrorController != null) return
        val controller = LoadErrorController()
        controller.showNoConnection(true)
        activity.loadErrorController = controller
        activity.LCERouter.pushController(RouterTransaction.with(controller))
    }
}
