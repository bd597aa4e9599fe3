package com.jalberix.wialon.domain.interactor.auth

import com.jalberix.wialon.domain.repository.AccountRepository
import javax.inject.Inject

// DI builds it with no arguments and injects the repository into the field; only constructed for AccountsListPresenter
class SetActiveAccount @Inject constructor() {
    @Inject
    lateinit var accountRepository: AccountRepository
}
