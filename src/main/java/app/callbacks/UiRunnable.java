/*
 * Runs one of three UI refreshes chosen by kind: the document reader's page sliders, a radio page
 * preview, or a search view's cleared-query notification.
 */
package app.callbacks;

import android.text.TextUtils;

import com.evsanor.pressreader.android.documents.DocumentReaderActivity;
import com.evsanor.pressreader.android.pageslider.PageSliderView;
import com.evsanor.pressreader.android.radio.ui.widget.RadioPagePreview;
import com.evsanor.pressreader.android.view.SearchView;

public final class UiRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public UiRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 2 and 3 pick a fixed target type; any other value treats the target as a
        // QueryTextWatcher. (Kinds 0 and 1 were Braze SDK internals merged in by R8; Braze is a
        // stand-in.)
        switch (this.kind) {
            case 2:
                DocumentReaderActivity documentReaderActivity = (DocumentReaderActivity) this.target;
                int defaultPageIndex = DocumentReaderActivity.DEFAULT_PAGE_INDEX;
                // Nothing happens once the activity is finishing or has no render view.
                if (!documentReaderActivity.isFinishing() && documentReaderActivity.getRenderView() != null) {
                    PageSliderView pageSliderView = documentReaderActivity.getPageSlider();
                    if (pageSliderView != null) {
                        pageSliderView.refreshSections();
                        // The compact slider is refreshed only when the main slider exists.
                        PageSliderView compactPageSlider = documentReaderActivity.getPageSliderCompact();
                        if (compactPageSlider != null) {
                            compactPageSlider.refreshSections();
                        }
                    }
                    return;
                }
                return;
            case 3:
                RadioPagePreview radioPagePreview = (RadioPagePreview) this.target;
                int defaultPage = RadioPagePreview.DEFAULT_PAGE;
                radioPagePreview.refresh();
                return;
            default:
                SearchView.QueryTextWatcher watcher = (SearchView.QueryTextWatcher) this.target;
                SearchView searchView = watcher.searchView;
                // Clears the pending search before reading the field.
                searchView.pendingSearch = null;
                CharSequence text = searchView.searchField.getText();
                // Only empty text with a listener set notifies onQueryCleared; non-empty text does
                // nothing here.
                if (TextUtils.isEmpty(text)) {
                    SearchView.Listener listener = watcher.searchView.listener;
                    if (listener != null) {
                        text.toString();
                        listener.onQueryCleared();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
