/*
 * Runs one of four UI refresh actions on a stored target, chosen by actionId: refreshing page
 * slider sections in the reader, finishing and pausing a document reader's item, updating a
 * slider's visible section items, or redrawing an article text card. Each case casts target to its
 * own type, so a mismatched pair throws ClassCastException.
 */
package app.callbacks3;

import android.view.View;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.documents.DocumentReaderActivity;
import com.evsanor.pressreader.android.pageslider.PageSliderView;
import app.feed.holders.ArticleHolderBase;
import app.feed.holders.ArticleTextViewHolder;
import app.download.Issue;
import document.items.DocumentItem;

public final class UiRefreshRunnable implements Runnable {
    // Selects which of the bundled actions run() performs.
    public final int actionId;
    public final Object target;

    public UiRefreshRunnable(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.actionId) {
            case 0:
                NewspaperView newspaperView = (NewspaperView) this.target;
                String str = NewspaperView.TAG;
                // Skipped while the view is finishing or has no render view. The compact slider is
                // refreshed only when the main slider exists, so a compact slider on its own is
                // never refreshed.
                if (!newspaperView.isFinishing() && newspaperView.renderView != null) {
                    PageSliderView pageSliderView = newspaperView.pageSlider;
                    if (pageSliderView != null) {
                        pageSliderView.refreshSections();
                        PageSliderView pageSliderView2 = newspaperView.pageSliderCompact;
                        if (pageSliderView2 != null) {
                            pageSliderView2.refreshSections();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                DocumentReaderActivity documentReaderActivity = (DocumentReaderActivity) this.target;
                int i = DocumentReaderActivity.DEFAULT_PAGE_INDEX;
                // A null activity fails checkNotNullParameter before documentItem is read.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(documentReaderActivity, "this$0");
                // documentItem is read again before each step. If it is null at any point, Intrinsics
                // throws for "documentItem" and the later steps never run.
                DocumentItem documentItem = documentReaderActivity.documentItem;
                if (documentItem != null) {
                    // The calls run in the same order as ActionRunnable's actionId 0 for an issue:
                    // finishDownload, validateCache, chooseCacheDir, then setPaused(true).
                    documentItem.finishDownload();
                    Issue documentItem2 = documentReaderActivity.documentItem;
                    if (documentItem2 != null) {
                        documentItem2.validateCache();
                        Issue documentItem3 = documentReaderActivity.documentItem;
                        if (documentItem3 != null) {
                            documentItem3.chooseCacheDir();
                            DocumentItem documentItem4 = documentReaderActivity.documentItem;
                            if (documentItem4 != null) {
                                documentItem4.setPaused(true);
                                return;
                            } else {
                                // throwUninitializedPropertyAccessException throws, so the throw
                                // null after it is never reached.
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("documentItem");
                                throw null;
                            }
                        }
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("documentItem");
                        throw null;
                    }
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("documentItem");
                    throw null;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("documentItem");
                throw null;
            case 2:
                // The target is a PageSliderView.PageSliderConfigCallbacks, and its slider works
                // out again which section items are visible.
                PageSliderView pageSliderView3 = ((PageSliderView.PageSliderConfigCallbacks) this.target).slider;
                int i2 = PageSliderView.UNSET_INDEX;
                pageSliderView3.updateVisibleSectionItems();
                return;
            default:
                // Every actionId above 2 lands here. The body is always invalidated and re-laid
                // out, and the optional header gets the same two calls only when present.
                // LayoutRefreshRunnable's LargeArticleHolder case also covers divider and footer.
                ArticleHolderBase articleHolderBase = (ArticleTextViewHolder) this.target;
                ArticleTextViewHolder.Companion companion = ArticleTextViewHolder.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(articleHolderBase, "this$0");
                articleHolderBase.body.invalidate();
                articleHolderBase.body.requestLayout();
                View view = articleHolderBase.header;
                if (view != null) {
                    view.invalidate();
                }
                View view2 = articleHolderBase.header;
                if (view2 != null) {
                    view2.requestLayout();
                    return;
                }
                return;
        }
    }
}
