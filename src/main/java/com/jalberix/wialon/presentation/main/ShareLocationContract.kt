/*
 * Defines the share-location pair: the presenter builds a locator token from a time and unit ids
 * and returns it through onTokenCreated.
 */
package com.jalberix.wialon.presentation.main

import com.jalberix.wialon.presentation.BaseMvpView
import com.hannesdorfmann.mosby3.mvp.MvpPresenter

class ShareLocationContract {
    interface ContractView : BaseMvpView {

        fun onTokenCreated(token: String)
    }

    interface Presenter : MvpPresenter<ContractView> {
        fun createLocatorToken(time: Long, ids: LongArray)
    }
}
