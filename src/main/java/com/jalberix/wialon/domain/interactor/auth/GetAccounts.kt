package com.jalberix.wialon.domain.interactor.auth

import com.jalberix.wialon.domain.repository.AccountRepository
import javax.inject.Inject

// Only constructed for the splash and accounts presenters; nothing runs it
class GetAccounts @Inject constructor(accountRepository: AccountRepository)
