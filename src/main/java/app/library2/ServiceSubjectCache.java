package app.library2;

import accounts.ActionConsumer;
import accounts.ErrorStateConsumer;
import accounts.ResultConsumer;
import analytics.CallbackDispatcher;
import android.content.Context;
import app.analytics.CallbackHandler;
import app.content.SubscriptionApi;
import app.core.Resource;
import app.core.ServiceManager;
import app.core.SubscriptionState;
import app.util.FlowUtils;
import bus.EventBus;
import com.evsanor.pressreader.android.core.Service;
import events.ServiceFlag;
import events.ServicePair;
import events.ServiceRef;
import events.UserSubscriptionLoadedEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds one subject per Service in a plain HashMap. An entry stays until pruneSubjects finds its
 * service gone from serviceSource.
 */
public final class ServiceSubjectCache {

    public final Context context;
    public final ServiceManager serviceSource;
    public final to.a_2 disposables;
    public final HashMap subjects;

    public ServiceSubjectCache(Context context, ServiceManager serviceSource) {

        this.context = context;
        this.serviceSource = serviceSource;

        disposables = new to.a_2();
        subjects = new HashMap();

        // All four bus subscriptions and every load started in bindRemoteUpdates go into the same
        // disposables container.
        disposables.a(EventBus.INSTANCE.listen(ServicePair.class)
                .j(so.a_2.a())
                .k(new CallbackDispatcher(this, 3)));

        disposables.a(EventBus.INSTANCE.listen(ServiceFlag.class)
                .j(so.a_2.a())
                .k(new ErrorStateConsumer(this, 4)));

        disposables.a(EventBus.INSTANCE.listen(UserSubscriptionLoadedEvent.class)
                .j(so.a_2.a())
                .k(new app.ui.dialog.ResultConsumer(this, 2)));

        disposables.a(EventBus.INSTANCE.listen(ServiceRef.class)
                .j(so.a_2.a())
                .k(new CallbackHandler(this, 3)));
    }

    /**
     * Drops subjects whose service is no longer in serviceSource.getAllServices(). Removal goes
     * through the entry iterator because removing from the map inside this loop would throw
     * ConcurrentModificationException.
     */
    public final void pruneSubjects() {

        List<Service> list = serviceSource.getAllServices();
        Iterator iterator = subjects.entrySet().iterator();

        while (iterator.hasNext()) {

            Object key = ((Map.Entry<?, ?>) iterator.next()).getKey();

            // Matching uses Service.equals, so a key only survives if an equal instance is still
            // listed.
            if (!list.contains(key)) {
                iterator.remove();
            }
        }
    }

    /**
     * Returns the subject at once; the load result or error is pushed into it later by the
     * consumers created below.
     */
    public final op.a_2<Resource<SubscriptionState>> bindRemoteUpdates(Service service) {

        Intrinsics.f(service, "service");

        op.a_2<Resource<SubscriptionState>> subject = getOrCreateSubject(service);

        // Only starts a request when the cached value asks for (re)loading.
        if (FlowUtils.needsLoading(subject.t())) {

            // The value is replaced before the request starts. A second call made while this load
            // is pending checks the new value, not the one that triggered this load.
            subject.c(new Resource.EmptyState<>(null, 3));

            to.a_2 localDisposables = disposables;
            ro.u_2 single = SubscriptionApi.observeSubscription(service)
                    .u(so.a_2.a());

            ResultConsumer consumer = new ResultConsumer(this, service, subject, 1);
            ActionConsumer error = new ActionConsumer(this, service, subject, 1);

            yo.g_2 resultSubscriber = new yo.g_2<>(consumer, error);

            single.d(resultSubscriber);

            localDisposables.a(resultSubscriber);
        }

        return subject;
    }

    /**
     * A new subject starts in LoadingState and is stored before it is returned, so every later
     * call for an equal service gets the same instance.
     */
    public final op.a_2<Resource<SubscriptionState>> getOrCreateSubject(Service service) {

        Intrinsics.f(service, "service");

        op.a_2 relay = findSubject(service);

        if (relay == null) {

            relay = op.a_2.s(new Resource.LoadingState<>());

            subjects.put(service, relay);
        }

        return relay;
    }

    /**
     * Returns null for a service that was never requested or has been pruned.
     */
    public final op.a_2<Resource<SubscriptionState>> findSubject(Service service) {
        Intrinsics.f(service, "service");
        return (op.a_2) subjects.get(service);
    }
}
