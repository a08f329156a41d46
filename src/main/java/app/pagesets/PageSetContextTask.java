package app.pagesets;

import com.evsanor.pressreader.android.view.CreatePageSetContextView;

/**
 * Loads the page strip of a page-set view again (its page set's issue, else the view's issue), on
 * the view's thread; run it through CreatePageSetContextView.execute.
 */
public final class PageSetContextTask implements Runnable {
    public final CreatePageSetContextView view;

    public PageSetContextTask(CreatePageSetContextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        String issueId = view.pageSet != null && view.pageSet.issueId != null ? view.pageSet.issueId
                : view.issue != null ? view.issue.issueId : null;
        if (issueId != null) {
            view.post(() -> view.pageSetView.loadIssuePages(issueId));
        }
    }
}
