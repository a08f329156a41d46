/*
 * Feeds raw data maps to a newly set up messaging service and inspects what the notification
 * manager then holds. It uses no app launch and no content server. Each test counts on a manager
 * that starts empty.
 */
package com.evsanor.pressreader.android.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push rules: which pushes post a notification, on which channel, with which action buttons. */
@RunWith(RobolectricTestRunner.class)
public class PushRulesTest {
    private final NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Arguments come in key, value pairs. An odd count makes the last key read past the array and
     * throw. Each call sets up a new GcmListener.
     */
    private void push(String... keyValues) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) data.put(keyValues[i], keyValues[i + 1]);
        Robolectric.setupService(GcmListener.class).onMessageReceived(new RemoteMessage(data));
    }

    @Test
    public void pushWithoutTextOrForMessagesOnlyPostsNothing() {
        push("content_title", "Breaking");
        // This push has both title and text but carries the do-get-messages-only flag. Together
        // with the text-less push before it, it must leave the manager empty.
        push("content_title", "Breaking", "content_text", "Bridge reopens", "do-get-messages-only", "1");
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void unknownChannelFallsBackToMainAndEachActionBecomesAButton() {
        // radio is not one of the app's channels, so the notification must fall back to the
        // general channel. actions is a JSON array in which each entry gives a command and a
        // button title.
        push("content_title", "Breaking", "content_text", "Bridge reopens", "channel_id", "radio",
                "actions", "[{\"command\":\"kioskoymas://open?cid=tdn1\",\"content_title\":\"Read\"},"
                        + "{\"command\":\"kioskoymas://open?cid=mtr2\",\"content_title\":\"Later\"}]");
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("com.evsanor.pressreader.android.channel", notification.getChannelId());
        assertEquals(2, notification.actions.length);
        assertEquals("Read", notification.actions[0].title.toString());
        // The second button's pending intent carries the second entry's command as its data URI,
        // so buttons keep the array's order.
        assertEquals("kioskoymas://open?cid=mtr2", shadowOf(notification.actions[1].actionIntent).getSavedIntent().getDataString());
    }
}
