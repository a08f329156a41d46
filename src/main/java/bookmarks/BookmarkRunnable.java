package bookmarks;

import java.util.Map;

import app.issue.Article;
import app.issue.IssueData;
import bus.EventBus;
import events.ArticleEvent;
import ui.textview.TextViewDialog;

/**
 * Kind 1: the text view's page bookmarked an article ("artid", with its "bookmarkid" when the page
 * gives one): the issue's articles of that id take the bookmark and each is announced as changed.
 */
public final class BookmarkRunnable implements Runnable {
    public final TextViewDialog.JsBridge bridge;
    public final Map<String, String> params;
    public final int kind;

    public BookmarkRunnable(TextViewDialog.JsBridge bridge, Map<String, String> params, int kind) {
        this.bridge = bridge;
        this.params = params;
        this.kind = kind;
    }

    @Override
    public void run() {
        TextViewDialog dialog = bridge.dialog;
        IssueData data = dialog.issue != null ? dialog.issue.articles : null;
        if (data == null) {
            return;
        }
        for (Article article : data.findArticles(params.get("artid"))) {
            String bookmarkId = params.get("bookmarkid");
            article.bookmarkId = bookmarkId != null ? bookmarkId : params.get("artid");
            EventBus.INSTANCE.post(new ArticleEvent(article));
        }
    }
}
