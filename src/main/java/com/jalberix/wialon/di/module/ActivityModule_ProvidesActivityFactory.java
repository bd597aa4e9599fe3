/*
 * Returns the module's stored Activity, throwing rather than returning null.
 */
package com.jalberix.wialon.di.module;

import android.app.Activity;

import dagger.internal.Preconditions;

public final class ActivityModule_ProvidesActivityFactory {
  public static Activity providesActivity(ActivityModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesActivity());
  }
}
