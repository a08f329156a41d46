package tasks;

import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

import app.content.SubscriptionApi;
import app.core.SubscriptionState;

/**
 * The service's subscription state as the server reports it now; null (no value) when it can't
 * be read.
 */
public final class SubscriptionStatusSource implements Callable<SubscriptionState> {
    public final Service service;

    public SubscriptionStatusSource(Service service) {
        this.service = service;
    }

    @Override
    public SubscriptionState call() {
        return SubscriptionApi.loadSubscription(service);
    }
}
