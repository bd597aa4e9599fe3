/*
 * Decides where the app goes after launch by chaining interactor callbacks. With no active account
 * the sign-in screen opens. Otherwise the stored session is checked; if that fails, the account's
 * token is read and used to log in. Post-initialization then runs and the root screen opens. Each
 * step hands on to the next only on success, and any failure ends on the sign-in screen. Every
 * screen change goes through navigate, so results that arrive after the splash has left change
 * nothing.
 */
package com.jalberix.wialon.presentation.login

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.IsFirstStart
import com.jalberix.wialon.domain.interactor.IsFontScaleEventSent
import com.jalberix.wialon.domain.interactor.PostInitialization
import com.jalberix.wialon.domain.interactor.SetIsScaleFActorEventSent
import com.jalberix.wialon.domain.interactor.auth.CheckSession
import com.jalberix.wialon.domain.interactor.auth.GetAccountToken
import com.jalberix.wialon.domain.interactor.auth.GetAccounts
import com.jalberix.wialon.domain.interactor.auth.GetActiveAccount
import com.jalberix.wialon.domain.interactor.auth.Login
import com.jalberix.wialon.domain.interactor.auth.Logout
import com.jalberix.wialon.domain.interactor.migration.IsMigrationNeeded
import com.jalberix.wialon.presentation.AppNavigator
import javax.inject.Inject

class SplashPresenter @Inject constructor(
    getAccounts: GetAccounts,
    private val getActiveAccount: GetActiveAccount,
    private val getAccountToken: GetAccountToken,
    private val checkSession: CheckSession,
    private val postInitialization: PostInitialization,
    isFirstStart: IsFirstStart,
    private val login: Login,
    logout: Logout,
    isMigrationNeeded: IsMigrationNeeded,
    private val appNavigator: AppNavigator,
    isFontScaleEventSent: IsFontScaleEventSent,
    setIsScaleFActorEventSent: SetIsScaleFActorEventSent,
    analyticsPostEvent: AnalyticsPostEvent
) : MvpBasePresenter<SplashContract.ContractView>(), SplashContract.Presenter {

    override fun start() {
        // The left branch of either is the failure, such as having no active account, and opens
        // the sign-in screen. The right branch passes the account on to restoreSession.
        getActiveAccount.execute { it.either({ navigate { appNavigator.showSingleLogin() } }, ::restoreSession) }
    }

    // The stored session is used while the server keeps it open; otherwise the account's token signs in again
    private fun restoreSession(account: String) {
        // A failed check falls through to signIn with the same account. A live session goes
        // straight to initialize, so no new login is made.
        checkSession.execute { it.either({ signIn(account) }, { initialize() }) }
    }

    /**
     * This takes two steps: the account's stored token is read, then Login runs with it. Only a
     * successful login reaches initialize.
     */
    private fun signIn(account: String) {
        getAccountToken.params(account).execute {
            it.either({ navigate { appNavigator.showSingleLogin() } }, { token ->
                login.params(token).execute { result -> result.either({ navigate { appNavigator.showSingleLogin() } }, { initialize() }) }
            })
        }
    }

    private fun initialize() {
        // This is the last step. Its failure still sends the user to sign in, even though the
        // session or login already succeeded.
        postInitialization.execute { it.either({ navigate { appNavigator.showSingleLogin() } }, { navigate { appNavigator.showRoot() } }) }
    }

    // Only while the splash is shown: an activity closed meanwhile has no screens to change
    private fun navigate(to: () -> Unit) = ifViewAttached { to() }
}
