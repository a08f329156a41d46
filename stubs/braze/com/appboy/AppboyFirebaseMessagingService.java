package com.appboy;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Stand-in for Braze's push handling (see Appboy): Braze sends no pushes here, so no push is
 * Braze's to handle and every one is left to the app.
 */
public class AppboyFirebaseMessagingService {

    public static boolean handleBrazeRemoteMessage(Context context, RemoteMessage message) {
        return false;
    }
}
