/*
 * Drives one push through the app. Robolectric sets up the messaging service, which receives a
 * data-only message, and the test reads back the single posted notification. The test replays that
 * notification's content intent into the running main activity, then hands the service a new
 * token. All steps share one AppStart, whose main activity and router are used for the tap check.
 * The notification must exist before its intent can be replayed.
 */
package com.evsanor.pressreader.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ixdadex.ArticleFragment;
import com.evsanor.pressreader.android.oem.Main;
import config.AppConfiguration;
import contentserver.ContentData;
import contentserver.ServerRule;
import testsupport.AppStart;

/** A push becomes a notification on its channel; tapping it opens its deep link; a new token is kept. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void pushIsPostedAndItsTapOpensTheLinkedArticle() throws Exception {
        AppStart start = AppStart.launch(server.server);
        ContentData.Article article = server.server.data.articles.values().iterator().next();
        // The system starts the manifest's messaging service and hands it the push.
        GcmListener listener = Robolectric.setupService(GcmListener.class);
        // These are the data fields the listener reads. The title and text become the
        // notification's title and text, channel_id picks its channel, and command carries the
        // deep link to the article by its id.
        Map<String, String> data = new HashMap<>();
        data.put("content_title", "Breaking");
        data.put("content_text", article.title);
        data.put("channel_id", "com.evsanor.pressreader.android.channel_breaking_news");
        data.put("command", "kioskoymas://article?article_id=" + article.id);
        listener.onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) start.main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected, so the first in the list is the push's.
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("com.evsanor.pressreader.android.channel_breaking_news", notification.getChannelId());
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        assertEquals("Breaking", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(article.title, notification.extras.getString(Notification.EXTRA_TEXT));

        // Tapping it: the app's launcher activity gets the link and opens the article.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Main.class.getName(), tap.getComponent().getClassName());
        start.controller.newIntent(tap);
        start.waitUntil(() -> start.router().getTopFragment() instanceof ArticleFragment);
        assertEquals(ArticleFragment.class, start.router().getTopFragment().getClass());

        // The token must land under push_id in the private preferences file named by
        // AppConfiguration.appName.
        listener.onNewToken("token-42");
        assertEquals("token-42", start.main.getSharedPreferences(AppConfiguration.appName, Context.MODE_PRIVATE).getString("push_id", null));
    }
}
