/*
 * Renders the downloaded-publications list each time an Rx stream emits it. It toggles between a
 * placeholder and the RecyclerView, fills the adapter, and sizes the list from a height saved in
 * the server config's preferences. It then posts a ListHeightSaver with the view and the view
 * model.
 */
package app.ui.publications;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.publications.ListHeightSaver;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.oem.publications.view.DownloadedView;

import app.di2.AppContainer;
import app.library.MyLibraryViewModel;


import java.util.List;
import io.reactivex.functions.Consumer;

public final class DownloadedListConsumer implements Consumer {
	public final DownloadedView downloadedView;
	public final RecyclerView recyclerView;
	public final DownloadedView.DownloadedPublicationsAdapter adapter;
	public final MyLibraryViewModel model;

	public DownloadedListConsumer(DownloadedView downloadedView, RecyclerView recyclerView, DownloadedView.DownloadedPublicationsAdapter adapter, MyLibraryViewModel myLibraryViewModel) {
		this.downloadedView = downloadedView;
		this.recyclerView = recyclerView;
		this.adapter = adapter;
		this.model = myLibraryViewModel;
	}

	@Override
	public final void accept(Object obj) {
		DownloadedView downloadedView = this.downloadedView;
		View view = this.recyclerView;
		DownloadedView.DownloadedPublicationsAdapter adapter = this.adapter;
		MyLibraryViewModel myLibraryViewModel = this.model;
		List list = (List) obj;
		int i = DownloadedView.NO_VALUE;
		// An empty list shows the placeholder and hides the list; a non-empty one does the reverse.
		boolean hasItems = !list.isEmpty();
		downloadedView.findViewById(R.id.downloads_placeholder).setVisibility(!hasItems ? View.VISIBLE : View.GONE);
		view.setVisibility(hasItems ? View.VISIBLE : View.GONE);
		if (hasItems) {
			// The whole data set is replaced and redrawn, so there are no item-level change
			// animations.
			adapter.setItems(list);
			adapter.notifyDataSetChanged();
			int savedHeight = AppContainer.getInstance().getServerConfig().preferences.getInt("publications_last_calculated_height", 0);
			// Zero means no height was saved yet, so the list keeps its current layout height; for
			// example, a saved 400 with a thumbnailOffset of 24 gives 424.
			if (savedHeight != 0) {
				ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
				layoutParams.height = savedHeight + downloadedView.thumbnailOffset;
				view.setLayoutParams(layoutParams);
			}
			// Posting runs ListHeightSaver later on the view's message queue, not during this
			// accept call.
			view.post(new ListHeightSaver(view, myLibraryViewModel));
		}
	}
}
