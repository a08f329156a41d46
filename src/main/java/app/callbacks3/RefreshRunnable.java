/*
 * Runs one of three refresh actions chosen by actionId. 0 reloads the reader's page state with
 * false, 1 schedules a catalog update, and any other value stops a home screen's pull-to-refresh
 * spinner.
 */
package app.callbacks3;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.catalog.CatalogManager;
import app.home3.HomeFragment;

public final class RefreshRunnable implements Runnable {
    // Selects which of the bundled actions run() performs.
    public final int actionId;
    public final Object target;

    public RefreshRunnable(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.actionId;
        // actionId 0 passes false to loadPageState. TaskRunnable's actionId 0 makes the same call
        // with true.
        if (i == 0) {
            ((NewspaperView) this.target).loadPageState(false);
        } else if (i != 1) {
            HomeFragment homeFragment = (HomeFragment) this.target;
            HomeFragment.Companion companion = HomeFragment.companion;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(homeFragment, "this$0");
            SwipeRefreshLayout swipeRefreshLayout = homeFragment.swipeRefreshLayout;
            // With no swipe layout there is nothing to stop.
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        } else {
            ((CatalogManager) this.target).scheduleUpdate();
        }
    }
}
