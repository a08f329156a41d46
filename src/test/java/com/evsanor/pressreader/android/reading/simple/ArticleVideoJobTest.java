/*
 * Opens a video story through a deep-link intent, waits until its article view shows a header
 * drawable, taps that image and checks the intent the app then starts. The article view comes from
 * GalleryJobTest.details, which stays null until the article fragment is on top, so the wait also
 * covers navigation. The started intent is read from Robolectric's application shadow rather than
 * from any real player.
 */
package com.evsanor.pressreader.android.reading.simple;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

import app.issue.DefaultPage;
import contentserver.ContentData;
import contentserver.ServerRule;
import testsupport.AppStart;

/** A video story's still frame heads the article; a tap on it hands the video to the device's player. */
@RunWith(RobolectricTestRunner.class)
public class ArticleVideoJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void videoFrameOpensThePlayer() throws Exception {
        AppStart start = AppStart.launch(server.server);
        // get() throws if the server's data holds no article flagged as video, so the test fails
        // here, before any screen step.
        ContentData.Article story = server.server.data.articles.values().stream().filter(a -> a.video).findFirst().get();
        // newIntent hands the link to the running activity, the same route a link opened from
        // outside takes.
        start.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("kioskoymas://article?article_id=" + story.id)));
        start.waitUntil(() -> GalleryJobTest.details(start) != null && GalleryJobTest.details(start).headerImage.getDrawable() != null);
        ArticleDetailsView view = GalleryJobTest.details(start);
        // For a video story the remembered header image is a DefaultPage, not one of the article's
        // ArticleMedia attachments as it is in the gallery test.
        assertTrue(view.savedImage instanceof DefaultPage);
        assertEquals(View.VISIBLE, view.headerImage.getVisibility());

        view.headerImage.performClick();
        // getNextStartedActivity takes the next queued intent; if the tap started nothing it is
        // null and the next line fails with a NullPointerException.
        Intent played = shadowOf(start.main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, played.getAction());
        // The expected data is the server base address, then "video/", then the story id; for id 7
        // that is the base followed by "video/7".
        assertEquals(server.server.url() + "video/" + story.id, played.getDataString());
    }
}
