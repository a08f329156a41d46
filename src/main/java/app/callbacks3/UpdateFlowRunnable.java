/*
 * Runnable that hides the page strip if it is visible and reloads the given article into the
 * reader view. Nothing happens when the reader view is null.
 */
package app.callbacks3;

import android.view.View;

import com.evsanor.pressreader.android.NewspaperView;

import app.issue.Article;

public final class UpdateFlowRunnable implements Runnable {
    public final NewspaperView view;
	public final boolean forceRefresh;
    public final Article issue;

	@Override
	public final void run() {
        NewspaperView view = this.view;
		boolean forceRefresh = this.forceRefresh;
		Article issue = this.issue;

		if (view.readerView != null) {
			if (view.pageStrip.getVisibility() == View.VISIBLE) {
				view.hidePageStrip();
			}
			// The article is loaded only into a reader that is already loaded, unless forceRefresh
			// overrides this.
			if (view.readerView.isLoaded() || forceRefresh) {
				view.readerView.loadArticle(issue);
			}
		}
	}

    public UpdateFlowRunnable(NewspaperView view, boolean forceRefresh, Article issue) {
		super();
		this.view = view;
		this.forceRefresh = forceRefresh;
		this.issue = issue;
	}
}
