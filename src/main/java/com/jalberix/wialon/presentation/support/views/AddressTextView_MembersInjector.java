/*
 * Assigns the presenter field of an address text view; this must happen before the field is read.
 */
package com.jalberix.wialon.presentation.support.views;

public final class AddressTextView_MembersInjector {
  public static void injectUnitViewPresenter(AddressTextView instance,
      AddressTextViewPresenter unitViewPresenter) {
    instance.unitViewPresenter = unitViewPresenter;
  }
}
