/*
 * Offers a single action, logout, which runs the Logout interactor and then opens the sign-in
 * screen. Only logout and appNavigator are kept as fields; the other injected constructor
 * parameters are not stored.
 */
package com.jalberix.wialon.presentation.login.account

import com.jalberix.wialon.domain.interactor.AnalyticsPostEvent
import com.jalberix.wialon.domain.interactor.IsFirstStart
import com.jalberix.wialon.domain.interactor.PostInitialization
import com.jalberix.wialon.domain.interactor.auth.AddAccount
import com.jalberix.wialon.domain.interactor.auth.GetAccountToken
import com.jalberix.wialon.domain.interactor.auth.GetAccounts
import com.jalberix.wialon.domain.interactor.auth.GetActiveAccount
import com.jalberix.wialon.domain.interactor.auth.Login
import com.jalberix.wialon.domain.interactor.auth.Logout
import com.jalberix.wialon.domain.interactor.auth.RemoveAccount
import com.jalberix.wialon.domain.interactor.auth.SetActiveAccount
import com.jalberix.wialon.domain.interactor.localexpiration.GetLocalExpirationInfo
import com.jalberix.wialon.presentation.AppNavigator
import javax.inject.Inject

/**
 * This is not an MVP presenter, so there is no view to check for attachment. The logout callback
 * ignores its result, so the sign-in screen opens whether logout succeeded or failed.
 */
class AccountsListPresenter @Inject constructor(
    postInitialization: PostInitialization,
    getAccounts: GetAccounts,
    addAccount: AddAccount,
    login: Login,
    getActiveAccount: GetActiveAccount,
    removeAccount: RemoveAccount,
    getAccountToken: GetAccountToken,
    setActiveAccount: SetActiveAccount,
    private val logout: Logout,
    isFirstStart: IsFirstStart,
    private val appNavigator: AppNavigator,
    getLocalExpirationInfo: GetLocalExpirationInfo,
    analyticsPostEvent: AnalyticsPostEvent
) {
    // Signs the active account out: the session ends and the sign-in screen comes
    fun logout() = logout.execute { appNavigator.showSingleLogin() }
}
