/*
 * Restores a scroll position, either in the reader (actionId 0, through updateScroll) or, for any
 * other actionId, in a home feed list. In the feed list a pending article id takes precedence over
 * a saved position and offset.
 */
package app.callbacks3;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.issue.Article;
import com.evsanor.pressreader.android.NewspaperView;
import app.homefeed2.HomeFeedFragment;

public final class ScrollRunnable implements Runnable {
    // Selects which of the bundled actions run() performs.
    public final int actionId;
    public final Object target;

    public ScrollRunnable(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.actionId;
        if (i == 0) {
            NewspaperView newspaperView = (NewspaperView) this.target;
            String str = NewspaperView.TAG;
            newspaperView.updateScroll();
            return;
        }
        HomeFeedFragment homeFeedFragment = (HomeFeedFragment) this.target;
        int i2 = HomeFeedFragment.DEFAULT_VALUE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(homeFeedFragment, "this$0");
        RecyclerView recyclerView = homeFeedFragment.getRecyclerView();
        LinearLayoutManager linearLayoutManager = null;
        // Only a LinearLayoutManager is scrolled. A missing list or another manager type makes the
        // run do nothing.
        RecyclerView.LayoutManager layoutManager = recyclerView != null ? recyclerView.getLayoutManager() : null;
        if (layoutManager instanceof LinearLayoutManager) {
            linearLayoutManager = (LinearLayoutManager) layoutManager;
        }
        if (linearLayoutManager != null) {
            // An empty scrollArticleId means no article is pending. Otherwise a new Article
            // carrying the id as displayTitle is passed to positionOf, and the id is cleared
            // afterwards whether or not a scroll happened.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(homeFeedFragment.scrollArticleId, "")) {
                Article article = new Article();
                article.displayTitle = homeFeedFragment.scrollArticleId;
                int positionOf = homeFeedFragment.getAdapter().positionOf(article);
                if (positionOf != 0) {
                    linearLayoutManager.scrollToPositionWithOffset(positionOf, 0);
                }
                homeFeedFragment.scrollArticleId = "";
                return;
            }
            int i3 = homeFeedFragment.scrollPosition;
            // -1 marks no saved position, and a position at or beyond the item count is ignored
            // and kept. After a scroll both values reset, so the saved state is used once.
            if (i3 != -1 && i3 < homeFeedFragment.getAdapter().getItemCount()) {
                linearLayoutManager.scrollToPositionWithOffset(homeFeedFragment.scrollPosition, homeFeedFragment.scrollOffset);
                homeFeedFragment.scrollPosition = -1;
                homeFeedFragment.scrollOffset = 0;
            }
        }
    }
}
