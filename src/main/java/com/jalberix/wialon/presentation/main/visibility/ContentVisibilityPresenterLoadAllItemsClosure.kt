/*
 * Mosby view action that switches on the progress bar of the visibility contract view it runs on.
 */
package com.jalberix.wialon.presentation.main.visibility

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal object ContentVisibilityPresenterLoadAllItemsClosure : MvpBasePresenter.ViewAction<ContentVisibilityContract.ContractView> {
    override fun run(view: ContentVisibilityContract.ContractView) = view.showProgressBar(true)
}
