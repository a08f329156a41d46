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
        // Showing only clears sliderHidden; hiding goes through hideSlider(true). Controls are
        // refreshed either way.
        if (visible) {
            this.activity.setUiVisible(false);
        } else {
            this.activity.setUiVisible(true);
        }
        this.activity.updateToolbarLayout();
    }
}
