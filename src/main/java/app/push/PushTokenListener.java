package app.push;

import com.google.firebase.messaging.RemoteMessage;

import messaging.MessageListener;

/**
 * A GcmListener listener written against the push provider's own names: the token it receives and
 * the messages it may handle.
 */
public interface PushTokenListener extends MessageListener {

    void onTokenReceived(String token);

    boolean onMessageReceived(RemoteMessage message);

    @Override
    default boolean handleMessage(RemoteMessage message) {
        return onMessageReceived(message);
    }

    @Override
    default void onTokenRefreshed(String token) {
        onTokenReceived(token);
    }
}
