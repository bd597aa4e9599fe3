package com.jalberix.wialon.presentation.login

import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

interface SplashContract {

    interface ContractView : MvpView

    interface Presenter : MvpPresenter<ContractView> {
        // signs in with the active account and shows RootController, else the sign-in screen
        fun start()
    }
}
