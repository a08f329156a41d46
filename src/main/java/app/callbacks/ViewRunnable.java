package app.callbacks;

import app.ralraro.RalraRoTextFragment;

import com.evsanor.pressreader.android.NewspaperView;

import ui.textview.TextViewDialog;

import feed.FeedAdapter;

import app.share.ShareHelper;

/**
 * Each kind fixes the target type. Any value above 3 treats the target as a
 * TextViewDialog.JsBridge. (Kind 0 was a Braze SDK internal merged in by R8; Braze is a stand-in.)
 */
public final class ViewRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ViewRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 1:
                NewspaperView newspaperView = (NewspaperView) this.target;
                // Shows again the page the newspaper view currently holds, read when the runnable
                // runs.
                newspaperView.renderView.setCurrentPage(newspaperView.document.articles.getPage(newspaperView.currentPage));
                return;
            case 2:
                RalraRoTextFragment ralraRoTextFragment = (RalraRoTextFragment) this.target;
                int defaultPosition = RalraRoTextFragment.defaultPosition;
                ralraRoTextFragment.updateEmptyState(false);
                return;
            case 3:
                ((FeedAdapter) this.target).reload();
                return;
            default:
                TextViewDialog textViewDialog = ((TextViewDialog.JsBridge) this.target).dialog;
                // Uses the dialog's activity, service and context menu item as they are when the
                // runnable runs, not when it was posted.
                ShareHelper.bookmarkArticle(textViewDialog.activity, textViewDialog.service, textViewDialog.contextMenuItem);
                return;
        }
    }
}
