/*
 * Caches one BehaviorSubject of subscription state per Service, so every caller for a service
 * shares its latest value. A subject is created on first use with a LoadingState default.
 * bindRemoteUpdates, which load just calls, starts a remote fetch when FlowUtils.needsLoading says
 * the cached value needs one, and hands the subject to the result and error consumers. Four
 * event-bus listeners set up in the constructor are observed on the main thread. pruneSubjects
 * drops entries for services the ServiceManager no longer lists.
 */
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
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.subjects.BehaviorSubject;

public final class ServiceSubjectCache {

    public final Context context;
    public final ServiceManager serviceSource;
    public final CompositeDisposable disposables;
    /**
     * Keyed by Service, so a lookup depends on Service equality and hashing.
     */
    public final HashMap subjects;

    public ServiceSubjectCache(Context context, ServiceManager serviceSource) {

        this.context = context;
        this.serviceSource = serviceSource;

        disposables = new CompositeDisposable();
        subjects = new HashMap();

        // Every bus listener and every fetch is added to disposables, so disposing it stops the
        // event streams and any pending requests together.
        disposables.add(EventBus.INSTANCE.listen(ServicePair.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackDispatcher(this, 3)));

        disposables.add(EventBus.INSTANCE.listen(ServiceFlag.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorStateConsumer(this, 4)));

        disposables.add(EventBus.INSTANCE.listen(UserSubscriptionLoadedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new app.ui.dialog.ResultConsumer(this, 2)));

        disposables.add(EventBus.INSTANCE.listen(ServiceRef.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackHandler(this, 3)));
    }

    /**
     * Keeps an entry only if getAllServices contains a Service equal to its key; all other entries
     * are removed through the iterator, which is safe while iterating.
     */
    public final void pruneSubjects() {

        List<Service> list = serviceSource.getAllServices();
        Iterator iterator = subjects.entrySet().iterator();

        while (iterator.hasNext()) {

            Object key = ((Map.Entry<?, ?>) iterator.next()).getKey();

            if (!list.contains(key)) {
                iterator.remove();
            }
        }
    }

    public final BehaviorSubject<Resource<SubscriptionState>> bindRemoteUpdates(Service service) {

        Intrinsics.checkNotNullParameter(service, "service");

        BehaviorSubject<Resource<SubscriptionState>> subject = getOrCreateSubject(service);

        // Only starts a request when the cached value asks for (re)loading.
        if (FlowUtils.needsLoading(subject.getValue())) {

            // The subject moves to an EmptyState before the request starts, so subscribers see
            // that state until the consumers, which are given the same subject, deliver a result.
            subject.onNext(new Resource.EmptyState<>(null, 3));

            CompositeDisposable localDisposables = disposables;
            Single single = SubscriptionApi.observeSubscription(service)
                    .observeOn(AndroidSchedulers.mainThread());

            ResultConsumer consumer = new ResultConsumer(this, service, subject, 1);
            ActionConsumer error = new ActionConsumer(this, service, subject, 1);

            ConsumerSingleObserver resultSubscriber = new ConsumerSingleObserver(consumer, error);

            single.subscribe(resultSubscriber);

            localDisposables.add(resultSubscriber);
        }

        return subject;
    }

    /** The service's subscription state, loaded again when it asks for it (bindRemoteUpdates). */
    public final BehaviorSubject<Resource<SubscriptionState>> load(Service service) {
        return bindRemoteUpdates(service);
    }

    public final BehaviorSubject<Resource<SubscriptionState>> getOrCreateSubject(Service service) {

        Intrinsics.checkNotNullParameter(service, "service");

        BehaviorSubject relay = findSubject(service);

        if (relay == null) {

            // The default value lets a new subscriber get LoadingState at once, before any fetch
            // has run.
            relay = BehaviorSubject.createDefault(new Resource.LoadingState<>());

            subjects.put(service, relay);
        }

        return relay;
    }

    public final BehaviorSubject<Resource<SubscriptionState>> findSubject(Service service) {
        Intrinsics.checkNotNullParameter(service, "service");
        // Returns null for a service never requested, or one already removed by pruneSubjects.
        return (BehaviorSubject) subjects.get(service);
    }
}
