/*
 * Assigns the given ContentVisibilityPresenter to the controller's visibilityPresenter field, as
 * its members injection.
 */
package com.jalberix.wialon.presentation.main.visibility;

public final class ContentVisibilityController_MembersInjector {
  public static void injectVisibilityPresenter(ContentVisibilityController instance,
      ContentVisibilityPresenter visibilityPresenter) {
    instance.visibilityPresenter = visibilityPresenter;
  }
}
