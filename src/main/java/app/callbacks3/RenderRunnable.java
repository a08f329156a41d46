/*
 * Reacts to a library item state change for the issue open in the reader by refreshing or
 * restoring pages. Nothing happens once the view is finishing, has no render view, or the issue
 * has no article data. A PageRange extra is handled on its own path. Otherwise the pages next to
 * the current one are checked and restored if needed, and a pageCount of 128 also hands the issue
 * to the page slider.
 */
package app.callbacks3;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.newspaperview.NewspaperRenderView;
import com.evsanor.pressreader.android.pageslider.PageSliderView;
import app.download.Issue;
import events.LibraryItemState;
import pages.PageRange;

public final class RenderRunnable implements Runnable {
    public final NewspaperView view;
    public final LibraryItemState item;

    public RenderRunnable(NewspaperView view, LibraryItemState libraryItemState) {
        this.view = view;
        this.item = libraryItemState;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NewspaperView view = this.view;
        LibraryItemState item = this.item;
        String str = NewspaperView.TAG;
        if (!view.isFinishing() && view.renderView != null) {
            Issue issue = view.issue;
            if (issue.articles != null) {
                boolean blockMissing = true;
                if (item.extra instanceof PageRange) {
                    PageRange pageRange = (PageRange) item.extra;
                    int i = issue.zoomLevel;
                    // The issue's zoomLevel is compared, as a page number, with the range widened
                    // by one on each side: a range of 3–7 accepts 2 through 8. Outside it, nothing
                    // happens.
                    if (i >= pageRange.start - 1 && i <= pageRange.end + 1) {
                        // Unfinished progress or a hidden item only refreshes the current render
                        // view. A range at 100 that is visible restores the page instead.
                        if (pageRange.progress < 100 || !item.visible) {
                            NewspaperRenderView newspaperRenderView = (NewspaperRenderView) view.viewSwitcher.getCurrentView();
                            if (newspaperRenderView != null) {
                                newspaperRenderView.refreshView();
                                return;
                            }
                            return;
                        }
                        view.restorePage();
                        return;
                    }
                    return;
                }
                boolean refreshPages = item.pageCount == 128;
                // With no article blocks, refreshPages stays false and there is no refresh.
                if (!refreshPages && view.pdfController != null) {
                    // Refresh once a block around the current page is found not loaded.
                    int max = Math.max(1, issue.zoomLevel - 1);
                    while (true) {
                        Issue issue2 = view.issue;
                        if (max > Math.min(issue2.zoomLevel + 1, issue2.getNumber())) {
                            blockMissing = false;
                            break;
                        } else if (!view.pdfController.isLoadedFor(max)) {
                            break;
                        } else {
                            max++;
                        }
                    }
                    refreshPages = blockMissing;
                }
                if (refreshPages) {
                    view.restorePage();
                }
                // A pageCount of 128 both forces the restorePage above and, when article data and
                // a slider are present, resets the slider's document.
                if (item.pageCount == 128) {
                    Issue issue3 = view.issue;
                    if (issue3.articles != null) {
                        PageSliderView pageSliderView = view.pageSlider;
                        if (pageSliderView != null) {
                            pageSliderView.setDocument(issue3);
                        }
                    }
                }
            }
        }
    }
}
