/*
 * Starts the app against the rule's content server, signs in, opens the server's first article and
 * taps its share button once that button has a listener. It then drains the activities the main
 * screen started until a chooser appears, and checks that the chooser wraps a plain-text send
 * whose text names the article and ends with its direct link.
 */
package app.share;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evsanor.kioskoymas.android.hc.R;

import accounts.AccountsJobTest;
import app.ixdadex.ArticleFragment;
import contentserver.ContentData;
import contentserver.ServerRule;
import testsupport.AppStart;

/** A signed-in reader's article pager's share button hands the article's text and direct link to the system share sheet. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void shareButtonOpensShareSheetWithArticleLink() throws Exception {
        AppStart start = AppStart.launch(server.server);
        // Sharing asks a device account to sign in first.
        AccountsJobTest.signIn(start, "anna@example.com", "reader1");
        ContentData.Article article = server.server.data.articles.values().iterator().next();
        ArticleFragment fragment = start.openArticle(article.id);
        // Waiting on the listener, not on visibility: a click on the icon before its listener is
        // set starts nothing.
        start.waitUntil(() -> fragment.getContentBinding().articleToolsBlock.shareIcon.hasOnClickListeners());
        fragment.getContentBinding().articleToolsBlock.shareIcon.performClick();

        // A one-element array lets the lambda below keep the chooser, since a lambda may only
        // capture effectively final locals.
        Intent[] chooser = new Intent[1];
        start.waitUntil(() -> {
            Intent next;
            // Each poll drains every started activity, so intents started earlier, such as by the
            // sign-in, are skipped.
            while ((next = shadowOf(start.main).getNextStartedActivity()) != null) {
                if (Intent.ACTION_CHOOSER.equals(next.getAction())) {
                    chooser[0] = next;
                }
            }
            return chooser[0] != null;
        });
        assertNotNull(chooser[0]);
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The link is the server's URL, then "a/", then the id: for article 1002 the text ends
        // with that URL plus "a/1002".
        assertTrue(text, text.endsWith(server.server.url() + "a/" + article.id));
        assertTrue(text, text.contains(article.title));
        assertEquals(start.main.getString(R.string.system_sharing), chooser[0].getStringExtra(Intent.EXTRA_TITLE));
    }
}
