/*
 * Reacts to a storage state change in the document reader. If the issue is not ready, it posts a
 * ReaderRunnable to the UI thread. Otherwise it closes the loading dialog and moves the render
 * view to the activity's current page.
 */
package app.reader.callbacks;

import com.evsanor.pressreader.android.documents.DocumentReaderActivity;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;

import android.app.Dialog;

import app.download.Issue;

import app.core.StorageUtils;

public final class PageLoadCallback implements StorageUtils.StorageListener {
    public final DocumentReaderActivity activity;

    public PageLoadCallback(DocumentReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateChanged() {
        DocumentReaderActivity activity = this.activity;
        // pageLoadInProgress blocks re-entry while this runs and is cleared at the end, and a
        // finishing activity is ignored.
        if (!activity.pageLoadInProgress && !activity.isFinishing()) {
            activity.pageLoadInProgress = true;
            Issue documentItem = activity.documentItem;
            if (!documentItem.isReady()) {
                activity.runOnUiThread(new ReaderRunnable(activity, 0));
            } else {
                Dialog loadingDialog = activity.loadingDialog;
                // The render view is moved only when a loading dialog was still present.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    BaseRenderView renderView = activity.getRenderView();
                    if (renderView != null) {
                        Issue issue = activity.documentItem;
                        renderView.setCurrentPage(issue.articles.getPage(activity.getCurrentPage()));
                    }
                }
            }
            activity.pageLoadInProgress = false;
        }
    }
}
