package com.jalberix.wialon.presentation.login

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.jalberix.wialon.BuildConfig
import com.jalberix.wialon.data.UrlSource
import com.jalberix.wialon.domain.interactor.auth.AddAccount
import com.jalberix.wialon.presentation.AppNavigator
import java.net.URLEncoder
import javax.inject.Inject

class SingleLoginPresenter @Inject constructor(
    private val addAccount: AddAccount,
    private val appNavigator: AppNavigator
) : MvpBasePresenter<SingleLoginContract.ContractView>(), SingleLoginContract.Presenter {

    companion object {
        // The sign-in page hands the token back to this address: ?access_token=...&user_name=...
        const val REDIRECT_URI = "wialonauth://login"
    }

    // The server's sign-in page, which asks for the user's name and password
    override fun goToLoginScreen(isRestored: Boolean) {
        appNavigator.openUrl(UrlSource.getMainApiUrl() + "/login.html?client_id=" + BuildConfig.APPLICATION_ID +
                "&access_type=-1&activation_time=0&duration=0&flags=0x1&redirect_uri=" +
                URLEncoder.encode(REDIRECT_URI, "UTF-8"))
    }

    override fun onSignedIn(userName: String, token: String) {
        addAccount.params(userName, token).execute {
            it.either({ ifViewAttached { view -> view.onAccountNotAdded() } }, { ifViewAttached { view -> view.onLoginSuccess() } })
        }
    }

    // The splash signs in with the account just added and shows RootController
    override fun goToRoot() = appNavigator.showSplash()

    override fun goToHelpView() = appNavigator.showHelp()
}
