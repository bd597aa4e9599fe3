package com.jalberix.wialon.presentation.main.groups

// GroupsPresenter is a mosby MvpBasePresenter: its view is reached through getView()
internal class GroupsPresenterAttachViewClosure1x2(private val presenter: GroupsPresenter) : (Boolean) -> Unit {
    override fun invoke(isAvailable: Boolean) {
        presenter.view?.let { GroupsPresenterAttachViewClosure1x2x1(isAvailable).run(it) }
    }
}
