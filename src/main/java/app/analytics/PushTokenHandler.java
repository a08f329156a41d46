/*
 * Push listener that stores each new token and hands incoming Firebase messages to Braze's message
 * handler.
 */
package app.analytics;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.SharedPreferences;

import app.push.PushTokenListener;

import com.appboy.Appboy;
import com.appboy.AppboyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public final class PushTokenHandler implements PushTokenListener {
    public final Context context;
    public final SharedPreferences preferences;

    public PushTokenHandler(Context context, SharedPreferences sharedPreferences) {
        this.context = context;
        this.preferences = sharedPreferences;
    }

    @Override
    public final void onTokenReceived(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        final class RegisterPushTokenAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public final Object invoke() {
                Appboy.getInstance(PushTokenHandler.this.context).registerAppboyPushMessages(token);
                return kotlin.Unit.INSTANCE;
            }

            public RegisterPushTokenAction() {
                super(0);
            }
        }
        // The token is saved under key "pushToken" in the given preferences through the tracker's
        // shared pushTokenStore. Appboy registration is passed in as a callback rather than run
        // here, so whether and when it runs is up to save.
        AnalyticsTracker.pushTokenStore.save(this.preferences, "pushToken", token, new RegisterPushTokenAction());
    }

    @Override
    public final boolean onMessageReceived(RemoteMessage remoteMessage) {
        Intrinsics.checkNotNullParameter(remoteMessage, "message");
        // Returns Braze's answer, which is true when the message was one Braze handled.
        return AppboyFirebaseMessagingService.handleBrazeRemoteMessage(this.context, remoteMessage);
    }
}
