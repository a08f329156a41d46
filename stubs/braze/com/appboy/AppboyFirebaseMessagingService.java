package com.appboy;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Stand-in for Braze's push handling (see Appboy): a push is Braze's when its data carries Braze's
 * marker key "_ab"; Braze would show it itself, so it counts as handled.
 */
public class AppboyFirebaseMessagingService {

    public static boolean handleBrazeRemoteMessage(Context context, RemoteMessage message) {
        return "true".equals(message.getData().get("_ab"));
    }
}
