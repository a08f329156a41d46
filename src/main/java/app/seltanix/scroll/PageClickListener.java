package app.seltanix.scroll;

import android.view.View;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.reading.seltanix.views.PageSetView;

import bookmarks.BookmarkPage;
import pages.PageItem;
import logging.Logger;

/**
 * A click on a page of a page set's strip opens that page of its issue through the strip's click
 * handler, as a click on a bookmarked page set opens its first page (an unreadable date is logged
 * and nothing opens).
 */
public final class PageClickListener implements View.OnClickListener {
    public final PageSetView view;
    public final PageItem item;

    public PageClickListener(PageSetView view, PageItem item) {
        this.view = view;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (view.clickHandler == null) {
            return;
        }
        try {
            NewspaperInfo newspaper = new NewspaperInfo();
            newspaper.cid = item.cid;
            newspaper.issueDate = BookmarkPage.dateFormat.parse(item.issueDate);
            newspaper.pageNumber = item.pageNumber;
            view.clickHandler.onNewspaperSelected(newspaper);
        } catch (Exception e) {
            Logger.TREE.error(e);
        }
    }
}
