package mapping;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;

/** Sends the reader's reading map again once the user has zoomed or moved the pages. */
public final class PageReadingMapListener implements BaseRenderView.Listener {
    public final NewspaperView view;

    public PageReadingMapListener(NewspaperView view) {
        this.view = view;
    }

    @Override
    public void onRenderViewChanged() {
        if (!view.isFinishing() && view.document != null && view.readingSession != null) {
            view.sendReadingMap();
        }
    }
}
