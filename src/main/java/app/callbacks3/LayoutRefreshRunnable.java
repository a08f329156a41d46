/*
 * Runs one of four redraw or relayout actions on a stored target, picked by actionId: refreshing
 * the reader's panels, moving focus in a document reader, re-measuring a large article card, or
 * laying out article images again. Each case casts target to its own type, so the pair given to
 * the constructor must match. ViewTaskRunnable posts the panel-refresh action (actionId 0) to the
 * main handler.
 */
package app.callbacks3;

import android.view.View;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.documents.DocumentReaderActivity;
import com.evsanor.pressreader.android.reading.simple.ArticleImages;
import app.feed.holders.LargeArticleHolder;

public final class LayoutRefreshRunnable implements Runnable {
    // Selects which of the bundled actions run() performs.
    public final int actionId;
    public final Object target;

    public LayoutRefreshRunnable(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.actionId) {
            case 0:
                NewspaperView newspaperView = (NewspaperView) this.target;
                String str = NewspaperView.TAG;
                // actionId 0 only calls refreshPanels. No finishing check is made here.
                newspaperView.refreshPanels();
                return;
            case 1:
                DocumentReaderActivity documentReaderActivity = (DocumentReaderActivity) this.target;
                int i = DocumentReaderActivity.DEFAULT_PAGE_INDEX;
                // checkNotNullParameter throws on a null target before any activity call.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(documentReaderActivity, "this$0");
                // Nothing happens once the activity is finishing, so a late run does not touch a
                // closing screen.
                if (!documentReaderActivity.isFinishing()) {
                    androidx.appcompat.app.ActionBar navigable = documentReaderActivity.getSupportActionBar();
                    boolean actionBarShowing = false;
                    // actionBarShowing is true only when the action bar is there and showing. Focus moves to
                    // the render view only if the page slider is also available.
                    if (navigable != null && navigable.isShowing()) {
                        actionBarShowing = true;
                    }
                    if (actionBarShowing && documentReaderActivity.isPageSliderAvailable()) {
                        documentReaderActivity.focusRenderView();
                        return;
                    }
                    return;
                }
                return;
            case 2:
                LargeArticleHolder largeArticleHolder = (LargeArticleHolder) this.target;
                LargeArticleHolder.Companion companion = LargeArticleHolder.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(largeArticleHolder, "this$0");
                // The body is always invalidated and re-laid out. Header, divider and footer are
                // optional, and each gets invalidate and then requestLayout only when present.
                largeArticleHolder.body.invalidate();
                largeArticleHolder.body.requestLayout();
                View view = largeArticleHolder.header;
                if (view != null) {
                    view.invalidate();
                }
                View view2 = largeArticleHolder.header;
                if (view2 != null) {
                    view2.requestLayout();
                }
                View view3 = largeArticleHolder.divider;
                if (view3 != null) {
                    view3.invalidate();
                }
                View view4 = largeArticleHolder.divider;
                if (view4 != null) {
                    view4.requestLayout();
                }
                View view5 = largeArticleHolder.footer;
                if (view5 != null) {
                    view5.invalidate();
                }
                View view6 = largeArticleHolder.footer;
                if (view6 != null) {
                    view6.requestLayout();
                    return;
                }
                return;
            default:
                // Any actionId above 2 expects an ArticleImages.Listener. Its images are laid out
                // again from the stored source bitmap and offsets, at the current width.
                ArticleImages articleImages = ((ArticleImages.Listener) this.target).images;
                int width = articleImages.getWidth();
                articleImages.layoutImages(articleImages.sourceBitmap, articleImages.offsetX, articleImages.offsetY, width);
                return;
        }
    }
}
