/*
 * Queues an article report for offline sending. Each call builds an ArticleReportAction for the
 * article, issue and page, and asks OfflineActions for a queued action that matches it. It then
 * either adds the new action or overwrites the existing one under its action id, and returns what
 * add or update returns.
 */
package app.offline;

import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

import app.offline.action.ArticleReportAction;
import app.offline.action.OfflineAction;
import offlineactions.OfflineActions;

public final class ArticleActionLoader implements Callable {
    public final String articleId;
    public final String issueId;
    public final int pageIndex;
    public final Service service;

    public ArticleActionLoader(String articleId, String issueId, int pageIndex, Service service) {
        this.articleId = articleId;
        this.issueId = issueId;
        this.pageIndex = pageIndex;
        this.service = service;
    }

    @Override
    public final Object call() {
        String articleId = this.articleId;
        String issueId = this.issueId;
        int pageIndex = this.pageIndex;
        Service service = this.service;

        ArticleReportAction action = new ArticleReportAction(articleId, issueId, pageIndex);
        // Whether a match exists decides between a new row and an update, so repeated reports of
        // one article do not pile up in the queue.
        OfflineAction existing = (ArticleReportAction) OfflineActions.find(action, service);

        return existing == null ? OfflineActions.add(service, action) : OfflineActions.update(service, action, existing.actionId);
    }
}
