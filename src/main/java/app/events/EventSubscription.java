package app.events;

/**
 * A subscription ends through either onCancel or onComplete.
 */
public interface EventSubscription {
    void onCancel();
    void onComplete();

    interface SubscriptionFactory {
        EventSubscription create();
    }
}
