/*
 * Assigns the interactor straight to the controller's field, which works because a public Kotlin
 * lateinit var exposes its backing field as public.
 */
package com.jalberix.wialon.presentation;

import com.jalberix.wialon.domain.interactor.SetDateOfLocalExpirationAlertShown;

public final class LocalExpirationAlertController_MembersInjector {
  public static void injectSetDateOfLocalExpirationAlertShown(LocalExpirationAlertController instance,
      SetDateOfLocalExpirationAlertShown setDateOfLocalExpirationAlertShown) {
    instance.setDateOfLocalExpirationAlertShown = setDateOfLocalExpirationAlertShown;
  }
}
