package i0;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.home3.HomeFragment;

/**
 * The home's pull-to-refresh: reloads the hub's data (HubViewModel.refresh) and ends the spinner;
 * the hub shows its own loading state while the data comes in.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final HomeFragment fragment;

    public RefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.getViewModel().refresh();
        SwipeRefreshLayout layout = fragment.swipeRefreshLayout;
        if (layout != null) {
            layout.setRefreshing(false);
        }
    }
}
