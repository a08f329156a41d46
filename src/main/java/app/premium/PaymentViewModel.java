/*
 * Drives the checkout of a paid issue. The order (a GetIssuesResponse) lives either in the
 * PaymentState inside issueState or in the issuesResponse field, and getIssuesResponse prefers the
 * former. Payment state (subscriptions plus trial offers) loads through RxJava chains kept in one
 * CompositeDisposable, and purchases start through BillingService. Results reach the screen
 * through LiveData fields and one-shot PaymentAction events on navigation. After a purchase,
 * handlePurchase asks the screen to confirm, then acknowledges or consumes it; the callback
 * classes route to onPurchaseComplete or navigateAfterPurchase, which end in finishPayment.
 */
package app.premium;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import accounts.ResponseConsumer;
import analytics.CallbackDispatcher;

import app.tracking.AnalyticsService;
import app.billing.BillingService;
import bus.EventBus;
import app.callbacks.MainCallback;
import app.callbacks.RadioDataValidator;
import app.callbacks3.PaymentStateConsumer;
import app.checks.TrialCheckConsumer;
import config.AppConfiguration;
import config.AppContext;
import app.analytics.SwitchingConsumer;
import app.content.SubscriptionApi;
import app.content.TrialEligibilityService;
import app.core.DefaultState;
import app.core.OrderHelper;
import app.core.Period;
import app.core.Resource;
import app.core.ResourceReader;
import app.core.SingleEventLiveData;
import app.mvi.ViewState;
import app.di2.AppContainer;
import app.handlers.ServiceIssuesConsumer;
import app.holders.UnknownBlockHolder;
import app.iap.SkuInfo;
import app.logging.LogMessageBuilder;
import app.offers.TrialOfferCombiner;
import app.purchase2.InAppPurchaseRequests;
import app.repositories.IssueRepository;
import app.repositories.SubscriptionsRepository;
import profile.UserProfileRepository;
import services.ServiceLocator;
import device.DeviceUtils;

import catalog.Publication;

import com.android.billingclient.api.Purchase;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;
import com.evsanor.pressreader.android.iap.IapProduct;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import events.ServiceEvent;
import events.ServicePair;

import java.text.SimpleDateFormat;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.maybe.MaybeCallbackObserver;
import timber.log.Timber;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.schedulers.Schedulers;

import purchase.Offer;
import purchase.OfferResult;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import kotlin.Unit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.collections.EmptyList;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Built by PaymentViewModel_Factory from nine dependencies. Most methods reach the order through
 * getIssuesResponse, which throws until restoreState has set issuesResponse or issueState carries
 * an order.
 */
public class PaymentViewModel extends ViewModel {
    public final IssueRepository issueRepository;
    public final SubscriptionsRepository subscriptionsRepository;
    public final UserProfileRepository userProfileRepository;
    public final BillingService billingService;
    public final TrialEligibilityService trialEligibilityService;
    public final AppConfiguration appConfiguration;
    public final InAppPurchaseRequests inAppDataSource;
    public final ResourceReader resourcesManager;
    public final AppContext userSettings;

    /**
     * Every Rx subscription this class starts is added here, so onCleared can stop pending
     * callbacks with one clear call.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * When this holds data, its PaymentState.issuesResponse wins over the issuesResponse field in
     * getIssuesResponse. findBundle reads only this order, and getFirstSubscription reads only its
     * offers.
     */
    public MutableLiveData<Resource<PaymentState>> issueState = new MutableLiveData<>();
    public final MutableLiveData<ContentType> contentTypeState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    /**
     * One-shot screen events. sendEvent uses setValue and so must run on the main thread;
     * restoreState uses postValue for Reset instead.
     */
    public final SingleEventLiveData<PaymentAction> navigation = new SingleEventLiveData<>();

    public final MutableLiveData<Bitmap> coverBitmap = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showSubscribe = new MutableLiveData<>();
    public final MutableLiveData<Boolean> issueInfoAvailable = new MutableLiveData<>();
    public final MutableLiveData<ViewState> mutableState = new MutableLiveData<>();

    /**
     * The order used when issueState has none. Only restoreState assigns it. navigateAfterPurchase
     * and the acknowledged-restore branch of handlePurchase read it directly and throw while it is
     * null.
     */
    public GetIssuesResponse issuesResponse;

    public NewspaperBundleInfo bundleInfo;

    /**
     * The same object as mutableState. handlePurchase posts DefaultState to it before submitting a
     * restored purchase to the server.
     */
    public final MutableLiveData<ViewState> state = mutableState;

    public Period issueSchedule;

    /**
     * How the purchase was started. purchaseProduct sets 8 for a subscription product and 5
     * otherwise. onBundleSelected sets 7 with bundle info and 6 without. onPurchaseComplete maps
     * this value to the confirmation screen type.
     */
    public int confirmationType;
    public Bundle bundle;
    /**
     * Set when a store purchase starts and cleared in onCleared.
     */
    public String productId;
    /**
     * Both start true in the constructor. restoreState reads showPremiumConfirmation back from the
     * saved bundle, defaulting to true. onPurchaseComplete uses it to choose between the
     * confirmation screen and direct navigation.
     */
    public boolean firstVisit, showPremiumConfirmation;
    /**
     * Chooses between the AuthorizeAccount and RegisterAccount screens in onBundleSelected.
     * restoreState sets it to true.
     */
    public boolean hasAccount;
    /**
     * When false, refreshPaymentState uses an empty subscription list instead of asking
     * SubscriptionsRepository. restoreState turns it off.
     */
    public boolean checkSubscription;
    public boolean initialized = true;
    public boolean paymentPending;

    /**
     * Restored in restoreState from the saved ordinal of ContentType.
     */
    public ContentType paymentType;

    /**
     * Taken from the AppContainer singleton at construction rather than injected, so it is fixed
     * for this instance's lifetime.
     */
    public final AnalyticsService analytics = AppContainer.getInstance().analytics;

    /** The billing service; the same object as billingService. */
    public final BillingService billing;

    /** Whether a missing plan is reported to the screen (ShowError). */
    public boolean notifyOnError = true;

    /** The progress of restoring purchases: DefaultState while it runs, then its success or error. */
    public final MutableLiveData<app.core.Result> restoreState = new MutableLiveData<>();

    /** The currency the payment options show their prices in ("" until a store price is known). */
    public final MutableLiveData<String> currency = new MutableLiveData<>("");

    /**
     * Every dependency is null-checked before assignment, so a null fails construction with the
     * parameter's name.
     */
    public PaymentViewModel(IssueRepository issueRepository,
                            SubscriptionsRepository subscriptionsRepository,
                            UserProfileRepository userProfileRepository,
                            BillingService billingService,
                            TrialEligibilityService trialEligibilityService,
                            AppConfiguration appConfiguration,
                            InAppPurchaseRequests inAppDataSource,
                            ResourceReader resourcesManager,
                            AppContext userSettings) {
        Intrinsics.checkNotNullParameter(issueRepository, "issueRepository");
        Intrinsics.checkNotNullParameter(subscriptionsRepository, "subscriptionsRepository");
        Intrinsics.checkNotNullParameter(userProfileRepository, "userProfileRepository");
        Intrinsics.checkNotNullParameter(billingService, "billingService");
        Intrinsics.checkNotNullParameter(trialEligibilityService, "trialEligibilityService");
        Intrinsics.checkNotNullParameter(appConfiguration, "appConfiguration");
        Intrinsics.checkNotNullParameter(inAppDataSource, "inAppDataSource");
        Intrinsics.checkNotNullParameter(resourcesManager, "resourcesManager");
        Intrinsics.checkNotNullParameter(userSettings, "userSettings");
        this.issueRepository = issueRepository;
        this.subscriptionsRepository = subscriptionsRepository;
        this.userProfileRepository = userProfileRepository;
        this.billingService = billingService;
        this.billing = billingService;
        this.trialEligibilityService = trialEligibilityService;
        this.appConfiguration = appConfiguration;
        this.inAppDataSource = inAppDataSource;
        this.resourcesManager = resourcesManager;
        this.userSettings = userSettings;
        new SimpleDateFormat("dd MMM yyyy", Locale.US);
        // These start true; restoreState then overrides checkSubscription and hasAccount, and
        // reloads showPremiumConfirmation from the bundle.
        checkSubscription = true;
        firstVisit = true;
        showPremiumConfirmation = true;
    }

    /**
     * Subscriptions are cleared before the billing service is released, so no pending Rx callback
     * is delivered after release.
     */
    @Override // androidx.lifecycle.ViewModel
    public void onCleared() {
        this.productId = null;
        this.disposables.clear();
        this.billingService.release();
    }

    /**
     * -1 is Activity.RESULT_OK. Request code 2000 finishes a purchase. Request code 2002 is the
     * account screen that onBundleSelected opens, and its result selects the service whose issues
     * load next. Any other code or result is ignored.
     */
    public final void onActivityResult(final int requestCode, int resultCode, Intent data) {
        Timber.Forest logger = Timber.Forest;
        logger.tag("Payment");
        // Logs the extras of the result Intent, or the text "null" when no Intent came back.
        logger.d(new StringBuilder().append("onActivityResult requestCode=").append(requestCode).append(", resultCode=").append(resultCode).append(", data=").append(data != null ? (Object) data.getExtras() : "null").toString());
        if (requestCode == 2000 && resultCode == -1) {
            onPurchaseComplete();
        } else if (requestCode == 2002 && resultCode == -1) {
            // The account screen can return the created service under extra_created_service; when
            // it is absent, the service manager's list is used instead.
            Service selectedService = (data != null ? (Service) data.getParcelableExtra("extra_created_service") : null);

            if (selectedService != null) {
                // The order is pointed at the returned service before its issues load.
                setService(selectedService);
                loadIssuesForService(selectedService);
            } else {
                final List<Service> serviceList = AppContainer.getInstance().getServiceManager().getServices();
                // With exactly one known service, its issues load at once. With none or several,
                // the screen is asked to choose via ChooseService, even when the list is empty.
                if (serviceList.size() == 1) {
                    loadIssuesForService(serviceList.get(0));
                } else {
                    // Invoked by the screen with the chosen service; a null choice fails the null
                    // check before any load.
                    final class ServiceChosenCallback extends Lambda implements Function1 {
                        ServiceChosenCallback() {
                            super(1);
                        }

                        @Override
                        public Object invoke(Object obj) {
                            Service service = (Service) obj;
                            Intrinsics.checkNotNullParameter(service, "it");
                            loadIssuesForService(service);
                            return Unit.INSTANCE;
                        }
                    }
                    sendEvent(new PaymentAction.ChooseService(serviceList, new ServiceChosenCallback()));
                }
            }
        }
    }

    /**
     * Rebuilds the view model from a saved Bundle and starts loading. It must run before methods
     * that read the order, because it is what assigns issuesResponse.
     */
    public final void restoreState(android.os.Bundle bundle) {
        checkSubscription = false;
        firstVisit = true;
        hasAccount = true;
        showPremiumConfirmation = false;
        // A new PurchaseListener is attached to billing before restorePurchases runs below, so
        // restored purchases reach this instance.
        this.billingService.purchaseListener = new PurchaseListener(this);
        issueState.postValue(new Resource.Loading<>());
        // A stored ordinal outside ContentType's range throws ArrayIndexOutOfBoundsException; a
        // missing key gives the first constant.
        paymentType = ContentType.values()[bundle.getInt("PaymentViewModelContentTypeKey", 0)];
        showPremiumConfirmation = bundle.getBoolean("PaymentViewModelPremiumConfirmationKey", true);

        GetIssuesResponse orderResponse = (GetIssuesResponse) bundle.getParcelable("get_issues_result");
        // A missing saved order is replaced by an empty one, so issuesResponse is non-null from
        // here on and getIssuesResponse stops throwing.
        if (orderResponse == null) {
            orderResponse = new GetIssuesResponse();
        }
        issuesResponse = orderResponse;
        issueSchedule = UnknownBlockHolder.readIssueSchedule(bundle, "PaymentViewModelIssueScheduleKey");

        // Restoring purchases runs only when the purchase config allows it.
        if (appConfiguration.purchaseConfig.restorePurchases) {
            billingService.restorePurchases();
        }

        // ServiceEvent posts are handled on the main thread. ServicePair posts first pass the
        // MainCallback filter, then are delivered on the main thread.
        this.disposables.add(EventBus.INSTANCE.observe(ServiceEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new CallbackDispatcher(this, 5)));
        CompositeDisposable compositeDisposable = this.disposables;
        Flowable servicePairs = EventBus.INSTANCE.observe(ServicePair.class);
        MainCallback callback = new MainCallback(this);
        compositeDisposable.add(servicePairs.filter(callback).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseConsumer(this, 7)));

        // The payment state reload starts first; then loading, Reset and the service and
        // issue-info flags are posted.
        refreshPaymentState(false);
        // Subscribe is offered when the service is not usable. A service name the manager does not
        // know counts as usable (see isServiceUsable).
        showSubscribe.postValue(!isServiceUsable());
        loading.postValue(Boolean.TRUE);

        navigation.postValue(PaymentAction.Reset.INSTANCE);
        issueInfoAvailable.postValue(hasIssueInfo());
    }

    /**
     * Posts loading, then builds two sources: subscriptions (empty when checkSubscription is
     * false) and an offer result. Both are handed to AdBlockHolder, which is run on the io
     * scheduler; the outcome reaches PaymentStateConsumer or PaymentErrorConsumer on the main
     * thread. dialogMode is passed through to both consumers.
     */
    public final void refreshPaymentState(boolean dialogMode) {
        loading.postValue(Boolean.TRUE);
        CompositeDisposable compositeDisposable = disposables;
        Service service = getIssuesResponse().service;
        // The order must already have a service; otherwise the null check throws before any
        // request.
        Intrinsics.checkNotNullExpressionValue(service, "getIssuesResponse.service");

        Single subscriptionsSingle = checkSubscription
                ? subscriptionsRepository.getSubscriptions(service, true)
                : Single.just(EmptyList.INSTANCE);

        Single offerResponseSingle;

        // If either the trial-disabled flag or trialFeatureEnabled is set, no offers or
        // eligibility are fetched and a fixed OfferResult is used.
        if (appConfiguration.trialConfig.disabled || isTrialFeatureEnabled()) {
            offerResponseSingle = Single.just(
                    new OfferResult(null, false, 3, null)
            );
        } else {
            // Otherwise offers and trial eligibility are fetched together, combined by
            // TrialOfferCombiner, then mapped by TrialCheckConsumer.
            offerResponseSingle = Single.zip(
                    SubscriptionApi.getOffers(service),
                    trialEligibilityService.checkEligibility(service),
                    new TrialOfferCombiner(this)
            ).map(new TrialCheckConsumer(this, 1));
        }
        compositeDisposable.add(
                offerResponseSingle
                        .flatMap(new AdBlockHolder(this, subscriptionsSingle, service))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new PaymentStateConsumer(this, dialogMode), new PaymentErrorConsumer(this, dialogMode, 0))
        );
    }

    /** The issue's order answer came (MultiCallback): the payment state loads, as refreshPaymentState does. */
    /** The order lists no issue (the screen shows its empty state). */
    public final MutableLiveData<Boolean> emptyState = new MutableLiveData<>();

    /**
     * Reads only the issuesResponse field, not issueState. It is false before restoreState or when
     * the order lists no issues.
     */
    public final boolean hasItems() {
        return issuesResponse != null && !issuesResponse.issues.isEmpty();
    }

    /** The user signed in to a service: the order is for it now, and its payment state loads again. */
    public final void onServiceChanged(Service service) {
        // setService writes into whichever order getIssuesResponse returns, and the reload then
        // reads that same service.
        setService(service);
        refreshPaymentState(false);
    }

    /**
     * Same as refreshPaymentState.
     */
    public final void finishLoading(boolean dialogMode) {
        refreshPaymentState(dialogMode);
    }

    /** The order the issue's answer is stored in, as MultiCallback names it. */
    public final GetIssuesResponse getIssuesHolder() {
        // Throws like getIssuesResponse when no order is held.
        return getIssuesResponse();
    }

    /** An order the server already grants ("result" 0): confirmed and opened as a purchase without a store item. */
    public final void showResult(Purchase purchase, Boolean restored, boolean navigate) {
        // Same as handlePurchase.
        handlePurchase(purchase, restored, navigate);
    }

    public final boolean isTrialFeatureEnabled() {
        return appConfiguration.purchaseConfig.trialFeatureEnabled;
    }

    /**
     * True goes straight to navigateAfterPurchase, which opens or downloads the issue. False goes
     * through onPurchaseComplete, which shows the confirmation screen when showPremiumConfirmation
     * is set.
     */
    public static final void proceedAfterAuth(PaymentViewModel viewModel, boolean showConfirmation) {
        if (showConfirmation) {
            viewModel.navigateAfterPurchase();
        } else {
            viewModel.onPurchaseComplete();
        }
    }

    /**
     * Nothing about the purchase is tracked when purchase is null. For each SKU, the first order
     * product with the same SKU has its price and currency tracked as revenue; SKUs with no
     * product are skipped. For example, SKUs [a, b] with one product for a at 4.99 USD give a
     * single trackRevenue(4.99, "USD").
     */
    public static final void trackPurchase(PaymentViewModel viewModel, Purchase purchase) {
        if (purchase != null) {
            for (String sku : purchase.getSkus()) {
                Iterable products = viewModel.getIssuesResponse().iapProducts;
                Intrinsics.checkNotNullExpressionValue(products, "getIssuesResponse.iapProducts");
                IapProduct product = null;
                for (Object item : products) {
                    SkuInfo skuInfo = ((IapProduct) item).skuInfo;
                    if (Intrinsics.areEqual(skuInfo != null ? skuInfo.sku : null, sku)) {
                        product = (IapProduct) item;
                        break;
                    }
                }
                if (product != null) {
                    AnalyticsService analytics = viewModel.analytics;
                    double price = product.price;
                    String currency = product.currency;
                    Intrinsics.checkNotNullExpressionValue(currency, "product.currency");
                    analytics.trackRevenue(price, currency);
                }
            }
        }
        // A trial purchase is tracked once for each SKU equal to the first offer's productId, when
        // that offer is a trial.
        Offer offer = viewModel.getFirstSubscription();
        if (purchase != null) {
            for (String sku : purchase.getSkus()) {
                if (offer != null && Intrinsics.areEqual(offer.productId, sku) && offer.isTrial()) {
                    viewModel.analytics.trackTrialPurchase();
                }
            }
        }
    }

    /**
     * Mutates the order returned by getIssuesResponse, which is issueState's order when present
     * rather than the field.
     */
    public final void setService(Service service) {
        getIssuesResponse().service = service;
    }

    /**
     * A restored purchase with no cid on the order goes to the server through
     * InAppPurchaseRequests, with results on the main thread. Every other case asks the screen to
     * confirm via ConfirmPurchase, and the callback continues only on true. A null restored flag
     * counts as not restored.
     */
    public final void handlePurchase(final Purchase purchase, final Boolean restored, final boolean navigate) {
        Timber.Forest logger = Timber.Forest;
        logger.tag("Payment");
        logger.d("order item=" + purchase);
        if (purchase != null && Intrinsics.areEqual(restored, Boolean.TRUE) && this.getIssuesResponse().getCid() == null) {
            mutableState.postValue(DefaultState.INSTANCE);
            InAppPurchaseRequests requests = inAppDataSource;
            Service service = getIssuesResponse().service;
            Intrinsics.checkNotNullExpressionValue(service, "getIssuesResponse.service");
            Disposable disposable = requests.submitPurchase(service, purchase)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new app.bundles.ResultConsumer(this, purchase, 1), new app.ui.dialog.ResultConsumer(this, 4));

            this.disposables.add(disposable);
        } else {
            // This order is handed to ConfirmPurchase; the callback below reads the order again
            // through getIssuesResponse when it runs.
            final GetIssuesResponse getIssuesResponse = this.getIssuesResponse();
            final class PurchaseConfirmationCallback extends Lambda implements Function1 {
                PurchaseConfirmationCallback() {
                    super(1);
                }

                @Override
                public Object invoke(Object obj) {
                    // Continues only when the screen answers true; a null answer throws on
                    // unboxing.
                    if ((Boolean) obj) {
                        if (purchase != null) {
                            RadioDataValidator.putBoolean2(userSettings.preferences, "need_to_show_splash_login", false);
                            if (Intrinsics.areEqual(restored, Boolean.TRUE)) {
                                if (purchase.isAcknowledged()) {
                                    Timber.Forest logger = Timber.Forest;
                                    logger.d(LogMessageBuilder.create(logger, "Payment", "item already acknowledged: ").append(getIssuesResponse().getTitle()).append(' ').append(getIssuesResponse().getIssueDate()).append(' ').toString());
                                    // Reads the field rather than getIssuesResponse.
                                    // navigateAfterPurchase also reads the field, so the purchased
                                    // flag set here is the one it checks, and it sends OpenIssue.
                                    GetIssuesResponse response = issuesResponse;
                                    if (response == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("_getIssueResponse");
                                        throw null;
                                    }
                                    response.purchased = true;
                                    proceedAfterAuth(PaymentViewModel.this, true);
                                } else {
                                    // A restored, unacknowledged purchase is acknowledged first;
                                    // PurchaseCompletedAction then navigates and tracks it.
                                    billingService.acknowledge(purchase, new PurchaseCompletedAction(PaymentViewModel.this, navigate, purchase));
                                }
                            } else {
                                // A purchase that is not restored is consumed;
                                // PurchaseFallbackAction then navigates only if the order has a
                                // cid.
                                billingService.consume(purchase, new PurchaseFallbackAction(PaymentViewModel.this, navigate, purchase));
                            }
                        } else {
                            Timber.Forest logger = Timber.Forest;
                            logger.d(LogMessageBuilder.create(logger, "Payment", "item purchased-3: ").append(getIssuesResponse().getTitle()).append(' ').append(getIssuesResponse().getIssueDate()).toString());
                            // With no purchase object, the confirmed order proceeds with the
                            // caller's navigate flag.
                            proceedAfterAuth(PaymentViewModel.this, navigate);
                        }
                    }
                    return Unit.INSTANCE;
                }
            }
            sendEvent(new PaymentAction.ConfirmPurchase(getIssuesResponse, purchase, new PurchaseConfirmationCallback()));
        }
    }

    /**
     * Posts a ServiceRequest with the order's service and cid on the EventBus, then sends Finish.
     */
    public final void finishPayment() {
        EventBus.INSTANCE.post(new OrderHelper.ServiceRequest(getIssuesResponse().service, getIssuesResponse().getCid()));
        sendEvent(new PaymentAction.Finish(-1));
    }

    /**
     * setValue must run on the main thread; callers off that thread would need postValue.
     */
    public final void sendEvent(PaymentAction action) {
        navigation.setValue(action);
    }

    /**
     * A bundle with a store product is bought through purchaseProduct. Otherwise, an authorized
     * service opens the bundle. Without authorization, the account screen opens with request code
     * 2002, and its result comes back in onActivityResult.
     */
    public final void onBundleSelected(Activity activity, Bundle issueBundle, NewspaperBundleInfo bundle) {
        this.bundle = issueBundle;
        bundleInfo = bundle;
        // 7 when bundle info is given and 6 otherwise; purchaseProduct below replaces this with 5
        // or 8 when the bundle has a store product.
        confirmationType = bundle != null ? 7 : 6;
        IapProduct iapProduct = issueBundle.iapProduct;
        if (iapProduct != null) {
            purchaseProduct(activity, iapProduct);
        }
        if (iapProduct == null) {
            boolean purchased = false;
            // The service manager's copy of the service is preferred, since its authorization may
            // be newer; the order's own service is the fallback.
            Service service = AppContainer.getInstance().getServiceManager().getService(getIssuesResponse().service.getName());
            if (service == null) {
                service = getIssuesResponse().service;
            }
            if (service.isAuthorized()) {
                purchased = true;
            }

            if (!purchased) {
                android.os.Bundle args = new android.os.Bundle();
                args.putBoolean("return_to_payment", true);
                args.putParcelable("get_issues_result", getIssuesResponse());
                // The order travels in the arguments under get_issues_result, and
                // return_to_payment is set to true.
                PaymentAction.ScreenKind targetScreen = hasAccount
                        ? PaymentAction.ScreenKind.AuthorizeAccount
                        : PaymentAction.ScreenKind.RegisterAccount;
                sendEvent(new PaymentAction.OpenScreen(targetScreen, args, 2002));
            }
            if (purchased) {
                navigateToIssue();
            }
        }
    }

    /**
     * confirmationType and productId are set before the store flow starts. Any exception from
     * billing is only logged, and trackPurchaseStarted still runs afterwards.
     */
    public final void purchaseProduct(Activity activity, IapProduct product) {
        this.confirmationType = product.subscription ? 8 : 5;
        try {
            this.productId = product.productId;
            this.billingService.purchase(activity, product);
        } catch (Exception e) {
            Timber.Forest.e(e);
        }
        // findBundle gives null when issueState has no order or the order has no cid.
        this.analytics.trackPurchaseStarted(app.tracking.AnalyticsTracker.PurchaseItem.from(product), findBundle());
    }

    /**
     * Opens the confirmation screen, or navigates directly when showPremiumConfirmation is off,
     * then calls finishPayment.
     */
    public final void onPurchaseComplete() {
        if (showPremiumConfirmation) {
            Bundle purchaseBundle = this.bundle;
            NewspaperBundleInfo bundleInfo = this.bundleInfo;
            android.os.Bundle args = new android.os.Bundle();
            int type = this.confirmationType;
            // Confirmation screen variant depends on how the purchase was started
            int result = 2;
            // confirmationType maps to the screen type as follows: 3 and 5 give 2, 4 and 8 give 1,
            // and 7 gives 2 only when the bundle has a subscription, otherwise 1. Any other value,
            // including 6 and 0, gives 0. For example, a 7 for a bundle with no subscription gives
            // 1.
            if (type != 3) {
                if (type != 4) {
                    if (type != 5) {
                        if (type != 7) {
                            if (type == 8) {
                                result = 1;
                            } else {
                                result = 0;
                            }
                        } else if (!(purchaseBundle != null && purchaseBundle.hasSubscription())) {
                            result = 1;
                        }
                    }
                } else {
                    result = 1;
                }
            }
            args.putInt("PremiumConfirmationFragmentType", result);
            args.putBoolean("INCLUDE_SUPPLEMENTS", getIssuesResponse().includeSupplements);
            args.putBoolean("SKIP_DOWNLOAD", getIssuesResponse().skipDownload);
            NewspaperInfo info = null;
            String serviceKey = null;
            // Bundle info wins: it supplies the cid, date and current service, and replaces
            // issueSchedule with its periodicity. Otherwise the order is used only when both its
            // cid and date are set. Failing both, a null NEWSPAPER_INFO is passed.
            if (bundleInfo != null) {
                info = new NewspaperInfo();
                info.cid = bundleInfo.cid;
                info.issueDate = bundleInfo.date;
                Service service = ServiceLocator.getCurrentService();
                info.serviceName = service != null ? service.getName() : serviceKey;
                issueSchedule = bundleInfo.periodicity;
            } else if (getIssuesResponse().getCid() != null && getIssuesResponse().getIssueDate() != null) {
                info = new NewspaperInfo();
                info.cid = getIssuesResponse().getCid();
                info.issueDate = getIssuesResponse().getIssueDate();
                Service service = getIssuesResponse().service;
                info.serviceName = service != null ? service.getName() : serviceKey;
            }
            args.putParcelable("NEWSPAPER_INFO", info);
            Period period = issueSchedule;
            // The schedule is passed as its ordinal, or -1 when none is known.
            args.putInt("ISSUE_SCHEDULE_KEY", period != null ? period.ordinal() : -1);

            sendEvent(new PaymentAction.OpenScreen(PaymentAction.ScreenKind.Confirmation, args, -1));
        } else {
            navigateAfterPurchase();
        }
        finishPayment();
    }

    /**
     * Reads the field directly, so it throws if restoreState never ran. A purchased order opens;
     * an unpurchased one downloads unless skipDownload is set. Not purchased with skipDownload
     * gives no navigation, only finishPayment.
     */
    public final void navigateAfterPurchase() {
        GetIssuesResponse response = issuesResponse;
        if (response == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_getIssueResponse");
            throw null;
        }
        if (response.purchased) {
            sendEvent(new PaymentAction.OpenIssue(response));
        } else if (!response.skipDownload) {
            sendEvent(new PaymentAction.DownloadIssue(response));
        }
        finishPayment();
    }

    /**
     * Sends ShowBundle for the stored bundle and info with the order's service and the order
     * itself.
     */
    public final void navigateToIssue() {
        sendEvent(new PaymentAction.ShowBundle(null, this.bundle, this.bundleInfo, getIssuesResponse().service, getIssuesResponse()));
    }

    /**
     * Posts loading, then loads the service's issues and delivers them to ServiceIssuesConsumer on
     * the main thread. The observer is added to disposables, so onCleared cancels it. An empty
     * result completes without calling the consumer.
     */
    public final void loadIssuesForService(Service service) {
        loading.postValue(Boolean.TRUE);
        CompositeDisposable compositeDisposable = disposables;
        Maybe source = SubscriptionApi.loadIssues(service);
        Scheduler scheduler = AndroidSchedulers.mainThread();
        Maybe scheduled = source.observeOn(scheduler);

        ServiceIssuesConsumer consumer = new ServiceIssuesConsumer(this, service, 2);
        MaybeCallbackObserver observer = new MaybeCallbackObserver<>(consumer, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
        scheduled.subscribe(observer);
        compositeDisposable.add(observer);
    }

    /**
     * issueState's order first, then the field. With neither, it throws
     * UninitializedPropertyAccessException naming _getIssueResponse.
     */
    public final GetIssuesResponse getIssuesResponse() {
        GetIssuesResponse getIssuesResponse;
        Resource<PaymentState> resourceValue = issueState.getValue();
        if (resourceValue != null) {
            PaymentState paymentState = resourceValue.getData();
            if (paymentState != null && (getIssuesResponse = paymentState.issuesResponse) != null) {
                return getIssuesResponse;
            }
        }
        GetIssuesResponse response = this.issuesResponse;
        if (response != null) {
            return response;
        }
        Intrinsics.throwUninitializedPropertyAccessException("_getIssueResponse");
        throw null;
    }

    /**
     * The first offer of the current PaymentState; null when there is no state, no list or an
     * empty list.
     */
    public final Offer getFirstSubscription() {
        List<Offer> list;
        PaymentState paymentState;
        Resource<PaymentState> resourceValue = issueState.getValue();
        if (resourceValue != null) {
            paymentState = resourceValue.getData();
        } else {
            paymentState = null;
        }
        if (paymentState != null && (list = paymentState.offers) != null) {
            if (!(!list.isEmpty())) {
                list = null;
            }
            if (list != null) {
                return list.get(0);
            }
        }
        return null;
    }

    /**
     * Looks only at issueState's order, ignoring the field. A null cid gives null without asking
     * the catalog.
     */
    public final Publication findBundle() {
        String cid;
        Publication publication;
        Resource<PaymentState> resourceValue = issueState.getValue();
        GetIssuesResponse res = null;
        if (resourceValue != null) {
            PaymentState paymentState = resourceValue.getData();
            if (paymentState != null) {
                res = paymentState.issuesResponse;
            }
        }
        if (res != null) {
            cid = res.getCid();
        } else {
            cid = null;
        }
        if (cid != null) {
            publication = AppContainer.getInstance().getCatalog().findPublication(null, cid);
        } else {
            publication = null;
        }
        return publication;
    }

    /**
     * True only when the order has both a cid and an issue date.
     */
    public final boolean hasIssueInfo() {
        return getIssuesResponse().getCid() != null && getIssuesResponse().getIssueDate() != null;
    }

    /**
     * A service name the manager doesn't know counts as usable; otherwise the manager's copy
     * decides.
     */
    public final boolean isServiceUsable() {
        Service reloadedService = AppContainer.getInstance().getServiceManager().findService(getIssuesResponse().service.getName());
        return reloadedService != null ? reloadedService.isUsable() : true;
    }

    /** Loads the order's payment state again. */
    public void reload() {
        refreshPaymentState(false);
    }

    /** The publication of the order (null without a cid). */
    public final Publication getPublication() {
        return findBundle();
    }

    /** Buys a bundle (for one title when bundleInfo is given). */
    public final void purchaseBundle(Activity activity, Bundle bundle, NewspaperBundleInfo bundleInfo) {
        onBundleSelected(activity, bundle, bundleInfo);
    }
}
