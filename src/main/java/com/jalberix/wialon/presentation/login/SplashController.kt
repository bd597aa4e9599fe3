package com.jalberix.wialon.presentation.login

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.support._inflate

// Shown while the stored account signs in; then the root screen or the sign-in screen
class SplashController : BaseController<SplashContract.ContractView, SplashContract.Presenter>(), SplashContract.ContractView {

    override fun createPresenter(): SplashContract.Presenter = component.splashPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View = container._inflate(R.layout.controller_load_error)

    override fun onAttach(view: View) {
        super.onAttach(view)
        presenter.start()
    }
}
