/*
 * Shares the stored text, a blank line and the received link for the held article or issue, then
 * records the content view, both through ShareHelper.
 */
package app.share;

import android.app.Activity;

import app.issue.Article;
import app.issue.Issue;

public final class TextShareConsumer implements io.reactivex.functions.Consumer {
    public final Activity activity;
    public final Article article;
    public final Issue issue;
    public final String text;

    public TextShareConsumer(Activity activity, Article article, Issue issue, String text) {
        this.activity = activity;
        this.article = article;
        this.issue = issue;
        this.text = text;
    }

    @Override
    public final void accept(Object obj) {
        ShareHelper.share(this.activity, this.article, this.issue, this.text + "\n\n" + ((String) obj));
        ShareHelper.recordView(this.article, this.issue);
    }
}
