package app.reader.callbacks;

import com.evsanor.pressreader.android.documents.DocumentReaderActivity;
import com.evsanor.pressreader.android.pageslider.PageSliderView;

public final class ReaderSliderListener implements PageSliderView.PageSliderListener {
    public final DocumentReaderActivity activity;

    public ReaderSliderListener(DocumentReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageChanged(int i) {
        // Page changes from either slider open the page through the activity.
        this.activity.documentItem.setCurrentPage(i); DocumentReaderActivity.Companion.goToPage(this.activity, i);
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        // The reader UI is shown with the slider and hidden with it. The toolbar layout is
        // refreshed either way.
        if (visible) {
            this.activity.setUiVisible(true);
        } else {
            this.activity.setUiVisible(false);
        }
        this.activity.updateToolbarLayout();
    }
}
