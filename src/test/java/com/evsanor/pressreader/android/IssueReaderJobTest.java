package com.evsanor.pressreader.android;

import android.content.Intent;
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

import app.download.Issue;
import contentserver.ServerRule;
import testsupport.AppStart;

/** Job 15: the issue reader opens on an issue of the server stand-in's catalog that the user taps in My Library. */
@RunWith(RobolectricTestRunner.class)
public class IssueReaderJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void libraryIssueOpensInReader() throws Exception {
        AppStart start = AppStart.launch(server.server);
        Issue issue = IssueDownloadJobTest.orderAndSync(start);
        // The user opens My Library and taps the issue's cell: the reader's intent (extra issue_id) starts.
        start.main.findViewById(R.id.tab_my_library).performClick();
        start.waitUntil(() -> {
            RecyclerView downloads = start.main.findViewById(R.id.downloads_recycler_view);
            return downloads != null && downloads.getChildCount() > 0;
        });
        ((RecyclerView) start.main.findViewById(R.id.downloads_recycler_view)).getChildAt(0).performClick();
        Intent[] started = new Intent[1];
        start.waitUntil(() -> (started[0] = shadowOf(start.main).getNextStartedActivity()) != null);
        Intent intent = started[0];
        assertEquals(NewspaperView.class.getName(), intent.getComponent().getClassName());
        assertEquals(issue.getIssueKey(), intent.getStringExtra("issue_id"));
        NewspaperView reader = Robolectric.buildActivity(NewspaperView.class, intent).setup().get();
        start.idle();
        assertFalse(reader.isFinishing());
        assertEquals(issue.getIssueKey(), reader.document.getIssueKey());
        // The toolbar names the publication and the issue date.
        assertEquals("The Daily Note", ((TextView) reader.findViewById(R.id.title)).getText().toString());
        assertEquals("Mar 3, 2024", ((TextView) reader.findViewById(R.id.title_current_position)).getText().toString());
        // The page view and the page slider are up; the issue is still downloading, so its progress bar shows.
        assertEquals(View.VISIBLE, reader.renderView.getVisibility());
        assertEquals(View.VISIBLE, reader.pageSliderCompact.getVisibility());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.progressBarDownload).getVisibility());
    }

    @Test
    public void unknownIssueClosesWithError() throws Exception {
        AppStart.launch(server.server);
        Intent intent = new Intent().setClassName("com.evsanor.kioskoymas.android.hc", NewspaperView.class.getName())
                .putExtra("issue_id", "xxx12024030300000000001001");
        NewspaperView reader = Robolectric.buildActivity(NewspaperView.class, intent).create().get();
        assertTrue(reader.isFinishing());
        assertEquals(reader.getString(R.string.error_missing_or_corrupted_files), ShadowToast.getTextOfLatestToast());
    }
}
