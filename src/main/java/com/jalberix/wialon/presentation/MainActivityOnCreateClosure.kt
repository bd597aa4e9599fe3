/*
 * Network callback that moves each reaction onto the main thread through GlobalScope coroutines.
 * When no network can be found, it shows the no-connection state only if a LoadErrorController is
 * on top of the router backstack. Network loss and recovery are handed to separate closure
 * objects, which get this callback and so reach the activity.
 */
package com.jalberix.wialon.presentation

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MainActivityOnCreateClosure(internal val activity: MainActivity) : ConnectivityManager.NetworkCallback() {

    override fun onUnavailable() {
        super.onUnavailable()

        // UI calls belong on the main thread, so the backstack check and the view call are posted
        // there instead of running on the callback's thread.
        GlobalScope.launch(Dispatchers.Main) {
            val currentBackstack = activity.LCERouter.backstack

            // A null or empty backstack leaves nothing to update, so the callback does nothing
            // then.
            if (currentBackstack != null && currentBackstack.isNotEmpty()) {
                if (currentBackstack.last().controller() is LoadErrorController) {
                    activity.loadErrorController?.showNoConnection(true)
                }
            }
        }
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        GlobalScope.launch(Dispatchers.Main, block = MainActivityNetworkLostClosure(this))
    }

    override fun onAvailable(network: Network) {
        GlobalScope.launch(Dispatchers.Main, block = MainActivityNetworkAvailableClosure(this))
    }
}
