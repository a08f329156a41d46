package com.evsanor.pressreader.android.documents;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.downloading.IssueDownloadJobTest;
import com.evsanor.pressreader.android.publications.model.Document;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.openflow.OpenNewspaperHelper;
import contentserver.ServerRule;
import testsupport.AppStart;

/** Job 16: a catalog document opens in the document reader, page by page with its page slider. */
@RunWith(RobolectricTestRunner.class)
public class DocumentReaderJobTest {
    @Rule public ServerRule server = new ServerRule();

    /** What a document cell's tap does (OpenNewspaperHelper.openDocument): the library item, then the reader's intent. */
    private static DocumentReaderActivity open(AppStart start, Document document) {
        IssueDownloadJobTest.bindDownloadService();
        OpenNewspaperHelper.openDocument(start.main, document);
        Intent intent = shadowOf(start.main).getNextStartedActivity();
        assertEquals(DocumentReaderActivity.class.getName(), intent.getComponent().getClassName());
        DocumentReaderActivity reader = Robolectric.buildActivity(DocumentReaderActivity.class, intent).setup().get();
        start.idle();
        return reader;
    }

    @Test
    public void documentOpensPageByPage() throws Exception {
        AppStart start = AppStart.launch(server.server);
        Document.Format format = new Document.Format("c15", Arrays.asList(new Document.Format.Page(1, 600, 800, new ArrayList<>()),
                new Document.Format.Page(2, 600, 800, new ArrayList<>()), new Document.Format.Page(3, 600, 800, new ArrayList<>())));
        DocumentReaderActivity reader = open(start, new Document(15, "Annual Report", "en", "LTR", null,
                new Document.Thumbnail("r15", 600, 800), Arrays.asList(format)));
        start.waitUntil(() -> reader.documentItem.articles != null);
        assertFalse(reader.isFinishing());
        assertEquals("doc_id_15", reader.documentItem.getIssueKey());
        assertEquals("Annual Report", ((TextView) reader.findViewById(R.id.title)).getText().toString());
        assertEquals("Page 1 of 3", ((TextView) reader.findViewById(R.id.title_current_position)).getText().toString());
        // The slider holds the front page and the spread of pages 2-3.
        RecyclerView slider = reader.findViewById(R.id.pageView);
        assertEquals(2, slider.getAdapter().getItemCount());
        // A tap on page 2 in the page slider moves the single-page reader there.
        View page2 = slider.getChildAt(1).findViewById(R.id.page_slider_page_view);
        assertEquals(View.VISIBLE, page2.getVisibility());
        page2.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, reader.getRenderView().getCurrentPage().number);
        assertEquals("Page 2 of 3", ((TextView) reader.findViewById(R.id.title_current_position)).getText().toString());
    }

    @Test
    public void documentWithoutPagesClosesWithError() throws Exception {
        AppStart start = AppStart.launch(server.server);
        // A document publication that stores no document: the cell builds one from its cid and title alone.
        DocumentReaderActivity reader = open(start, new Document("tdn1", "The Daily Note", null, "LTR", null, null, null));
        start.waitUntil(reader::isFinishing);
        assertTrue(reader.isFinishing());
        assertEquals(reader.getString(R.string.error_missing_or_corrupted_files), ShadowToast.getTextOfLatestToast());
    }
}
