package accounts;

import android.view.View;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.oem.publications.view.DownloadedView;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Shows a loaded list of downloaded issues in a downloads view: kind 2 is the expanded (grid) view
 * of My Library's "see all" screen. An empty list shows the view's placeholder instead of the grid.
 */
public final class PublicationsConsumer implements Consumer<List> {
    public final DownloadedView view;
    public final DownloadedView.DownloadedPublicationsAdapter adapter;
    public final int kind;

    public PublicationsConsumer(DownloadedView view, DownloadedView.DownloadedPublicationsAdapter adapter, int kind) {
        this.view = view;
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void accept(List list) {
        boolean hasItems = !list.isEmpty();
        view.findViewById(R.id.downloads_placeholder).setVisibility(hasItems ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.downloads_recycler_view).setVisibility(hasItems ? View.VISIBLE : View.GONE);
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
    }
}
