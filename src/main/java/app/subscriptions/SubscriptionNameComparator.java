/*
 * Orders subscriptions by title with String.compareTo, which is case-sensitive; ResultConsumer
 * uses the shared instance to sort a service's subscriptions.
 */
package app.subscriptions;

import java.util.Comparator;

import ixnotor.IxnoTorSubscription;

public final class SubscriptionNameComparator implements Comparator {

    public static final SubscriptionNameComparator INSTANCE = new SubscriptionNameComparator();

    @Override
    public final int compare(Object left, Object right) {
        IxnoTorSubscription first = (IxnoTorSubscription) left;
        IxnoTorSubscription second = (IxnoTorSubscription) right;
        return first.title.compareTo(second.title);
    }
}
