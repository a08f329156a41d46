package com.evsanor.pressreader.android.reading.seltanix.comments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evsanor.kioskoymas.android.hc.R;

import java.util.Collections;

import accounts.AccountsJobTest;
import comments.CommentsDialog;
import contentserver.ContentData;
import contentserver.ServerRule;
import testsupport.AppStart;

/**
 * A signed-in reader opens an article's comments from its comments icon, reports another reader's comment (the
 * report names the article and the comment), posts a comment, which the open thread shows at once with its count, and deletes it again;
 * offline, a posted comment shows (named by the poster's account) and counts at once too, and its menu offers Delete.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentsJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void readerReportsPostsAndDeletesCommentsOnAnArticle() throws Exception {
        AppStart start = AppStart.launch(server.server);
        AccountsJobTest.signIn(start, "anna@example.com", "reader1");
        ContentData.Article article = server.server.data.articles.values().iterator().next();
        String other = server.comment(article.id, "ben@example.com", "reader2", "The bridge was never closed.");
        start.openArticle(article.id);

        View icon = start.main.findViewById(R.id.tools_comment_icon);
        assertTrue(icon.isShown());
        icon.performClick();
        start.waitUntil(() -> thread(start) != null && thread(start).commentsList.getChildCount() > 1);
        CommentsThreadView thread = thread(start);
        assertEquals("Comments (1)", thread.titleView.getText().toString());
        View row = thread.commentsList.getChildAt(1);
        assertEquals("The bridge was never closed.", ((TextView) row.findViewById(R.id.comment_text)).getText().toString());

        // Reporting Ben's comment as spam: the report names the article and the comment.
        row.findViewById(R.id.comment_menu).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(100009, 0);
        start.idle();
        ListView reasons = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);
        start.waitUntil(() -> !server.server.data.abuseReports.isEmpty());
        assertEquals(Collections.singletonList(article.id + " " + other + " Spam"), server.server.data.abuseReports);

        // Posting: the editor opens, and after Post the open thread lists the comment and counts it at once.
        thread.postButton.performClick();
        start.waitUntil(thread::isAddCommentShown);
        thread.addCommentView.commentText.setText("Good news for the harbour.");
        assertEquals("POST", thread.postButton.getText().toString());
        thread.postButton.performClick();
        start.waitUntil(() -> !thread.isAddCommentShown() && thread.commentsList.getChildCount() > 2);
        assertEquals("Comments (2)", thread.titleView.getText().toString());
        assertTrue(AppStart.texts(thread.commentsList).contains("Good news for the harbour."));
        assertTrue(AppStart.texts(thread.commentsList).contains("Anna Berg"));

        // Deleting her own comment (Delete, then Yes): the thread no longer lists it and counts one again.
        View own = null;
        for (int i = 1; i < thread.commentsList.getChildCount(); i++) {
            if (AppStart.texts(thread.commentsList.getChildAt(i)).contains("Good news for the harbour.")) own = thread.commentsList.getChildAt(i);
        }
        own.findViewById(R.id.comment_menu).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(100002, 0);
        start.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        start.waitUntil(() -> !AppStart.texts(thread.commentsList).contains("Good news for the harbour."));
        assertEquals("Comments (1)", thread.titleView.getText().toString());

        // Offline, a posted comment joins the open thread at once, named by its poster's account, and is counted with the others.
        shadowOf((ConnectivityManager) start.main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        thread.postButton.performClick();
        start.waitUntil(thread::isAddCommentShown);
        thread.addCommentView.commentText.setText("Posted from the ferry.");
        thread.postButton.performClick();
        start.waitUntil(() -> !thread.isAddCommentShown() && AppStart.texts(thread.commentsList).contains("Posted from the ferry."));
        assertTrue(AppStart.texts(thread.commentsList).contains("The bridge was never closed."));
        assertTrue(AppStart.texts(thread.commentsList).contains("anna@example.com"));
        assertEquals("Comments (2)", thread.titleView.getText().toString());

        // Her own offline comment's menu offers Delete (and Edit), not Report.
        for (int i = 1; i < thread.commentsList.getChildCount(); i++) {
            if (AppStart.texts(thread.commentsList.getChildAt(i)).contains("Posted from the ferry.")) own = thread.commentsList.getChildAt(i);
        }
        own.findViewById(R.id.comment_menu).performClick();
        assertTrue(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(100002) != null);
        assertTrue(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(100009) == null);
    }

    private static CommentsThreadView thread(AppStart start) {
        return start.dialogs().getTopFragment() instanceof CommentsDialog ? ((CommentsDialog) start.dialogs().getTopFragment()).threadView : null;
    }
}
