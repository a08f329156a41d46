package com.appboy.ui.inappmessage;

import android.app.Activity;

import com.appboy.models.InAppMessageModal;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Stand-in for the Braze (Appboy) UI SDK's in-app message manager (Braze is an outside engagement
 * service, not rebuilt here). The lifecycle listener registers each resumed activity; a message
 * handed to the manager is shown on that activity, one at a time, through a view wrapper made for
 * it; when the wrapper closes, the next waiting message shows. A message still open when its activity
 * pauses shows again on the next activity resumed.
 */
public class AppboyInAppMessageManager {
    private static final AppboyInAppMessageManager instance = new AppboyInAppMessageManager();
    private final Deque<InAppMessageModal> waiting = new ArrayDeque<>();
    private Activity activity;
    /** The wrapper of the message shown now, null when none is. */
    public DefaultInAppMessageViewWrapper displayed;

    public static AppboyInAppMessageManager getInstance() {
        return instance;
    }

    public void registerInAppMessageManager(Activity activity) {
        this.activity = activity;
        requestDisplayInAppMessage();
    }

    /** The message shown on the activity goes back to the front of the queue, for the next activity registered. */
    public void unregisterInAppMessageManager(Activity activity) {
        if (this.activity != activity) return;
        this.activity = null;
        if (displayed != null) {
            displayed.takeOff();
            waiting.addFirst(displayed.inAppMessage);
            displayed = null;
        }
    }

    /** Queues the message, unless it is waiting or shown already. */
    public void addInAppMessage(InAppMessageModal message) {
        if (waiting.contains(message) || displayed != null && displayed.inAppMessage == message) return;
        waiting.add(message);
        requestDisplayInAppMessage();
    }

    /** Shows the next waiting message on the registered activity; false when none shows. */
    public boolean requestDisplayInAppMessage() {
        if (activity == null || displayed != null || waiting.isEmpty()) return false;
        InAppMessageModal message = waiting.poll();
        displayed = new DefaultInAppMessageViewWrapper(activity, message);
        displayed.open(activity);
        message.logImpression();
        return true;
    }

    void onClosed(DefaultInAppMessageViewWrapper wrapper) {
        if (displayed == wrapper) displayed = null;
        requestDisplayInAppMessage();
    }
}
