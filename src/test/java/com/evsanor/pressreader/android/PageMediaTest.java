package com.evsanor.pressreader.android;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.downloading.IssueDownloadJobTest;
import com.evsanor.pressreader.android.view.VideoView;
import com.evsanor.pressreader.android.view.VideoWebView;

import app.di2.AppContainer;
import app.download.Issue;
import app.issue.MediaItem;
import contentserver.ContentData;
import contentserver.ServerRule;
import testsupport.AppStart;
import testsupport.IssueGrant;

import java.time.Duration;

/**
 * Page media in the issue reader: a tap on a page's video region plays it (from the start, a granted issue). The other
 * regions a page may carry (a gallery, whose description comes from the media service's own host, a YouTube link) are
 * handed to the reader's tap handler as the reader stores them (page_number, layout_rect, media_type, gallery_links /
 * video_url): the stand-in's layouts have none.
 */
@RunWith(RobolectricTestRunner.class)
public class PageMediaTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void galleryRegionOpensImagePagerAndVideoRegionPlays() throws Exception {
        AppStart start = AppStart.launch(server.server);
        Issue issue = IssueDownloadJobTest.orderAndSync(start);
        Intent intent = new Intent().setClassName(start.main, NewspaperView.class.getName()).putExtra("issue_id", issue.getIssueKey());
        NewspaperView reader = Robolectric.buildActivity(NewspaperView.class, intent).setup().get();
        start.idle();
        ContentData.Article story = server.server.data.articles.values().stream().filter(a -> a.pictures == 3).findFirst().get();
        String photos = "";
        for (int n = 1; n <= story.pictures; n++) {
            photos += (n > 1 ? "," : "") + "'" + server.server.url() + "img/getimage?regionKey=" + story.pictureKey(n) + "'";
        }
        // A gallery region without photos opens nothing.
        reader.new RenderListener().onLinkClicked(new MediaItem(JsonParser.parseString("{page_number:1, layout_rect:'10 10 200 150', media_type:1, gallery_links:[]}").getAsJsonObject()));
        start.idle();
        assertFalse(reader.flowRouter.getTopFragment() instanceof ArticleImageFragment);
        MediaItem gallery = new MediaItem(JsonParser.parseString("{page_number:1, layout_rect:'10 10 200 150', media_type:1, gallery_links:[" + photos + "]}").getAsJsonObject());
        reader.new RenderListener().onLinkClicked(gallery);
        start.waitUntil(() -> reader.flowRouter.getTopFragment() instanceof ArticleImageFragment);
        ArticleImageFragment fragment = (ArticleImageFragment) reader.flowRouter.getTopFragment();
        start.waitUntil(() -> fragment.gallery.getAdapter() != null && image(fragment) != null && image(fragment).getDrawable() != null);
        assertEquals(story.pictures, fragment.gallery.getAdapter().getCount());
        assertEquals(0, fragment.gallery.getCurrentItem());
        assertNotNull(image(fragment).getDrawable());
        fragment.getView().findViewById(R.id.playback_control_next).performClick();
        start.waitUntil(() -> fragment.gallery.getCurrentItem() == 1);
        assertEquals(1, fragment.gallery.getCurrentItem());

        // A YouTube link in a video region plays in the page through the embed player.
        MediaItem youtube = playable("{page_number:1, layout_rect:'10 200 320 180', media_type:0,"
                + " video_url:'https://www.youtube.com/watch?v=abcdefghijk'}");
        reader.new RenderListener().onLinkClicked(youtube);
        start.idle();
        VideoWebView web = child(reader.contentContainer, VideoWebView.class);
        assertEquals("https://www.youtube.com/embed/abcdefghijk", shadowOf(web.webView).getLastLoadedUrl());
        // A plain video file plays in the native player.
        MediaItem video = playable("{page_number:1, layout_rect:'10 400 320 180', media_type:0,"
                + " video_url:'" + server.server.url() + "video/" + story.id + "'}");
        reader.new RenderListener().onLinkClicked(video);
        start.idle();
        VideoView player = child(reader.contentContainer, VideoView.class);
        assertEquals(server.server.url() + "video/" + story.id, shadowOf(player.videoView).getVideoPath());
    }

    /** From the start: a tap on the video story's region of a downloaded page plays its video in the page. */
    @Test
    public void tapOnPageVideoRegionPlaysIt() throws Exception {
        AppStart start = AppStart.launch(server.server);
        Issue issue = IssueGrant.orderGranted(start, server.server, 0);
        ContentData.Article story = server.server.data.issue(issue.getIssueKey()).articles.get(0);
        assertTrue(story.video);
        NewspaperView reader = Robolectric.buildActivity(NewspaperView.class, IssueReaderJobTest.openFromLibrary(start)).setup().get();
        start.waitUntil(() -> reader.renderView.getCurrentPage() != null && reader.renderView.getPageRect(0) != null);
        assertEquals(story.page, reader.renderView.getCurrentPage().number);
        // The region stands over the story (layout units 40 40 520 300 of a 600 wide page): the user taps its middle.
        RectF page = reader.renderView.getPageRect(0);
        float unit = page.width() / 600;
        long at = SystemClock.uptimeMillis();
        float x = page.left + 300 * unit, y = page.top + 190 * unit;
        reader.renderView.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, x, y, 0));
        reader.renderView.dispatchTouchEvent(MotionEvent.obtain(at, at + 30, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        VideoView player = child(reader.contentContainer, VideoView.class);
        assertNotNull(player);
        assertEquals(server.server.url() + "video/" + story.id, shadowOf(player.videoView).getVideoPath());
    }

    /** A playable region as the reader's pages file reads it back (PagesFileWriter). */
    private static MediaItem playable(String json) {
        return AppContainer.getInstance().adConfiguration.toPlayableItem(new MediaItem(JsonParser.parseString(json).getAsJsonObject()));
    }

    private static <T> T child(android.view.ViewGroup parent, Class<T> type) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (type.isInstance(parent.getChildAt(i))) {
                return type.cast(parent.getChildAt(i));
            }
        }
        return null;
    }

    private static ImageView image(ArticleImageFragment fragment) {
        return fragment.gallery.getChildCount() == 0 ? null : fragment.gallery.getChildAt(0).findViewById(R.id.image);
    }
}
