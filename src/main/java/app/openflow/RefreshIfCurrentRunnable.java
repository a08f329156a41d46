/*
 * Refreshes one cached library item view, but only if the view is still alive and still holds an
 * issue whose id equals articleId. A collected view, a view now showing another issue, or a null
 * item does nothing, so a view reused for a different item is not refreshed for the old one.
 */
package app.openflow;

import app.download.Issue;
import app.libraryview.MyLibraryItemView;

public final class RefreshIfCurrentRunnable implements Runnable {
    public final ArticleOpenManager.WeakCallbackCache.WeakEntry holder;
    public final long articleId;

    public RefreshIfCurrentRunnable(ArticleOpenManager.WeakCallbackCache.WeakEntry weakEntry, long articleId) {
        this.holder = weakEntry;
        this.articleId = articleId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ArticleOpenManager.WeakCallbackCache.WeakEntry weakEntry = this.holder;
        long articleId = this.articleId;
        MyLibraryItemView viewer = weakEntry.reference.get();
        CloneableItem myLibraryCloneableItem = viewer != null ? viewer.getMyLibraryGroupItem() : null;
        boolean isCurrent = false;
        if (myLibraryCloneableItem != null) {
            Issue issue = myLibraryCloneableItem.item;
            if (issue != null && issue.issueId == articleId) {
                isCurrent = true;
            }
        }
        if (isCurrent) {
            viewer.refresh();
        }
    }
}
