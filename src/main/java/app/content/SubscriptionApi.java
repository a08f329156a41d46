/*
 * Loads and exposes the user's subscription state for a service as RxJava sources.
 * loadSubscription sends the get-subscription-status XML request with listeners that fill one
 * SubscriptionState, stores the result on the service, and announces it on the event bus. The
 * other methods wrap a status source or that load in Maybe and Single types on the io scheduler,
 * and getOffers maps the repository's plans to offers.
 */
package app.content;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import com.google.gson.annotations.Expose;
import com.evsanor.pressreader.android.core.Service;

import bus.EventBus;
import app.core.SubscriptionState;
import events.UserSubscriptionLoadedEvent;
import tasks.SubscriptionStatusSource;

import java.util.Objects;

public final class SubscriptionApi {
    public static io.reactivex.Maybe createSubscriptionSource(Service service) {
        SubscriptionStatusSource libraryActions = new SubscriptionStatusSource(service);
        // Maybe.fromCallable completes empty when the callable returns null, so a missing status
        // reaches callers as an empty Maybe, not as an error.
        io.reactivex.Maybe actionDispatcher = io.reactivex.Maybe.fromCallable(libraryActions);
        Scheduler irrelevantReasonListener = Schedulers.io();
        Objects.requireNonNull(irrelevantReasonListener, "scheduler is null");
        return actionDispatcher.subscribeOn(irrelevantReasonListener);
    }

    public static Single<SubscriptionState> observeSubscription(Service service) {
        // loadSubscription returns null on failure. Single.fromCallable turns a null result into
        // an error, so subscribers see a failed load as an error.
        return Single.fromCallable(() -> loadSubscription(service)).subscribeOn(Schedulers.io()).map(state -> (SubscriptionState) state);
    }

    public static Single<Boolean> hasPremiumAccess(Service service) {
        io.reactivex.Maybe createSubscriptionSource = createSubscriptionSource(service);
        SubscriptionState subscriptionState = new SubscriptionState();
        io.reactivex.Maybe delegateSource = io.reactivex.Maybe.just(subscriptionState);
        // An empty status source is replaced with a fresh default SubscriptionState before
        // SourceMapper.fieldMapper maps it, so this Single always gets a state to map.
        return new SingleMap<>(createSubscriptionSource.switchIfEmpty(delegateSource).toSingle(), SourceMapper.fieldMapper);
    }

    public static SubscriptionState loadSubscription(Service service) {
        SubscriptionState subscriptionState = new SubscriptionState();
        NdRequest request = new NdRequest("get-subscription-status", false);
        try {
            // Both listeners must be registered before the request is sent, because the response
            // is parsed while sendRequestWithTimeouts runs.
            request.responseElement.getChild("account-status").setStartElementListener(new AccountStatusListener(subscriptionState));
            request.responseElement.getChild("bundles").getChild("bundle").setStartElementListener(new BundleInfoListener(subscriptionState));
            request.sendRequestWithTimeouts(service, null, 3000, 30000);
            // The service fields are updated and the event is posted only after the request
            // succeeds. On any throwable the service keeps its previous subscription, and null is
            // returned.
            service.subscription = subscriptionState;
            service.unlimitedAccess = subscriptionState.unlimitedAccount;
            EventBus.instance.post(new UserSubscriptionLoadedEvent(service, subscriptionState));
            return subscriptionState;
        } catch (Throwable th) {
            Timber.e(th);
            return null;
        }
    }

    /**
     * The plans the service's user can buy (get-subscription-plans), as offers for the payment
     * screen.
     */
    public static Single<java.util.List<purchase.Offer>> getOffers(Service service) {
        android.content.Context context = app.di2.AppContainer.getInstance().appContext;
        app.repositories.SubscriptionsRepository repository = app.repositories.SubscriptionsRepository.create(context);
        return repository.getSubscriptions(service, false).map(plans -> {
            java.util.List<purchase.Offer> offers = new java.util.ArrayList<>();
            for (com.evsanor.pressreader.android.registration.Subscription plan : plans) {
                // Each plan becomes one offer through Offer.FACTORY, in the repository's order.
                offers.add(purchase.Offer.FACTORY.create(plan));
            }
            return offers;
        });
    }

    /**
     * What the service's account may read now: its subscription status (get-subscription-status),
     * nothing when it can't be read.
     */
    public static io.reactivex.Maybe<SubscriptionState> loadIssues(Service service) {
        return createSubscriptionSource(service);
    }

    /** The service's profile, built and kept on the service (services.ServiceProfiles). */
    public static app.core.ServiceProfile createProfile(Service service) {
        return services.ServiceProfiles.load(service);
    }

    public static final class ExternalAccount {
        @Expose
        public String externalId;
        @Expose
        public String provider;
    }
}
