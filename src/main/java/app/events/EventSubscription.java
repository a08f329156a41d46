package app.events;

/**
 * A subscription ends through either onCancel or onComplete.
 */
public interface EventSubscription {
    void onCancel();
    void onComplete();

    /** Gives the subscription up: it ends as cancelled. */
    default void release() {
        onCancel();
    }

    interface SubscriptionFactory {
        EventSubscription create();
    }
}
