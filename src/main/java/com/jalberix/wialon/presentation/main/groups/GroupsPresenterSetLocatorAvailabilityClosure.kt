/*
 * Wraps a locator-availability flag as a view action that, when run, passes the flag to the view's
 * `setLocatorAvailability`.
 */
package com.jalberix.wialon.presentation.main.groups

import com.jalberix.wialon.presentation.main.groups.GroupsContract.ContractView
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class GroupsPresenterSetLocatorAvailabilityClosure(private val isAvailable: Boolean) :
        MvpBasePresenter.ViewAction<ContractView> {
    override fun run(view: ContractView) = view.setLocatorAvailability(isAvailable)
}
