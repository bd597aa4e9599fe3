/*
 * Stand-in for com.google.firebase.analytics.FirebaseAnalytics of firebase-analytics (not on Maven Central). Only the
 * members the app calls. It keeps the logged events in memory while collection is enabled; nothing goes over the network.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    private boolean collectionEnabled = true;

    /** The events logged: name and parameters. */
    public final List<Map.Entry<String, Bundle>> events = new ArrayList<>();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void logEvent(String name, Bundle params) {
        if (collectionEnabled) events.add(new AbstractMap.SimpleImmutableEntry<>(name, params));
    }
}
