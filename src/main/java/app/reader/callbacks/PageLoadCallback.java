package app.reader.callbacks;

import com.evsanor.pressreader.android.documents.DocumentReaderActivity;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;

import f.l_2;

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
        // pageLoadInProgress blocks reentry while a state change is handled; it is set only inside
        // this branch and cleared at its end.
        if (!activity.pageLoadInProgress && !activity.isFinishing()) {
            activity.pageLoadInProgress = true;
            Issue documentItem = activity.documentItem;
            // Until the item is ready the work is handed to the UI thread through ReaderRunnable
            // kind 0.
            if (!documentItem.isReady()) {
                activity.runOnUiThread(new ReaderRunnable(activity, 0));
            } else {
                l_2 loadingDialog = activity.loadingDialog;
                // The current page is restored only when a loading dialog was showing and the
                // render view exists.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    BaseRenderView renderView = activity.renderView;
                    if (renderView != null) {
                        Issue issue = activity.documentItem;
                        renderView.setCurrentPage(issue.layout.getPage(activity.currentPageNumber));
                    }
                }
            }
            activity.pageLoadInProgress = false;
        }
    }
}
