package schedulers;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The IO scheduler (Schedulers.io()) under the names that OrderHelper, SubscriptionManager and
 * AccountDetailsFragment (purchase and subscription files, left whole) subscribe on.
 */
public final class FeaturedContentRequest {
    public static final Scheduler io = Schedulers.io();
    public static final Scheduler SCHEDULER = io;

    private FeaturedContentRequest() {
    }
}
