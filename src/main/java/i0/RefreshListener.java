package i0;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.home3.HomeFragment;

/**
 * The home's pull-to-refresh: the home's own refresh (HomeFragment.onRefresh) reloads the hub's data and
 * the feed from its first page; the spinner stops when they are in (HubObserver, the adapter's onFeedLoaded).
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final HomeFragment fragment;

    public RefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.onRefresh();
    }
}
