/*
 * Deferred task that asks a PageSliderView to refresh its section label; the view is stored
 * untyped and cast only when the task runs.
 */
package app.ralraro;

import com.evsanor.pressreader.android.pageslider.PageSliderView;

public final class PageSliderRunnable implements Runnable {
    public final Object view;

    public PageSliderRunnable(Object view) {
        this.view = view;
    }

    @Override
    public final void run() {
        ((PageSliderView) view).updateSectionLabel();
    }
}
