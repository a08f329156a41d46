package messaging;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Hears the pushes and token refreshes that GcmListener receives, in the order listeners were
 * registered in GcmListener.listeners.
 */
public interface MessageListener {

    /** True when the listener handled the push, so no notification is built for it. */
    boolean handleMessage(RemoteMessage message);

    void onTokenRefreshed(String token);
}
