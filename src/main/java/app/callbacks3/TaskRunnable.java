/*
 * Runs one of three actions chosen by actionId. 0 reloads the reader's page state with true, 1
 * refreshes a bookmarks screen's empty state, and any other value makes a text dialog's web view
 * visible.
 */
package app.callbacks3;

import app.ralraro.BookmarksFragment;
import android.view.View;
import com.evsanor.pressreader.android.NewspaperView;
import ui.textview.TextViewDialog;

public final class TaskRunnable implements Runnable {
    // Selects which of the bundled actions run() performs.
    public final int actionId;
    public final Object target;

    public TaskRunnable(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.actionId) {
            case 0:
                NewspaperView newspaperView = (NewspaperView) this.target;
                String str = NewspaperView.TAG;
                newspaperView.loadPageState(true);
                return;
            case 1:
                BookmarksFragment bookmarksFragment = (BookmarksFragment) this.target;
                BookmarksFragment.Factory companion = BookmarksFragment.Factory;
                // checkNotNullParameter throws on a null target before updateEmptyState is
                // reached.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bookmarksFragment, "this$0");
                bookmarksFragment.updateEmptyState();
                return;
            // The target must be a TextViewDialog.JsBridge. View.VISIBLE is set on the web view
            // held by the bridge's dialog.
            default:
                ((TextViewDialog.JsBridge) this.target).dialog.webView.setVisibility(View.VISIBLE);
                return;
        }
    }
}
