package app.ui4;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evsanor.pressreader.android.flow.base.FlowFragment;

/**
 * A pull-to-refresh on a feed screen: reloads the screen's feed from its start and ends the
 * layout's refreshing spinner (the feed shows its own loading row).
 */
public final class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SwipeRefreshLayout refreshLayout;
    public final Fragment fragment;

    public SwipeRefreshListener(SwipeRefreshLayout refreshLayout, Fragment fragment) {
        this.refreshLayout = refreshLayout;
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (fragment instanceof FlowFragment && fragment.getView() != null) {
            ((FlowFragment) fragment).getAdapter().refresh();
        }
        refreshLayout.setRefreshing(false);
    }
}
