/*
 * BiConsumer for a value-or-error result. It writes the subscription's productId and type to the
 * Appboy user as the SubscriptionName and SubscriptionType custom attributes.
 */
package app.analytics;

import kotlin.jvm.internal.Intrinsics;
import com.appboy.AppboyUser;

import app.core.SubscriptionState;

public final class SubscriptionAttributesCallback implements io.reactivex.functions.BiConsumer {
    public final AnalyticsTracker tracker;
    public final AppboyUser user;

    public SubscriptionAttributesCallback(AnalyticsTracker analyticsTracker, AppboyUser appboyUser) {
        this.tracker = analyticsTracker;
        this.user = appboyUser;
    }

    @Override
    public final void accept(Object result, Object failure) {
        AnalyticsTracker analyticsTracker = this.tracker;
        AppboyUser appboyUser = this.user;
        SubscriptionState subscriptionState = (SubscriptionState) result;
        Throwable error = (Throwable) failure;
        Intrinsics.checkNotNullParameter(analyticsTracker, "this$0");
        Intrinsics.checkNotNullParameter(appboyUser, "$it");
        // A null state, as delivered on failure, writes nothing; the error argument is neither
        // logged nor rethrown.
        if (subscriptionState != null) {
            appboyUser.setCustomUserAttribute("SubscriptionName", subscriptionState.productId);
            appboyUser.setCustomUserAttribute("SubscriptionType", subscriptionState.type);
        }
    }
}
