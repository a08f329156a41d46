package com.evsanor.pressreader.android.documents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evsanor.kioskoymas.android.hc.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import contentserver.ContentData;
import contentserver.ServerRule;
import testsupport.AppStart;

/** The document reader's error path: a featured document with no pages closes with the missing-files message. */
@RunWith(RobolectricTestRunner.class)
public class DocumentWithoutPagesTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void documentWithoutPagesClosesWithError() throws Exception {
        // The HotSpot features a document that has no file yet: the reader has no page to show.
        ContentData.Hotspot library = server.server.data.hotspots.get(1);
        library.documents.add(new ContentData.Document(18, "Opening times", "en", 0));
        AppStart start = DocumentReaderJobTest.launchAt(server.server, library);
        DocumentReaderActivity reader = DocumentReaderJobTest.tap(start, "Opening times");
        start.waitUntil(reader::isFinishing);
        assertTrue(reader.isFinishing());
        assertEquals(reader.getString(R.string.error_missing_or_corrupted_files), ShadowToast.getTextOfLatestToast());
    }
}
