/*
 * Receives a fetched share link and opens the system share sheet for the held article or issue,
 * using the link as the body. It then records a content view. Tracking prefers the article. With
 * only an issue, it looks up the publication by the issue's year and tracks its storage id,
 * falling back to the year string when no publication matches. Nothing is tracked when both are
 * null.
 */
package app.share;

import android.app.Activity;

import app.di2.AppContainer;
import app.issue.Article;
import app.issue.Issue;
import app.tracking.AnalyticsTracker;

import catalog.Publication;

public final class ArticleShareConsumer implements io.reactivex.functions.Consumer {
    public final Activity activity;
    public final Article article;
    public final Issue issue;

    public ArticleShareConsumer(Activity activity, Article article, Issue issue) {
        this.activity = activity;
        this.article = article;
        this.issue = issue;
    }

    @Override
    public final void accept(Object obj) {
        Activity activity = this.activity;
        Article article = this.article;
        Issue issue = this.issue;
        ShareHelper.share(activity, article, issue, (String) obj);
        if (article != null) {
            ShareHelper.recordView(article, issue);
        } else if (issue != null) {
            Publication r = AppContainer.getInstance().getDocumentRepository().findPublication(null, issue.getYear());
            if (r != null) {
                AppContainer.getInstance().trackerProvider.trackContent(AnalyticsTracker.ContentType.Issue, r.getStorageId());
            } else {
                AppContainer.getInstance().trackerProvider.trackContent(AnalyticsTracker.ContentType.Issue, issue.getYear());
            }
        }
    }
}
