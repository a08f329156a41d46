/*
 * Forwards banner events from the banner list to the listener currently set on the banner view.
 * The listener is read at each event, so one set or cleared later takes effect at once.
 */
package app.publications.search;

import app.publications.ui.BannerAdapter;

import com.evsanor.pressreader.android.publications.view.BannersView;

public final class BannersViewAdapter implements BannerAdapter.BannerListener {
    private final BannersView view;

    public BannersViewAdapter(
            BannersView view
    ) {
        this.view = view;
    }

    @Override
    public void onBannerLink(String id, String url) {
        BannersView.Listener listener = view.getListener();
        if (listener != null) {
            listener.onBannerClick(id, url);
        }
    }

    @Override
    public void onBannerClick() {
        // A plain banner click carries no id or url and is reported as a request to open all
        // filters. While no listener is set, nothing happens.
        BannersView.Listener listener = view.getListener();
        if (listener != null) {
            listener.onAllFiltersClick();
        }
    }
}
