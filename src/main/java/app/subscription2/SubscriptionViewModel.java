/*
 * Backs a subscription screen. It holds the active Service and exposes loading, availability,
 * bundle and dialog state through LiveData, while RxJava runs the requests. setCurrentService
 * combines that service's remote subscription updates with bundle details and hands the result to
 * an ActionDispatcher, and resetState drops the service and disposes those loads. Listeners for
 * subscription state and event-bus messages stay in disposables until onCleared. Per-service loads
 * stay in loadDisposables, so a reset clears them without losing the listeners.
 */
package app.subscription2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Pair;
import kotlin.collections.EmptyList;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import com.jakewharton.rxrelay2.BehaviorRelay;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.bundles.BundleCatalogLoader;
import app.bundles.ItemRemover;
import bus.EventBus;
import app.catalog.BundleProduct;
import config.AppConfiguration;
import app.content.ActionDispatcher;
import app.content.CancelBundleTask;
import app.core.ErrorAction;
import app.core.ErrorEvent;
import app.core.Resource;
import app.core.ResourceReader;
import app.core.SubscriptionState;
import app.di2.AppContainer;
import app.library2.ServiceSubjectCache;
import app.mapping.Mapper;
import app.subscription.SubscriptionManager;
import app.ui3.ActionConsumer;
import errors.ErrorHandler;
import ixnotor.IxnoTorSubscription;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import events.ServiceFlag;
import events.ServicePair;

import java.util.List;
import java.util.Objects;

public final class SubscriptionViewModel extends ViewModel {
    public final BundleCatalogLoader bundleRepository;
    public final ResourceReader resourcesManager;
    public final ServiceSubjectCache subscriptionRepository;
    /**
     * Holds the listeners set up in the constructor; these are cleared only in onCleared.
     */
    public final CompositeDisposable disposables;
    /**
     * Holds per-service work (combined loads and bundle requests); resetState and onCleared both
     * clear it.
     */
    public final CompositeDisposable loadDisposables;
    public final MutableLiveData<Resource<CompositeViewModel>> bundlesLiveData;
    public final MutableLiveData<Boolean> serviceAvailableLiveData;
    public final MutableLiveData<Boolean> loadingLiveData;
    public final MutableLiveData<Resource<List<IxnoTorSubscription>>> bundleSubscriptionsLiveData;
    public final MutableLiveData<ErrorEvent> dialogLiveData;
    public Service currentService;

    public final AppConfiguration appConfig;
    /**
     * This is read once at construction, so a later change to the bundles config has no effect on
     * this instance.
     */
    public final boolean hasFeatureFlag;

    public SubscriptionViewModel(BundleCatalogLoader bundleRepo,
                          ResourceReader resourcesManager,
                          ServiceSubjectCache subscriptionRepository) {
        this.bundleRepository = bundleRepo;
        this.resourcesManager = resourcesManager;
        this.subscriptionRepository = subscriptionRepository;
        disposables = new CompositeDisposable();
        loadDisposables = new CompositeDisposable();
        bundlesLiveData = new MutableLiveData<>();
        serviceAvailableLiveData = new MutableLiveData<>();
        loadingLiveData = new MutableLiveData<>();
        bundleSubscriptionsLiveData = new MutableLiveData<>();
        dialogLiveData = new MutableLiveData<>();
        this.appConfig = AppContainer.getInstance().getAppConfiguration();
        this.hasFeatureFlag = appConfig.bundles.enabled;

        // This must run after both CompositeDisposables and every LiveData exist, because
        // resetState posts to the LiveData and clears loadDisposables.
        resetState();

        // If the error handler returns true for the current subscription state,
        // observeSubscriptions is started once with no callbacks kept.
        if (ErrorHandler.handleSubscriptionError(SubscriptionManager.subjectState.getValue())) {
            SubscriptionManager.observeSubscriptions().subscribe();
        }

        // Each of these three streams is observed on the main thread, so the observers can touch
        // view state directly.
        disposables.add(SubscriptionManager.subjectState
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriptionStateObserver(this, 0)));

        disposables.add(EventBus.INSTANCE.ofType(ServiceFlag.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ServiceFlagObserver(this, 0)));

        disposables.add(EventBus.INSTANCE.ofType(ServicePair.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActionConsumer(this, 1)));

        // A stored active service starts loading right away; with none, the reset state from above
        // stays in place.
        final Service s = AppContainer.getInstance().getDataStorage().getActiveService();
        if (s != null)
            setCurrentService(s);
    }

    @Override
    public final void onCleared() {
        disposables.clear();
        loadDisposables.clear();
    }

    public final void subscribeToBundle(BundleProduct bp, CompositeViewModel compositeVM) {
        // The service is copied into a local, so the work below keeps using the service that was
        // current at call time, even if currentService changes later.
        final Service service = currentService;
        if (service == null) {
            return;
        }

        loadingLiveData.postValue(true);
        final int userProductId = bp.userProductId;
        final CancelBundleTask task = new CancelBundleTask(userProductId, service);
        // The task runs on an io thread; ItemRemover runs on the main thread after success and
        // before the completion handler.
        final Completable completable = Completable.fromAction(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new ItemRemover(service, bundleRepository, userProductId));
        final ResponseHandler onComplete = new ResponseHandler(this, 0);
        final BundleSubscribeCallback onError = new BundleSubscribeCallback(this, bp, compositeVM);
        // CallbackCompletableObserver takes the error consumer first and then the completion
        // action.
        final CallbackCompletableObserver observer = new CallbackCompletableObserver(onError, onComplete);
        completable.subscribe(observer);
        // Because the observer is tracked here, resetState or onCleared dispose it, so neither
        // callback fires after that.
        loadDisposables.add(observer);
    }

    /**
     * This uses postValue, so it can be called from any thread, but getValue keeps returning the
     * old values until the main thread runs the posted updates.
     */
    public final void resetState() {
        currentService = null;
        bundlesLiveData.postValue(null);
        serviceAvailableLiveData.postValue(false);
        loadingLiveData.postValue(false);
        bundleSubscriptionsLiveData.postValue(null);
        loadDisposables.clear();
    }

    public final boolean isBundleSubscribed(String cid, String serviceName) {
        // Position of the first subscription matching both the cid and the service name.
        int index = -1;
        // Example: for items [A(cid "x", service "s1"), B(cid "x", service "s2")] and arguments
        // ("x", "s2"), the loop stops with index 1.
        final Resource<List<IxnoTorSubscription>> resource = bundleSubscriptionsLiveData.getValue();
        if (resource != null) {
            final List<IxnoTorSubscription> items = resource.getData();
            if (items != null) {
                int position = 0;
                for (IxnoTorSubscription v : items) {
                    if (Objects.equals(v.cid, cid) && Objects.equals(v.serviceName, serviceName)) {
                        index = position;
                        break;
                    }
                    position++;
                }
            }
        }

        IxnoTorSubscription subscription = null;
        if (index != -1) {
            // The LiveData is read a second time to fetch the matching element; the method returns
            // true only when a match was found and its element is non-null.
            final Resource<List<IxnoTorSubscription>> current = bundleSubscriptionsLiveData.getValue();
            if (current != null) {
                final List<IxnoTorSubscription> items = current.getData();
                if (items != null) {
                    subscription = items.get(index);
                }
            }
        }

        return subscription != null;
    }

    public final void showErrorDialog(String errorText, Runnable retryAction) {
        final String title = resourcesManager.getStringResource(R.string.error_dialog_title);
        // A null errorText falls back to the generic server error string.
        final String message = errorText == null ? resourcesManager.getStringResource(R.string.error_contacting_server) : errorText;

        final String retryBtnStr = resourcesManager.getStringResource(R.string.btn_retry);
        final String mainBtnStr = resourcesManager.getStringResource(R.string.btn_cancel);

        // The primary button is labelled with the retry text and runs retryAction; the secondary
        // button is labelled cancel and has no action.
        ErrorAction mainAction = new ErrorAction(retryBtnStr, retryAction);
        ErrorAction secondaryAction = new ErrorAction(mainBtnStr, null);
        ErrorEvent event = new ErrorEvent(title, message, mainAction, secondaryAction);
        dialogLiveData.postValue(event);
    }

    public final void authenticateAndRetry(String cid, Service service, boolean reportContents) {
        loadingLiveData.postValue(true);
        // The loading flag is cleared on both outcomes; only an error posts a dialog, whose retry
        // repeats this call with the same arguments.
        SubscriptionManager.updateSubscription(cid, false, reportContents, false, service, new SubscriptionManager.SubscriptionCallback() {
            @Override
            public void onSuccess() {
                loadingLiveData.postValue(false);
            }

            @Override
            public void onError(String errorMessage) {
                loadingLiveData.postValue(false);
                showErrorDialog(errorMessage, new RetryDownloadTask(SubscriptionViewModel.this, cid, service, reportContents));
            }
        });
    }

    public final void setCurrentService(Service service) {
        currentService = service;

        // Example: a registered-user service gives false, an unregistered one gives true, and null
        // gives false.
        final boolean isServiceAvailable = currentService != null &&
                !currentService.isRegisteredUser();

        serviceAvailableLiveData.postValue(isServiceAvailable);
        bundleRepository.refresh();

        // With the feature flag off, a relay that already holds an empty success state stands in
        // for bundle details, so combineLatest can emit as soon as subscription updates arrive.
        Observable bundles = hasFeatureFlag ?
                bundleRepository.bundleDetailsState :
                BehaviorRelay.createDefault(new Resource.SuccessState<>(EmptyList.INSTANCE, false));

        // Each call adds one more combined stream to loadDisposables, and those streams stay alive
        // until a reset or onCleared.
        loadDisposables.add(
                Observable
                .combineLatest(subscriptionRepository.bindRemoteUpdates(service), bundles, Mapper.INSTANCE)
                        .subscribe(
                                new ActionDispatcher(this, service, 1)
                        )
        );
    }

    /**
     * A value pair of the user's subscription state and the bundle products paired with their
     * bundles; equals and hashCode compare both fields and treat nulls as equal.
     */
    public static final class CompositeViewModel {
        public final SubscriptionState userSubscription;
        public final List<Pair<BundleProduct, Bundle>> bundleSubscriptions;

        public CompositeViewModel(SubscriptionState userSubscription,
                           List<Pair<BundleProduct, Bundle>> bundleSubscriptions) {
            this.userSubscription = userSubscription;
            this.bundleSubscriptions = bundleSubscriptions;
        }

        @Override
        public final String toString() {
            return "CompositeViewModel(userSubscription=" +
                    this.userSubscription +
                    ", bundleSubscriptions=" +
                    this.bundleSubscriptions +
                    ')';
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof CompositeViewModel)) return false;
            final CompositeViewModel other = (CompositeViewModel) o;
            if (!Objects.equals(this.userSubscription, other.userSubscription)) return false;
            if (!Objects.equals(this.bundleSubscriptions, other.bundleSubscriptions))
                return false;
            return true;
        }

        @Override
        public final int hashCode() {
            final Object $userSubscription = this.userSubscription;
            // Example: if both fields are null, the result is 0 * 31 + 0 = 0.
            int result = ($userSubscription == null ? 0 : $userSubscription.hashCode()) * 31;
            final Object $bundleSubscriptions = this.bundleSubscriptions;
            return result + ($bundleSubscriptions == null ? 0 : $bundleSubscriptions.hashCode());
        }
    }
}
