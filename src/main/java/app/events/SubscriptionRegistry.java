/*
 * Holds one shared, mutable static map from string key to subscription factory.
 */
package app.events;

import java.util.HashMap;

public final class SubscriptionRegistry {
    public static HashMap<String, EventSubscription.SubscriptionFactory> subscriptions = new HashMap<>();
}
