package app.ui.publications;

import android.view.View;
import android.view.ViewGroup;

import app.di2.AppContainer;
import app.library.MyLibraryViewModel;

/**
 * Runs once the downloads strip has laid out its new items: keeps the height of its tallest cell as
 * publications_last_calculated_height, which DownloadedListConsumer gives the next list (plus the
 * view's thumbnail offset) so that it does not jump while its covers load; and hands the model the
 * number of covers the strip shows whole (visibleState), which the library's "see all" label is offered
 * beyond.
 */
public final class ListHeightSaver implements Runnable {
    public final View view;
    public final MyLibraryViewModel model;

    public ListHeightSaver(View view, MyLibraryViewModel model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void run() {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup list = (ViewGroup) view;
        int height = 0;
        int shown = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            height = Math.max(height, list.getChildAt(i).getHeight());
            if (list.getChildAt(i).getLeft() >= 0 && list.getChildAt(i).getRight() <= list.getWidth()) {
                shown++;
            }
        }
        if (list.getWidth() > 0 && list.getChildCount() > 0) {
            model.visibleState.onNext(shown);
        }
        if (height > 0) {
            AppContainer.getInstance().getServerConfig().preferences.edit()
                    .putInt("publications_last_calculated_height", height).apply();
        }
    }
}
