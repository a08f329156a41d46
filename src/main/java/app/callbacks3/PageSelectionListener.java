/*
 * Forwards a pager selection to the view: sets the issue's render scale from the page number, then
 * sets the document's current page and navigates there.
 */
package app.callbacks3;

import com.evsanor.pressreader.android.NewspaperView;

import app.issue.IssuePage;
import pager.Pager.PageChangeListener;

public final class PageSelectionListener implements PageChangeListener {
    public final NewspaperView view;

	@Override
	public final void onPageSelected(IssuePage page)
	{
		view.issue.setRenderScale(page.number);
        view.document.setCurrentPage(page.number); view.navigateToPage(page.number);
    }

    public PageSelectionListener(NewspaperView view) {
		super();
		this.view = view;
	}
}
