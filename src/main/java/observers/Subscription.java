package observers;

/** A running subscription to a source of events (what a Cancellable is told about when it ends). */
public interface Subscription {
}
