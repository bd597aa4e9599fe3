package com.jalberix.wialon.presentation.main.groups

// GroupsPresenter is a mosby MvpBasePresenter: its view is reached through getView()
internal class GroupsPresenterLocatorCheckedClosure(private val presenter: GroupsPresenter) : (Boolean) -> Unit {
    override fun invoke(isAvailable: Boolean) {
        // A null view means the view is detached, and the result is then dropped.
        presenter.view?.let { GroupsPresenterSetLocatorAvailabilityClosure(isAvailable).run(it) }
    }
}
