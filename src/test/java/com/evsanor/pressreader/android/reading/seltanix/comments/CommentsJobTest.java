package com.evsanor.pressreader.android.reading.seltanix.comments;

import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evsanor.kioskoymas.android.hc.R;

import accounts.AccountsJobTest;
import app.ixdadex.ArticleFragment;
import comments.CommentsDialog;
import contentserver.ContentData;
import contentserver.ServerRule;
import testsupport.AppStart;

/** Job 21: a signed-in reader posts a comment on an article and finds it in the article's thread when coming back. */
@RunWith(RobolectricTestRunner.class)
public class CommentsJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void postedCommentShowsInTheArticlesThread() throws Exception {
        AppStart start = AppStart.launch(server.server);
        AccountsJobTest.signIn(start, "anna@example.com", "reader1");
        ContentData.Article article = server.server.data.articles.values().iterator().next();
        ArticleFragment fragment = start.openArticle(article.id);
        // The comments tool is off in this build's configuration (features.commentsEnabled): the call its click makes.
        fragment.articleToolsController.showComments(fragment.getViewModel().article);
        // An empty thread opens the editor at once.
        start.waitUntil(() -> thread(start) != null && thread(start).isAddCommentShown());
        CommentsThreadView thread = thread(start);
        thread.addCommentView.commentText.setText("Good news for the harbour.");
        assertEquals("POST", thread.postButton.getText().toString());
        thread.postButton.performClick();
        start.waitUntil(() -> !thread.isAddCommentShown());

        // Back to the article and to its comments again: the server's thread holds the comment.
        start.dialogs().navigateBack();
        start.waitUntil(() -> thread(start) == null);
        fragment.articleToolsController.showComments(fragment.getViewModel().article);
        start.waitUntil(() -> thread(start) != null && thread(start).commentsList.getChildCount() > 1);
        CommentsThreadView again = thread(start);
        assertEquals("Comments (1)", again.titleView.getText().toString());
        View row = again.commentsList.getChildAt(1);
        assertEquals("Anna Berg", ((TextView) row.findViewById(R.id.comment_author)).getText().toString());
        assertEquals("Good news for the harbour.", ((TextView) row.findViewById(R.id.comment_text)).getText().toString());
    }

    private static CommentsThreadView thread(AppStart start) {
        return start.dialogs().getTopFragment() instanceof CommentsDialog ? ((CommentsDialog) start.dialogs().getTopFragment()).threadView : null;
    }
}
