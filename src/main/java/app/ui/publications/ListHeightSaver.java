package app.ui.publications;

import android.view.View;
import android.view.ViewGroup;

import app.di2.AppContainer;

/**
 * Runs once the downloads strip has laid out its new items: keeps the height of its tallest cell as
 * publications_last_calculated_height, which DownloadedListConsumer gives the next list (plus the
 * view's thumbnail offset) so that it does not jump while its covers load.
 */
public final class ListHeightSaver implements Runnable {
    public final View view;

    public ListHeightSaver(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup list = (ViewGroup) view;
        int height = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            height = Math.max(height, list.getChildAt(i).getHeight());
        }
        if (height > 0) {
            AppContainer.getInstance().getServerConfig().preferences.edit()
                    .putInt("publications_last_calculated_height", height).apply();
        }
    }
}
