package com.jalberix.wialon.domain.interactor.auth

import com.jalberix.wialon.domain.repository.AccountRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

// Only constructed for AccountsListPresenter; nothing runs it
class RemoveAccount @Inject constructor(sessionRepository: SessionRepository, accountRepository: AccountRepository)
