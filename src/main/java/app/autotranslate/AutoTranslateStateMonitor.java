/*
 * Derives one on/off translation state from network reachability, the hotzone state, the current
 * service's authorization and subscription, and configuration, then pushes it into enabledState
 * and the repository's per-view flags. The constructor seeds the state with false and subscribes
 * to hotzone changes, reachability changes and three event-bus streams, keeping every disposable
 * in subscriptions. The two change listeners call onServiceChecked, which either loads a missing
 * subscription first or recomputes at once through updateAutoTranslateState. The repository is
 * exposed under several field and getter names, all holding the same instance.
 */
package app.autotranslate;

import accounts.CallbackDispatcher;

import app.download3.AuthErrorConsumer;
import bus.EventBus;
import app.content.SubscriptionApi;
import app.core.ReachabilityMonitor;
import app.core.SubscriptionState;
import catalog.DispatchingConsumer;
import callbacks.HotzoneController;
import services.ServiceLocator;
import config.AppConfiguration;
import app.subscription.SubscriptionCallback;
import app.analytics.TaggedConsumer;

import com.evsanor.pressreader.android.core.Service;

import events.ServicePair;
import events.ServiceRef;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.subjects.BehaviorSubject;

import io.reactivex.Scheduler;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;

public final class AutoTranslateStateMonitor {
    public final AppConfiguration appConfiguration;
    public final AutoTranslationRepository autoTranslationRepository;
    /** The same repository, under the article view's name for its saved translations. */
    public final AutoTranslationRepository translations;
    /** The same repository, under the flow screens' name (PurchaseConsumeHandler). */
    public final AutoTranslationRepository repository;
    /**
     * Holds the latest computed state; as a BehaviorSubject it hands its last value to each new
     * subscriber.
     */
    public final BehaviorSubject<Boolean> enabledState;
    public final HotzoneController hotzoneController;
    public final ReachabilityMonitor reachabilityService;
    /**
     * Owns every subscription this monitor makes, including the subscription loads that
     * onServiceChecked adds later.
     */
    public CompositeDisposable subscriptions;

    public AutoTranslateStateMonitor(ReachabilityMonitor reachabilityService, HotzoneController hotzoneController, AppConfiguration appConfiguration, AutoTranslationRepository autoTranslationRepository) {
        super();
        Intrinsics.checkNotNullParameter(reachabilityService, "reachabilityService");
        Intrinsics.checkNotNullParameter(hotzoneController, "hotzoneController");
        Intrinsics.checkNotNullParameter(appConfiguration, "appConfiguration");
        Intrinsics.checkNotNullParameter(autoTranslationRepository, "autoTranslationRepository");
        this.reachabilityService = reachabilityService;
        this.hotzoneController = hotzoneController;
        this.appConfiguration = appConfiguration;
        this.autoTranslationRepository = autoTranslationRepository;
        this.translations = autoTranslationRepository;
        this.repository = autoTranslationRepository;
        this.enabledState = BehaviorSubject.create();
        this.subscriptions = new CompositeDisposable();
        // Seeded before any listener is registered, so readers see false rather than no value
        // until the first recompute.
        this.enabledState.onNext(Boolean.FALSE);
        this.subscriptions.add(hotzoneController.subscribe(new HotzoneChangeListener(this)));
        this.subscriptions.add(reachabilityService.subscribe(new ReachabilityChangeListener(this)));
        // Bus events are moved to the main thread before they reach their consumers; errors on
        // this stream go to AuthErrorConsumer.NO_OP, and errors on the next two go to
        // IgnoreErrorConsumer, which drops them.
        this.subscriptions.add(EventBus.INSTANCE.listen(ServiceRef.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new DispatchingConsumer(this, 4), AuthErrorConsumer.NO_OP));
        this.subscriptions.add(EventBus.INSTANCE.listen(ServicePair.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new TaggedConsumer(this, 3), IgnoreErrorConsumer.INSTANCE));
        this.subscriptions.add(EventBus.INSTANCE.listen(AutoTranslationEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackDispatcher(this, 5), IgnoreErrorConsumer.INSTANCE));
    }

    /** The reading (translation) permission, as the article navigator reads it: this monitor. */
    public final AutoTranslateStateMonitor readingPreferences = this;

    /** Translation may be offered while the monitor's state is on (online, authorized, subscribed). */
    public final boolean getReadingAllowed() {
        // Compares against TRUE, so a subject with no value also reads as not allowed.
        return Boolean.TRUE.equals(enabledState.getValue());
    }

    /** The auto-translation settings this monitor follows. */
    /** The auto-translation settings the article pager looks translations up in. */
    public final AutoTranslationRepository getPageMetrics() {
        return autoTranslationRepository;
    }

    public final AutoTranslationRepository getAutoTranslation() {
        return autoTranslationRepository;
    }

    /**
     * Recomputes the state, first loading the current service's subscription when the service has
     * none.
     */
    public final void onServiceChecked() {
        Service service = ServiceLocator.getCurrentService();
        // A null service skips the load and is recomputed straight away; there it counts as
        // neither authorized nor subscribed.
        if (service != null && service.subscription == null) {
            CompositeDisposable subscriptions = this.subscriptions;
            io.reactivex.Maybe subscriptionSource = SubscriptionApi.createSubscriptionSource(service);
            Scheduler scheduler = AndroidSchedulers.mainThread();
            io.reactivex.Maybe dsrSubscriptionSingle = subscriptionSource.observeOn(scheduler);
            // The loaded subscription is handled by SubscriptionCallback on the main thread, and
            // its disposable joins the others.
            io.reactivex.disposables.Disposable observer = dsrSubscriptionSingle.subscribe(new SubscriptionCallback(this, 4));
            subscriptions.add(observer);
        } else {
            this.updateAutoTranslateState();
        }
    }

    /**
     * Computes the state as false when offline. Otherwise access comes from an active hotzone,
     * from an authorized service while authorization is enabled in configuration, or from an
     * active subscription, and translation must also be enabled in configuration. Example: online,
     * no hotzone, authorization disabled, active subscription and translation enabled gives true.
     */
    public final void updateAutoTranslateState() {
        boolean isOffline = this.reachabilityService.isOffline();
        boolean z;
        if (isOffline) {
            z = false;
        } else {
            boolean allowed = true;
            if (!this.hotzoneController.state.isActive()) {
                Service service = ServiceLocator.getCurrentService();
                SubscriptionState subscription = service != null ? service.subscription : null;
                allowed = (this.appConfiguration.authorization.enabled && service != null && service.isAuthorized())
                        || (subscription != null && subscription.active);
            }
            z = allowed && this.appConfiguration.translation.enabled;
        }
        // Emits only on change, so subscribers never receive the same value twice in a row.
        if (!Intrinsics.areEqual(this.enabledState.getValue(), Boolean.valueOf(z))) {
            this.enabledState.onNext(Boolean.valueOf(z));
        }
        AutoTranslationRepository repository = this.autoTranslationRepository;
        // The repository flags are rewritten on every call, even when the state did not change.
        // Example: autoTranslationTypes 2 gives article details true and text view false; 3 turns
        // both on.
        if (z) {
            // Bit 0 enables the text view, bit 1 the article details view
            int translateServiceConfig = repository.appConfiguration.translation.autoTranslationTypes;
            boolean textViewEnabled = (translateServiceConfig & 1) == 1;
            boolean articleDetailsEnabled = (translateServiceConfig & 2) == 2;
            repository.enabledByType.put(ReadingViewType.ARTICLE_DETAILS, Boolean.valueOf(articleDetailsEnabled));
            repository.enabledByType.put(ReadingViewType.TEXT_VIEW, Boolean.valueOf(textViewEnabled));
            return;
        }
        repository.enabledByType.put(ReadingViewType.ARTICLE_DETAILS, Boolean.FALSE);
        repository.enabledByType.put(ReadingViewType.TEXT_VIEW, Boolean.FALSE);
    }
}
