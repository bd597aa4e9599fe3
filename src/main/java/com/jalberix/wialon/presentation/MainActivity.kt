/*
 * Hosts every screen in a ChangeHandlerFrameLayout on one Conductor router and feeds system events
 * to MainContract.Presenter: network changes through a callback, plugging and unplugging through a
 * receiver, and onStart. onCreate's order matters: the component first, then the router and
 * splash, then the presenter before either listener is registered. onDestroy undoes both
 * registrations and detaches the presenter.
 */
package com.jalberix.wialon.presentation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.BatteryManager
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.bluelinelabs.conductor.ChangeHandlerFrameLayout
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Router
import com.jalberix.wialon.App
import com.jalberix.wialon.di.component.ActivityComponent
import com.jalberix.wialon.di.module.ActivityModule
import com.jalberix.wialon.di.module.NavigatorModule
import com.jalberix.wialon.presentation.login.SingleLoginController
import com.jalberix.wialon.presentation.login.SingleLoginPresenter

// The one activity: every screen is a Conductor controller on LCERouter
class MainActivity : AppCompatActivity(), MainContract.ContractView {

    lateinit var LCERouter: Router
    lateinit var component: ActivityComponent
    internal lateinit var presenter: MainContract.Presenter
    // The "no connection" screen while the network is lost
    var loadErrorController: LoadErrorController? = null
    // Views the map controllers keep for re-use, by layout
    val controllers = HashMap<String, MutableSet<View>>()

    private val networkCallback = MainActivityOnCreateClosure(this)
    private val powerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Any action other than POWER_CONNECTED counts as unplugged; the filter admits only
            // these two.
            if (intent.action == Intent.ACTION_POWER_CONNECTED) presenter.onPowerConnected() else presenter.onPowerDisconnected()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built first, since injection, the navigator and the presenter all come from it.
        component = (application as App).component.createActivityComponent()
            .activityModule(ActivityModule(this))
            .navigatorModule(NavigatorModule(this))
            .build()
        component.inject(this)

        val container = ChangeHandlerFrameLayout(this)
        setContentView(container)
        // attachRouter restores a saved back stack, so the splash is set only when nothing was
        // restored.
        LCERouter = Conductor.attachRouter(this, container, savedInstanceState)
        // The splash signs in with the stored account and shows RootController, else the sign-in screen
        if (!LCERouter.hasRootController()) component.appNavigator().showSplash()

        // Assigned before the receiver below is registered, as onReceive reads this lateinit
        // presenter and would throw otherwise.
        presenter = component.getMainPresenter()
        presenter.attachView(this)
        connectivityManager().registerNetworkCallback(
            NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), networkCallback)
        registerReceiver(powerReceiver, IntentFilter(Intent.ACTION_POWER_CONNECTED).apply {
            addAction(Intent.ACTION_POWER_DISCONNECTED)
        })
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    // The sign-in page hands the account back to SingleLoginPresenter.REDIRECT_URI?access_token=...&user_name=...
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Intents without data, with another URI, or missing either parameter are ignored.
        val uri = intent.data ?: return
        if (!uri.toString().startsWith(SingleLoginPresenter.REDIRECT_URI)) return
        // The redirect is used only when a SingleLoginController is on top of the back stack.
        val login = LCERouter.backstack.lastOrNull()?.controller() as? SingleLoginController ?: return
        // For REDIRECT_URI?access_token=abc&user_name=demo, onSignedIn receives ("demo", "abc"):
        // name first, then token.
        login.presenter.onSignedIn(uri.getQueryParameter("user_name") ?: return, uri.getQueryParameter("access_token") ?: return)
    }

    override fun onBackPressed() {
        // The router pops or lets its top controller consume back; only when it handles nothing
        // does the activity's default back run.
        if (!LCERouter.handleBack()) super.onBackPressed()
    }

    override fun onDestroy() {
        // Both listeners are removed before the presenter detaches, so neither reaches it
        // afterwards.
        connectivityManager().unregisterNetworkCallback(networkCallback)
        unregisterReceiver(powerReceiver)
        presenter.detachView()
        super.onDestroy()
    }

    override fun keepScreenOn(keep: Boolean) {
        if (keep) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    // The last battery state the system broadcast (sticky)
    override fun isPowerConnected() =
        (registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) ?: 0) != 0

    private fun connectivityManager() = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
}
