/*
 * Runs one of two deferred actions picked by kind: kind 0 deletes a subscription, and any other
 * kind counts an article read and reports reading milestones. target is cast to the type that kind
 * expects, so the two must be built to match. SubscriptionsViewModel uses kind 0 as the background
 * step of subscribe.
 */
package app.subscriptions;

import app.ixdadex.IxdaDexViewModel;
import app.di2.AppContainer;
import ixnotor.IxnoTorSubscription;
import app.subscription.SubscriptionManager;
import prefs.PreferenceUtils;
import io.reactivex.functions.Action;
import config.AppContext;

public final class ArticleReadTask implements Action {

    public final int kind;
    public final Object target;

    public ArticleReadTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                IxnoTorSubscription subscription = (IxnoTorSubscription) this.target;
                SubscriptionManager.deleteSubscription(subscription, false, true);
                break;
            }
            default: {
                IxdaDexViewModel ixdaDexViewModel = (IxdaDexViewModel) this.target;
                AppContext appContext = AppContainer.getInstance().getAppContext();
                // The stored counter is read, incremented and written back, e.g. a stored 9
                // becomes 10, which fires the ten-reads event if its flag is not yet set.
                int readsCount = appContext.preferences.getInt("article_reads_count", 0) + 1;
                appContext.preferences.edit().putInt("article_reads_count", readsCount).apply();
                // each reading milestone is reported only once
                if (readsCount >= 30 && !appContext.preferences.getBoolean("article_30_reads", false)) {
                    ixdaDexViewModel.eventTracker.onThirtyArticlesRead();
                    PreferenceUtils.putBoolean(appContext.preferences, "article_30_reads", true);
                } else if (readsCount >= 10 && !appContext.preferences.getBoolean("article_10_reads", false)) {
                    ixdaDexViewModel.eventTracker.onTenArticlesRead();
                    PreferenceUtils.putBoolean(appContext.preferences, "article_10_reads", true);
                }
                // isPendingLoad is set on every run, whether or not a milestone was reported.
                ixdaDexViewModel.isPendingLoad = true;
                break;
            }
        }
    }
}
