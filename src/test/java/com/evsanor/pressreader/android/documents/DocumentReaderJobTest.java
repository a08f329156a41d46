package com.evsanor.pressreader.android.documents;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.downloading.IssueDownloadJobTest;
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView;

import java.time.Duration;
import java.util.List;

import contentserver.ContentData;
import contentserver.ContentServer;
import contentserver.ServerRule;
import testsupport.AppStart;

/**
 * At a HotSpot, the catalog features the documents of the HotSpot's sponsor under "Featured by" and the HotSpot's
 * name, each with its cover; a tap on one opens it in the document reader, page by page with its page slider.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentReaderJobTest {
    @Rule public ServerRule server = new ServerRule();

    /**
     * Starts the app on a device at the HotSpot; once the hotspot button shows, pulls the catalog down to refresh it
     * (the hub lists the HotSpot's documents when it is built at a HotSpot).
     */
    static AppStart launchAt(ContentServer server, ContentData.Hotspot hotspot) throws Exception {
        AppStart start = AppStart.launchAt(server, hotspot.latitude, hotspot.longitude + 0.0005);
        IssueDownloadJobTest.bindDownloadService();
        View tab = start.main.findViewById(R.id.tab_local_store);
        assertTrue(tab.isShown());
        tab.performClick();
        start.waitUntil(() -> start.main.findViewById(R.id.publications_swipe_container) != null);
        View button = start.main.findViewById(R.id.hotspot_button);
        start.waitUntil(button::isShown);
        View catalog = start.main.findViewById(R.id.publications_swipe_container);
        assertTrue(catalog.isShown());
        start.pull(catalog);
        return start;
    }

    /** Taps the featured document with this title and opens the reader that the tap starts. */
    static DocumentReaderActivity tap(AppStart start, String title) throws Exception {
        View[] cell = new View[1];
        start.waitUntil(() -> (cell[0] = cell(start.main.findViewById(R.id.publications_sections), title)) != null && cell[0].isShown());
        assertNotNull("the HotSpot's featured document " + title, cell[0]);
        assertTrue(cell[0].isShown());
        // The document shows its cover image, not the placeholder.
        ImageView cover = ((ThumbnailView) cell[0]).getThumbnail();
        start.waitUntil(() -> cover.getDrawable() instanceof BitmapDrawable);
        assertTrue(cover.getDrawable() instanceof BitmapDrawable);
        cell[0].performClick();
        Intent intent = shadowOf(start.main).getNextStartedActivity();
        assertEquals(DocumentReaderActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DocumentReaderActivity.class, intent).setup().get();
    }

    /** The featured cell (a thumbnail) titled so, or null. */
    private static View cell(View view, String title) {
        if (view instanceof ThumbnailView && AppStart.texts(view).contains(title)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = cell(((ViewGroup) view).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void featuredDocumentOpensPageByPage() throws Exception {
        ContentData.Hotspot harbour = server.server.data.hotspots.get(0);
        ContentData.Document menu = harbour.documents.get(0);
        AppStart start = launchAt(server.server, harbour);
        // The featured row's header: "Featured by" and the HotSpot's name.
        View sections = start.main.findViewById(R.id.publications_sections);
        start.waitUntil(() -> AppStart.texts(sections).contains("Featured by"));
        List<String> header = AppStart.texts(sections);
        assertEquals(header.toString(), harbour.name, header.get(header.indexOf("Featured by") + 1));
        DocumentReaderActivity reader = tap(start, menu.title);
        start.waitUntil(() -> reader.documentItem.articles != null);
        assertFalse(reader.isFinishing());
        assertEquals(menu.title, ((TextView) reader.findViewById(R.id.title)).getText().toString());
        assertEquals("Page 1 of " + menu.pages, ((TextView) reader.findViewById(R.id.title_current_position)).getText().toString());
        // The slider holds the front page and the spread of pages 2-3.
        RecyclerView slider = reader.findViewById(R.id.pageView);
        assertEquals(2, slider.getAdapter().getItemCount());
        // A tap on page 2 in the page slider moves the single-page reader there.
        View page2 = slider.getChildAt(1).findViewById(R.id.page_slider_page_view);
        assertEquals(View.VISIBLE, page2.getVisibility());
        page2.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, reader.getRenderView().getCurrentPage().number);
        assertEquals("Page 2 of " + menu.pages, ((TextView) reader.findViewById(R.id.title_current_position)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w891dp-h411dp-land-xxhdpi")
    public void pageModeButtonShowsDoublePagesInLandscape() throws Exception {
        ContentData.Hotspot harbour = server.server.data.hotspots.get(0);
        AppStart start = launchAt(server.server, harbour);
        DocumentReaderActivity reader = tap(start, harbour.documents.get(0).title);
        start.waitUntil(() -> reader.documentItem.articles != null);
        assertFalse(reader.getRenderView().isDoublePage());
        View pageMode = reader.findViewById(R.id.icPageMode);
        assertTrue(pageMode.isShown());
        pageMode.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(reader.getRenderView().isDoublePage());
    }
}
