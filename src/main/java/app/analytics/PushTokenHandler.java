package app.analytics;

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

    /**
     * Appboy registration is not done here. It runs only if and when pushTokenStore.save invokes
     * the action, which is stored under "pushToken".
     */
    @Override
    public final void onTokenReceived(String token) {
        eq.i.f(token, "token");
        final class RegisterPushTokenAction extends eq.k_2 implements dq.a_2 {
            @Override
            public final Object invoke() {
                Appboy.getInstance(PushTokenHandler.this.context).registerAppboyPushMessages(token);
                return rp.m_2.a;
            }

            public RegisterPushTokenAction() {
                super(0);
            }
        }
        AnalyticsTracker.pushTokenStore.save(this.preferences, "pushToken", token, new RegisterPushTokenAction());
    }

    /**
     * Returns the Braze handler's own result unchanged.
     */
    @Override
    public final boolean onMessageReceived(RemoteMessage remoteMessage) {
        eq.i.f(remoteMessage, "message");
        return AppboyFirebaseMessagingService.handleBrazeRemoteMessage(this.context, remoteMessage);
    }
}
