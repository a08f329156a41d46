package billing;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.registration.Subscription;

import java.util.List;

import app.repositories.SubscriptionsRepository;
import io.reactivex.Single;

/**
 * The subscription plans the trial flow offers a service's user (get-subscription-plans, read
 * anew each time): the plan with a promo campaign is the trial.
 */
public final class SubscriptionProvider {
    public final SubscriptionsRepository repository;

    public SubscriptionProvider(SubscriptionsRepository repository) {
        this.repository = repository;
    }

    /** The service's plans; the promo code is the one the eligibility answer named (the server marks its plan). */
    public Single<List<Subscription>> loadOffers(Service service, String promoCode) {
        return repository.getSubscriptions(service, true);
    }
}
