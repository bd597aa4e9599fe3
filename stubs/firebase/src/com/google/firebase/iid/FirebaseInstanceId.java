/*
 * Stand-in for com.google.firebase.iid.FirebaseInstanceId of firebase-iid (not on Maven Central). The real one asks
 * Google's servers for the device's FCM token; this one hands out a token made on the device, the same one for the
 * life of the process.
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public final class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return new Task<>(() -> token);
    }
}
