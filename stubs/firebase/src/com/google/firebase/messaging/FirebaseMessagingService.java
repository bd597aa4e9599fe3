/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessagingService of Firebase Cloud Messaging (firebase-messaging),
 * which Maven Central does not serve. Only the members the app uses: the service base class whose callbacks receive
 * a message and a new token. No Google services here deliver messages; a test calls the callbacks itself.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
