package app.ui.publications;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.oem.publications.view.DownloadedView;

import app.di2.AppContainer;
import app.library.MyLibraryViewModel;

/**
 * Runs once the downloads strip has laid out its new items: keeps the height of its tallest cell, less the
 * view's thumbnail offset, as publications_last_calculated_height, to which DownloadedListConsumer and
 * DownloadedView add that offset again, so that the next list is as tall as its cells while its covers load; and hands the model the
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
        // The laid-out cells: the layout manager's children leave out the placeholder cells that
        // are still fading out after the items replaced them.
        RecyclerView.LayoutManager cells = ((RecyclerView) view).getLayoutManager();
        int height = 0;
        int shown = 0;
        for (int i = 0; i < cells.getChildCount(); i++) {
            height = Math.max(height, cells.getChildAt(i).getHeight());
            if (cells.getChildAt(i).getLeft() >= 0 && cells.getChildAt(i).getRight() <= list.getWidth()) {
                shown++;
            }
        }
        if (list.getWidth() > 0 && cells.getChildCount() > 0) {
            model.visibleState.onNext(shown);
        }
        if (height > 0) {
            AppContainer.getInstance().getServerConfig().preferences.edit()
                    .putInt("publications_last_calculated_height", height - ((DownloadedView) view.getParent()).thumbnailOffset).apply();
        }
    }
}
