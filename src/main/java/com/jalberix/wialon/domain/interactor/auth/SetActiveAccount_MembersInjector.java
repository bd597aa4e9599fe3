/*
 * Sets the accountRepository field of an already constructed SetActiveAccount, the field injection
 * step.
 */
package com.jalberix.wialon.domain.interactor.auth;

import com.jalberix.wialon.domain.repository.AccountRepository;

public final class SetActiveAccount_MembersInjector {
  public static void injectAccountRepository(SetActiveAccount instance, AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }
}
