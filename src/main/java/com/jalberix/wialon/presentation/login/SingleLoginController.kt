/*
 * Shows the single-account login screen and sends every login attempt to the presenter, which
 * opens the login screen with true as its argument. Branding is chosen from the build's
 * application id when the view is inflated, and the help link also goes through the presenter. A
 * login can also start without a tap: tryLogin only sets a flag, and the next onAttach calls
 * login, so tryLogin must run before the attach that should trigger it. After a successful login
 * the presenter goes to its root, while a failure or a missing account leaves the screen
 * unchanged.
 */
package com.jalberix.wialon.presentation.login

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jalberix.wialon.BuildConfig
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support.setVisibilityInvisible
import com.jalberix.wialon.presentation.support.setVisibilityVisible

class SingleLoginController : BaseViewStateController<SingleLoginContract.ContractView, SingleLoginContract.Presenter, SingleLoginViewState>(),
        SingleLoginContract.ContractView {

    /**
     * Set only by tryLogin and never cleared here, so once it is true every later attach starts
     * the login again.
     */
    private var isRestored = false

    override fun createViewState(): SingleLoginViewState {
        return SingleLoginViewState()
    }

    override fun onNewViewStateInstance() {}

    override fun onViewStateInstanceRestored(instanceStateRetained: Boolean) {}

    override fun createPresenter(): SingleLoginContract.Presenter {
        // The presenter comes from the injected component rather than being built here.
        return component.getLoginPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view = inflater.inflate(R.layout.controller_single_login, container, false)
        view.findViewById<Button>(R.id.loginButton).setOnClickListener { login() }

        // Wialon's own builds show the Wialon branding, white-label builds show their own logo
        if (BuildConfig.APPLICATION_ID == "com.jalberix.wialon_client_new"
                || BuildConfig.APPLICATION_ID == "com.jalberix.wialon_client"
                || BuildConfig.APPLICATION_ID == "com.jalberix.wialon_local_1504") {
            setVisible(true, view.findViewById<LinearLayout>(R.id.helloTextView))
            view.findViewById<ImageView>(R.id.wialonLogoImageView).setVisibilityVisible()
            view.findViewById<ImageView>(R.id.witelabelLogoImageView).setVisibilityInvisible()
        } else {
            setVisible(false, view.findViewById<LinearLayout>(R.id.helloTextView))
            view.findViewById<ImageView>(R.id.wialonLogoImageView).setVisibilityInvisible()
            view.findViewById<ImageView>(R.id.witelabelLogoImageView).setVisibilityVisible()
        }

        view.findViewById<TextView>(R.id.helpLink).setOnClickListener({ presenter.goToHelpView() })
        return view
    }

    override fun onAttach(view: View) {
        super.onAttach(view)

        // The super call runs first, so the view is attached before the presenter is asked to
        // navigate.
        if (isRestored) {
            login()
        }
    }

    override fun onLoginSuccess() {
        presenter.goToRoot()
    }

    override fun onLoginFailure() {}

    override fun onAccountNotAdded() {}

    /**
     * The button, onAttach and the contract all call this method, so every path reaches the same
     * presenter call.
     */
    override fun login() {
        presenter.goToLoginScreen(true)
    }

    override fun tryLogin() {
        isRestored = true
    }
}
