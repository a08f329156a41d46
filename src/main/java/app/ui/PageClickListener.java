package app.ui;

import android.view.View;

import com.evsanor.pressreader.android.view.PagesView;
import com.evsanor.pressreader.android.view.SelectableViewPage;

/**
 * A tap on a page of the page strip checks or unchecks it (pages numbered from 1) and tells the
 * strip's listener the pages now checked.
 */
public final class PageClickListener implements View.OnClickListener {
    public final PagesView.BasePagesAdapter adapter;
    public final int pageNumber;
    public final SelectableViewPage pageView;

    public PageClickListener(PagesView.BasePagesAdapter adapter, int pageNumber, SelectableViewPage pageView) {
        this.adapter = adapter;
        this.pageNumber = pageNumber;
        this.pageView = pageView;
    }

    @Override
    public void onClick(View view) {
        boolean checked = !adapter.checkedPages.contains(pageNumber);
        if (checked) {
            adapter.checkedPages.add(pageNumber);
        } else {
            adapter.checkedPages.remove(pageNumber);
        }
        pageView.setChecked(checked);
        PagesView pagesView = adapter.getPagesView();
        pagesView.selectedPages = new java.util.HashSet<>(adapter.checkedPages);
        if (pagesView.listener != null) {
            pagesView.listener.onPagesSelected(pagesView.selectedPages);
        }
    }
}
