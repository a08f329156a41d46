package app.tasks;

import observers.Subscription;

/** Stops a scheduled task when the subscription that started it ends. */
public interface Cancellable {
    void cancel(Subscription subscription);
}
