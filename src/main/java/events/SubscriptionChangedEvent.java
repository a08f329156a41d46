package events;

import com.evsanor.pressreader.android.core.Service;

/** Posted on the event bus when the service's subscription changed. */
public final class SubscriptionChangedEvent {
    public final Service service;

    public SubscriptionChangedEvent(Service service) {
        this.service = service;
    }
}
