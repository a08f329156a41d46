/*
 * Keeps the reader in step with the pager. When a page is selected, its number is recorded on the
 * issue first, and then the activity companion is asked to go to that page.
 */
package app.reader.callbacks;

import com.evsanor.pressreader.android.documents.DocumentReaderActivity;

import app.download.Issue;

import app.issue.IssuePage;

import pager.Pager;

public final class PageSelectListener implements Pager.PageChangeListener {
    public final DocumentReaderActivity activity;

    public PageSelectListener(DocumentReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(IssuePage issuePage) {
        Issue documentItem = this.activity.documentItem;
        documentItem.setCurrentPage(issuePage.number);
        DocumentReaderActivity.Companion.goToPage(this.activity, issuePage.number);
    }
}
