/*
 * Stand-in for com.flurry.android.FlurryAgent of the Flurry Analytics SDK, which Maven Central does not serve.
 * Only the members the app calls. It keeps the logged events in memory; nothing goes over the network.
 */
package com.flurry.android;

import android.content.Context;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {

    /** The events logged: name and parameters. */
    public static final List<Map.Entry<String, Map<String, String>>> events = new ArrayList<>();

    private FlurryAgent() {
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        events.add(new AbstractMap.SimpleImmutableEntry<>(eventId, new HashMap<>(parameters)));
    }

    public static class Builder {
        public void build(Context context, String apiKey) {
        }
    }
}
