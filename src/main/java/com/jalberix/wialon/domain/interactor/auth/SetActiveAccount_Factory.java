/*
 * Dagger factory for SetActiveAccount: get and newInstance both call the no-argument constructor.
 */
package com.jalberix.wialon.domain.interactor.auth;

import dagger.internal.Factory;

public final class SetActiveAccount_Factory implements Factory<SetActiveAccount> {
  @Override
  public SetActiveAccount get() {
    return newInstance();
  }

  public static SetActiveAccount newInstance() {
    return new SetActiveAccount();
  }
}
