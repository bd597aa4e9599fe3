/*
 * Defines the MVP contract for the single-account login screen. The view can start or retry login
 * and hears of success, failure or an account that was not added. The presenter navigates to
 * login, root and help and receives the signed-in user name and token.
 */
package com.jalberix.wialon.presentation.login

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

interface SingleLoginContract {

    interface ContractView : MvpView {
        fun login()
        fun tryLogin()
        fun onLoginSuccess()
        fun onLoginFailure()
        fun onAccountNotAdded()
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun goToLoginScreen(isRestored: Boolean)
        // the sign-in page redirected to SingleLoginPresenter.REDIRECT_URI with the user name and token
        fun onSignedIn(userName: String, token: String)
        fun goToRoot()
        fun goToHelpView()
    }
}
