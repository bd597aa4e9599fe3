/*
 * A view action that only switches on the attached view's progress bar.
 */
package com.jalberix.wialon.presentation.geofences

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal object GeoFencesPresenterShowProgressOnVisibilityUpdateClosure : MvpBasePresenter.ViewAction<GeoFencesContract.ContractView> {
    override fun run(view: GeoFencesContract.ContractView) = view.showProgressBar(true)
}
