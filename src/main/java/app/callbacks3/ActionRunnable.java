/*
 * Runs one of four unrelated actions on a stored target, chosen by actionId. The target is cast to
 * the type that action expects, so a mismatched pair throws ClassCastException when run.
 */
package app.callbacks3;

import listeners.GiftedIssueCampaignFragment;
import com.evsanor.pressreader.android.NewspaperView;
import app.order.IssueOrderEvent;
import app.order.IssueOrderViewModel;
import ui.textview.TextViewDialog;

public final class ActionRunnable implements Runnable {
    // Selects which of the bundled actions run() performs.
    public final int actionId;
    public final Object target;

    public ActionRunnable(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.actionId;
        if (i == 0) {
            NewspaperView newspaperView = (NewspaperView) this.target;
            // For actionId 0 the issue gets finishDownload, validateCache and chooseCacheDir, in
            // that order, and is then paused. UiRefreshRunnable repeats this order for a document
            // item.
            newspaperView.issue.finishDownload();
            newspaperView.issue.validateCache();
            newspaperView.issue.chooseCacheDir();
            newspaperView.issue.setPaused(true);
        } else if (i == 1) {
            ((GiftedIssueCampaignFragment) this.target).finish();
        } else if (i != 2) {
            IssueOrderViewModel issueOrderViewModel = (IssueOrderViewModel) this.target;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(issueOrderViewModel, "this$0");
            // Any actionId other than 0, 1 or 2 lands here. A Refresh event is posted unless the
            // order model's mState is 3.
            if (issueOrderViewModel.orderModel.mState != 3) {
                issueOrderViewModel.post(new IssueOrderEvent.Refresh(true));
            }
        } else {
            ((TextViewDialog.JsBridge) this.target).dialog.listener.onClosed();
        }
    }
}
