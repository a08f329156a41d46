/*
 * Drives the ordering of a publication's issue. The issue and service are fixed in the shared
 * OrderState by setIssue or init, with selectService choosing among the services that carry the
 * title. requestIssues then asks the server on the io scheduler, and handleIssuesResponse branches
 * on the answer's result code. The next step may be the payment screen, the sign-in dialog, a
 * purchase confirmation, an info alert or an error dialog. Flags such as loading, isLong and
 * fromLibrary are kept between those steps, and dismissCallback learns the outcome once. release()
 * disposes every request and bus subscription started here.
 */
package app.core;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import app.library2.ClientConfigRepository;
import app.library2.ServiceSubjectCache;
import app.tracking.AnalyticsTracker;
import auth.dialog.AuthProvider;
import config.AppConfiguration;
import app.content.NdRequest;
import app.content.SubscriptionApi;
import app.core.DatabaseHelper;
import database.NewspaperProvider;
import app.di2.AppContainer;
import app.dialogs.AdBlockHolder;
import app.download.IssueKey;
import bus.EventBus;
import callbacks.HotzoneController;
import app.hotzone.LocalIssueCallable;
import app.inject.InstanceProvider;
import app.install.DialogActionListener;
import app.download.Issue;
import app.download.MyLibraryCatalog;
import logging.Logger2;
import ui.transitions.FragmentFactory;
import app.core.CancelClickListener2;
import app.callbacks3.DialogOkListener;
import app.orders.LocalIssueErrorHandler;
import app.orders.LocalIssueMapper;
import app.orders.LoggingErrorConsumer;
import app.progress.ProgressTransformer;
import app.reader.OpenIssueConsumer;
import app.reader.ServiceRequestHandler;
import accounts.TaskHandler;
import app.ui.dialog.ResponseHandler;
import app.result.ResultHandler;
import app.selection.IssueSelection;
import services.ServiceLocator;
import app.logging.LogMessageBuilder;
import catalog.Publication;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.CustomProfilesManager;
import com.evsanor.pressreader.android.core.analytics.customprofiles.ProfileUpdateConsumer;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import io.reactivex.Single;
import schedulers.MainSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleResumeNext;
import schedulers.FeaturedContentRequest;

public final class OrderHelper {
    public final OrderState orderState;
    public final UserNotification analytics;
    public final MyLibraryCatalog issueLookup;
    /**
     * Holds every request and bus subscription started here. Once release() has disposed it,
     * anything added later is disposed immediately, as RxJava's CompositeDisposable does.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public final HotzoneController catalogService;
    public final ClientConfigRepository libraryProvider;
    public final ServiceSubjectCache appSettings;

    public final InstanceProvider<CustomProfilesManager> profileProvider;
    public final AnalyticsTracker database;
    public final FragmentFactory navigator;
    public final NewspaperProvider cacheManager;
    public final AppConfiguration userState;

    public Activity activity;
    /** The navigation controller the order flow opens screens and links through. */
    public final ui.transitions.FragmentFactory fragmentFactory = AppContainer.getInstance().getPageController();

    /**
     * Told at most once: notifyDismiss clears it right after calling it, and release drops it
     * without calling it.
     */
    public DismissCallback dismissCallback;

    public boolean fromLibrary;
    public boolean fromPremium;
    public boolean fromTrial;
    public boolean isLong;
    public OrderObserver orderObserver;
    public boolean processAfterSignIn;
    public boolean showSingleIssueAsLatest;
    public NewspaperInfo newspaperInfo;
    public IssueSelection pendingSelection;
    public OrderCallback resultCallback;
    /**
     * Set when an issue request or local open starts. openLocalIssue refuses to start while it is
     * true. The closing error dialog in handleIssuesResponse appears only after a branch has
     * cleared it.
     */
    public boolean loading;
    public boolean dialogShown;

    /** Posted on the event bus when an order of an issue changed (bought, cancelled). */
    public static final class OrderChangedEvent {
        public final String cid;

        public OrderChangedEvent(String cid) {
            this.cid = cid;
        }
    }

    /**
     * Events of this type are picked up by the bus subscription that openPayment sets up and
     * handed to ServiceRequestHandler on the main thread.
     */
    public static final class ServiceRequest {
        public Service service;
        public String key;

        public ServiceRequest(Service service, String key) {
            this.key = key;
            this.service = service;
        }
    }

    /**
     * Shared order state. code and issueDate identify the issue, while service and edition say
     * through which service and subscription it is reached. setIssue, init and selectService fill
     * it; the response handling below reads it.
     */
    public static final class OrderState {
        public String code;
        public IssueDateInfo issueDate;
        public boolean confirmed;
        public boolean alreadyOrdered;
        public Service service;
        public SubscriptionState edition;
        public boolean purchased;
        public SubscriptionApi.ExternalAccount subscription;
        /** The service picked for signing in to (cleared once the sign-in ends). */
        public Service selectedService;
        /** The order screen's (OemOrderFragment) names: the title's cid (code), its service profile, */
        public String cid;
        public ServiceProfile profile;
        /** whether the title is subscribed (the switch), the switch's pending value and its supplements flag, */
        public boolean isSubscribed;
        public boolean isChecked;
        public boolean isPaid;
        /** The purchase flow's flags: a premium order, a preview. */
        public boolean isPremium, isPreview;
        /** The store purchase behind the order (its token is checked with the store before it counts). */
        public IssueOrderInfo issueOrderInfo = new IssueOrderInfo();
        /** and the (service, cid) pair of the shown issue once it is known (the calendar loads its dates). */
        public android.util.Pair<Service, String> first;
    }

    public static final class IssueOrderInfo {
        public String purchaseToken;
    }

    public interface OrderCallback {
        void onSuccess(GetIssuesResponse response);

        void onFailure(GetIssuesResponse response);
    }

    public interface OrderObserver {
    }

    public interface DismissCallback {
        void onDismiss(boolean isCancelled);

        /** The awaited issue is there (success) or the wait ended without it: the order goes on as completed or not. */
        default void onFinished(boolean success) {
            onDismiss(success);
        }
    }

    /**
     * Keeps the collaborators and starts with an empty OrderState. The issue and service are
     * filled in later by setIssue, init or selectService.
     */
    public OrderHelper(Activity activityIn, NewspaperProvider localDataProvider, HotzoneController catalogService,
                       AppConfiguration userState, MyLibraryCatalog issueLookup, FragmentFactory navigator, UserNotification analytics,
                       AnalyticsTracker database, InstanceProvider<CustomProfilesManager> profileProvider, ClientConfigRepository libraryProvider,
                       ServiceSubjectCache cache) {
        activity = activityIn;
        cacheManager = localDataProvider;
        this.catalogService = catalogService;
        this.userState = userState;
        this.issueLookup = issueLookup;
        this.navigator = navigator;
        this.analytics = analytics;
        this.database = database;
        this.profileProvider = profileProvider;
        this.libraryProvider = libraryProvider;
        this.appSettings = cache;
        orderState = new OrderState();
    }

    /**
     * Chooses orderState.service and edition for the publication and appends the usable services
     * to availableServices. Candidates are the services in the newspapers rows for the cid that
     * the provider's service cache knows. A candidate is usable when the settings report it
     * available, it is enabled and it has a subscription, either its own or one loaded through
     * SubscriptionApi. The requested service wins when usable. Then, in order: a remembered
     * preferred id, the first non-synced service meeting the minimum priority, and the fallbacks
     * below.
     */
    public static void selectService(Publication publication, Service service, List<Service> availableServices, OrderState orderState) {
        NewspaperProvider provider = AppContainer.getInstance().getNewspaperProvider();
        String cid = publication.cid;
        // Services that carry this publication
        LinkedList<Service> services = new LinkedList<>();
        Cursor cursor = DatabaseHelper.query(AppContainer.getInstance().dbHelper.getReadableDatabase(), "newspapers", null,
                "cid=?", new String[]{String.valueOf(cid)}, null);
        if (cursor != null) {
            try {
                int columnIndex = cursor.getColumnIndex("service_id");
                while (cursor.moveToNext()) {
                    Service item = provider.serviceCache.get(cursor.getLong(columnIndex));
                    if (item != null) {
                        services.add(item);
                    }
                }
            } finally {
                cursor.close();
            }
        }

        // With no candidate rows, orderState and availableServices are left untouched.
        if (!services.isEmpty()) {
            // The requested service wins when it is usable
            for (Service item : services) {

                // Identity comparison: only the very same Service object counts as the requested
                // one.
                if (item != service || !AppContainer.getInstance().getSettingsRepository().isAvailable(item) || !item.enabled) {
                    continue;
                }
                SubscriptionState subscription = item.subscription != null ? item.subscription : SubscriptionApi.loadSubscription(item);
                if (subscription == null) continue;
                availableServices.add(item);
                orderState.service = item;
                orderState.edition = subscription;
                break;
            }

            // The search below runs only while orderState.service is still null, so a service
            // already set on entry stays when the requested one is not usable.
            if (orderState.service == null) {
                // The preference is keyed by orderState.code rather than the publication's cid, so
                // code needs to be set first. A missing key yields -1, which the ps > 0 test never
                // matches.
                long ps = AppContainer.getInstance().getServerConfig().preferences.getLong("Order-PreferService-" + orderState.code, -1);
                Service priority = null;
                Service cv = null;
                for (Service service1 : services) {
                    if (!AppContainer.getInstance().getSettingsRepository().isAvailable(service1) || !service1.enabled) {
                        continue;
                    }

                    SubscriptionState subscription = service1.subscription != null ? service1.subscription : SubscriptionApi.loadSubscription(service1);
                    if (subscription == null) continue;

                    availableServices.add(service1);
                    // A match on the preferred id overwrites any service chosen earlier in this
                    // loop, so the preference wins whatever its position.
                    if (ps > 0 && ps == service1.serviceId) {
                        orderState.service = service1;
                        orderState.edition = subscription;
                    } else {
                        // Synced services are not chosen in this loop. cv ends up holding the last
                        // synced one seen.
                        if (service1.synced) {
                            cv = service1;
                            continue;
                        }
                        // Only the first non-synced service that meets the minimum is taken. Later
                        // qualifying ones, and those below the minimum, go to priority, which
                        // keeps the last of them. For example, with A synced, B at priority 5 and
                        // C at 1, and a minimum of 3, B is chosen, cv is A and priority is C.
                        if (subscription.priority >= AppContainer.getInstance().getAppConfiguration().services.minimumPriority && orderState.service == null) {
                            orderState.service = service1;
                            orderState.edition = subscription;
                        } else priority = service1;
                    }
                }
                // Fall back to the synced service, then any other, then the first usable one
                if (orderState.service == null) {
                    // Here edition comes from the service's own subscription field, not from one
                    // loaded by SubscriptionApi.
                    if (cv != null && (AppContainer.getInstance().getFeatures().libraryProvider.isEnabled()
                            || cv.subscription.priority >= AppContainer.getInstance().getAppConfiguration().services.minimumPriority)) {
                        orderState.service = cv;
                        orderState.edition = orderState.service.subscription;
                    } else {
                        if (priority != null) {
                            orderState.service = priority;
                            orderState.edition = priority.subscription;
                        } else if (availableServices.size() > 0) {
                            orderState.service = availableServices.get(0);
                            orderState.edition = availableServices.get(0).subscription;
                        }
                    }
                }
            }
        }
    }

    /** Ends the order flow: the dismiss callback learns whether the order completed. */
    public final void completeCallback(boolean completed) {
        notifyDismiss(completed);
    }

    /**
     * A second call, or a call after release, does nothing because the callback is cleared after
     * its first use.
     */
    public final void notifyDismiss(boolean cancelled) {
        DismissCallback callback = dismissCallback;
        if (callback != null) {
            callback.onDismiss(cancelled);
            dismissCallback = null;
        }
    }

    /** The purchase flow's (app.openflow.PurchaseFlow) flags of the order it hands over before startOrder. */
    public boolean isFree, isTrial, isOffline, isDownloaded, isLocked, isTablet;

    /** The purchase flow's name for openIssue: the order starts with the issue request. */
    public final void startOrder() {
        openIssue();
    }

    /** Asks the server for the issue again, with the purchase confirmed or not. */
    public final void proceed(boolean confirmed) {
        // The flag stays in orderState for every later request; nothing here resets it.
        orderState.confirmed = confirmed;
        requestIssues();
    }

    /** Opens the issue: its access is requested from the server (which leads to the reader or to payment). */
    public final void openIssue() {
        // The request is under way until an answer clears it: an answer that ends in an error shows it only then.
        loading = true;
        // Unlike openLocalIssue there is no loading guard, so each call starts another request.
        requestIssues();
    }

    /** Signing in is offered (the authorization dialog). */
    public final void login() {
        showAuthorization(null);
    }

    /** The server's answer to the issue request (TaskHandler, ResultHandler). */
    public final void handleResponse(GetIssuesResponse response, ResponseException exception) {
        handleIssuesResponse(response, exception);
    }

    /** Same as release(): its requests are disposed. */
    public final void dispose() {
        release();
    }

    public final void release() {
        // After this, requests started later by requestIssues or openPayment are disposed as soon
        // as they are added.
        disposables.dispose();
        if(dismissCallback!= null){
            dismissCallback = null;
        }
    }

    /**
     * Opens the issue through the local-issue chain. It returns at once while another open is
     * loading or the activity is finishing. LocalIssueCallable runs on the io scheduler and
     * LocalIssueMapper turns its result into the next Single. LocalIssueErrorHandler supplies the
     * fallback on error, a progress dialog is shown meanwhile, and OpenIssueConsumer gets the
     * result on the main thread.
     */
    public final void openLocalIssue() {
        if (loading || activity.isFinishing()) return;
        loading = true;

        Single issueService = new SingleResumeNext<>(
                new SingleFlatMap<>(new SingleFromCallable<>(new LocalIssueCallable(this, 2)), new LocalIssueMapper(this, 0)),
                new LocalIssueErrorHandler(this, 0))
                .subscribeOn(FeaturedContentRequest.io)
                .compose(new ProgressTransformer<>(activity, R.string.dlg_opening))
                .observeOn(MainSchedulers.mainThread());

        // An error that still gets past the resume handler goes to RxJava's global error handler,
        // not to this class.
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new OpenIssueConsumer(this, 2), Functions.ON_ERROR_MISSING);
        issueService.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * Shows the server's subscription-behaviour value through AdBlockHolder for the order's
     * current service. The holder is marked not cancelable before it is built.
     */
    public final void showSubscriptionBehaviour(String subscriptionBehavior) {
        AdBlockHolder holder = new AdBlockHolder(activity);
        holder.cancelable = false;
        holder.service = orderState.service;
        holder.build().show(subscriptionBehavior);
    }

    public final boolean isPaymentEnabled() {
        return userState.payments.enabled;
    }

    /**
     * Turns the server's answer into the next step. Without data, the exception's message, or else
     * the generic ordering error, is shown. Otherwise the result code decides: 3 leads to payment
     * or sign-in, 10 depends on the subscription's state, 6 and 7 carry a request-access-result
     * detail code, and any other code grants access. Branches that end the flow return. Those that
     * break fall through to the error dialog at the end, which appears only when loading is false.
     */
    public final void handleIssuesResponse(GetIssuesResponse getIssuesResponse, ResponseException exception) {
        final HashMap<String, String> responseData = getIssuesResponse == null ? null : getIssuesResponse.data;
        Service service = orderState.service;
        // The generic message; some branches below replace it before the closing error dialog.
        String errorMessage = activity.getString(R.string.error_ordering_issue);

        if (responseData != null) {
            String result = responseData.get("result");
            if (result != null) {
                switch (result) {
                    case "3":
                        // With payments enabled, the payment screen opens straight away and
                        // loading is left set.
                        if (isPaymentEnabled()) {
                            showPayment(getIssuesResponse);
                            return;
                        }
                        // With a price, sign-in-enabled apps that put payments first open payment,
                        // and the others offer sign-in. Without a price, the generic error
                        // follows.
                        if (responseData.get("price") != null) {
                            loading = false;
                            if (userState.account.signInEnabled && userState.settings.paymentsFirst) {
                                openPayment(getIssuesResponse, false);
                            } else {
                                showAuthorization(getIssuesResponse);
                            }
                            return;
                        }
                        loading = false;
                        break;
                    case "10":
                        // The server's own account text is shown as is, and its OK button hands
                        // the response to RetryIssuesListener.
                        if (!TextUtils.isEmpty(responseData.get("external-service-response"))) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle(activity.getString(R.string.account_status));
                            builder.setMessage(responseData.get("external-service-response"));
                            builder.setPositiveButton(R.string.btn_ok, new RetryIssuesListener(this, getIssuesResponse));
                            builder.show();
                        } else if (service == null || service.subscription == null || service.isAnonymous() || service.subscription.active) {
                            if (getIssuesResponse.issues.isEmpty()) {
                                showAuthorization(getIssuesResponse);
                            } else {
                                openPayment(getIssuesResponse, false);
                            }
                        } else if (userState.purchases.enabled) {
                            if (isPaymentEnabled()) {
                                showPayment(getIssuesResponse);
                            } else {
                                String priceFormatted = responseData.get("price-formatted");
                                if (priceFormatted != null) {
                                    confirmPurchase(activity.getString(R.string.dlg_confirm_issue_purchase, priceFormatted), getIssuesResponse);
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setTitle(activity.getString(R.string.account_status));
                                    builder.setMessage(activity.getString(R.string.dlg_inactive_subscription));
                                    builder.setPositiveButton(activity.getString(R.string.btn_ok), new DialogOkListener(this, 1));
                                    builder.show();
                                }
                            }
                        } else if (!TextUtils.isEmpty(responseData.get("subscription-behaviour"))) {
                            showSubscriptionBehaviour(responseData.get("subscription-behaviour"));

                        } else if (orderState.subscription != null && !TextUtils.isEmpty(orderState.subscription.externalId)) {
                            // An external account authorizes through the "library" auth provider
                            // with the account's externalId. The provider's id goes to
                            // ExternalAuthCallback, and a returned disposable is tracked so
                            // release can cancel it.
                            SubscriptionApi.ExternalAccount external = orderState.subscription;

                            AuthProvider provider = libraryProvider.getProvider("library");
                            String providerToken = provider.getId();

                            Service rSvc = ServiceLocator.getCurrentService();
                            Disposable result1 = provider.authorize(activity, rSvc, true, external.externalId,
                                    new ExternalAuthCallback(this, providerToken));
                            if (result1 != null) {
                                disposables.add(result1);
                            }

                        } else {
                            // subscriptionCode takes the chosen edition's code, or an empty string
                            // when no edition was chosen.
                            getIssuesResponse.subscriptionCode = orderState.edition != null ? orderState.edition.code : "";
                            loading = false;
                            openPayment(getIssuesResponse, false);
                        }
                        // Every path in case 10 returns here, so the closing error dialog is never
                        // shown for it.
                        return;

                    case "6":
                    case "7":
                        // orderState.service is dereferenced without a null check here, so it must
                        // be set. An anonymous service is sent to sign-in before the detail code
                        // is read.
                        if (orderState.service.isAnonymous()) {
                            showAuthorization(getIssuesResponse);
                            return;
                        }
                        String res = responseData.get("request-access-result");

                        // Missing detail code: it is logged, and the generic error follows unless
                        // payments are enabled and result-description is SubscriptionNotValid,
                        // which opens payment.
                        if (res == null) {
                            Logger2.tree.error(LogMessageBuilder.begin(Logger2.tree, "OrderHelper", "Unable to get request-access-result for ").append(orderState.code).append(" ").append(orderState.issueDate).toString());
                            loading = false;
                            String result1 = responseData.get("result-description");
                            if (isPaymentEnabled() && result1 != null && result1.equals("SubscriptionNotValid")) {
                                showPayment(getIssuesResponse);
                                return;
                            }
                        } else if (res.equals("102")) {
                            loading = false;
                            errorMessage = activity.getString(R.string.error_request_access_result_102);
                        } else if (res.equals("202") && isPaymentEnabled()) {
                            showPayment(getIssuesResponse);
                            return;
                        } else if (res.equals("103")) {
                            // 103 with a price asks to confirm the archived purchase, and
                            // price-formatted wins when present. For example, a price of 4.5
                            // without price-formatted becomes 4.50 through %.2f, or 4,50 in a
                            // locale with a decimal comma. Without a price, the generic error
                            // follows.
                            if (responseData.get("price") != null) {
                                String price = responseData.get("price-formatted");
                                String priceStr = responseData.get("price");
                                if (price == null && priceStr != null) {
                                    price = String.format(Locale.getDefault(), "%.2f", Float.parseFloat(priceStr));
                                }
                                confirmPurchase(activity.getString(R.string.dlg_confirm_archived_issue_purchase, price), getIssuesResponse);
                                return;
                            }
                            loading = false;
                        } else {
                            Logger2.tree.tag("OrderHelper");
                            Logger2.tree.error("Request-access-result " + res + " when retrieving " + orderState.code + " " + orderState.issueDate);
                            loading = false;

                            // The full description replaces the generic message, but a code known
                            // to the switch below overrides it again; for example 410 always shows
                            // its own resource string.
                            if (responseData.containsKey("result-full-description")) {
                                errorMessage = responseData.get("result-full-description");
                            }

                            switch (res) {
                                case "203":
                                    errorMessage = activity.getString(R.string.dlg_inactive_subscription);
                                    break;

                                case "401":
                                    errorMessage = activity.getString(R.string.error_request_access_result_401);
                                    break;

                                case "410":
                                    errorMessage = activity.getString(R.string.error_request_access_result_410);
                                    break;

                                case "411":
                                    errorMessage = activity.getString(R.string.error_request_access_result_411);
                                    break;

                                case "420":
                                    errorMessage = activity.getString(R.string.error_request_access_result_420);
                                    break;

                                case "450":
                                    errorMessage = activity.getString(R.string.error_request_access_result_450);
                                    break;

                                case "451":
                                    errorMessage = activity.getString(R.string.error_request_access_result_451);
                                    break;

                                default:
                                    break;
                            }
                        }
                        break;

                    default:
                        // Any other result code grants access. In single-issue-as-latest mode,
                        // with a signed-in service and both purchase flags on, the payment screen
                        // opens instead, and result 0 marks single-issue buying as not allowed.
                        if (showSingleIssueAsLatest && service != null && !service.isAnonymous() && userState.purchases.enabled && isPaymentEnabled()) {
                            openPayment(getIssuesResponse, result.equals("0"));
                            return;
                        }
                        // The order's access is granted: the screen that started it (an article's paywall) shows it.
                        if (successCallback != null) {
                            successCallback.run();
                        }

                        boolean showPreview = false;
                        // Skipped when no issue date was set, as after init.
                        if (orderState.issueDate != null) {
                            // The guid is the code followed by the issue date as yyyyMMdd, the
                            // same layout that setIssue parses.
                            String issueGuid = orderState.code + new SimpleDateFormat("yyyyMMdd", Locale.US).format(orderState.issueDate.date);

                            CustomProfilesManager profiles = profileProvider.get();
                            IssueKey issueKey = new IssueKey(issueGuid, "");
                            // The profile update is fire-and-forget: its subscription is not added
                            // to disposables, and its errors are only logged.
                            profiles.updateProfile(issueKey).subscribe(new ProfileUpdateConsumer(issueKey, 0),
                                    new LoggingErrorConsumer(Logger2.tree, 1), Functions.EMPTY_ACTION, Functions.emptyConsumer());
                        }

                        String alertResult = "";

                        NdRequest.Command.ActionType alertAction = NdRequest.Command.ActionType.Alert;

                        // A pending server alert is shown once and then dropped from the queue
                        boolean hasAlert = false;
                        // NdRequest.commands is shared, so each read and removal locks it. The
                        // first pass only detects an alert. The second walks a copy, so the
                        // removal cannot disturb the loop.
                        synchronized (NdRequest.commands) {
                            for (NdRequest.Command cmd : NdRequest.commands) {
                                if (cmd.action.equals(alertAction)) {
                                    hasAlert = true;
                                    break;
                                }
                            }
                        }

                        if (hasAlert) {
                            List<NdRequest.Command> snapshot;
                            synchronized (NdRequest.commands) {
                                snapshot = new ArrayList<>(NdRequest.commands);
                            }
                            for (NdRequest.Command cmd : snapshot) {
                                if (NdRequest.Command.ActionType.Alert.equals(cmd.action)) {
                                    // If the activity is finishing, the alert is still removed and
                                    // showPreview set, but its text is not kept.
                                    if (!activity.isFinishing()) {
                                        alertResult = cmd.data;
                                    }
                                    synchronized (NdRequest.commands) {
                                        NdRequest.commands.remove(cmd);
                                    }
                                    showPreview = true;
                                    break;
                                }
                            }
                        }

                        Issue issueBinder = null;

                        if (orderState.issueDate != null)
                            issueBinder = issueLookup.findIssue(orderState.code, orderState.issueDate.date);

                        // A time-limited issue adds a notice built from the issue's date,
                        // formatted in US English as MMM dd yyyy HH:mm. This happens when the
                        // service lacks unlimited access and the catalog config enables it. The
                        // notice follows any server alert after a blank line.
                        if (issueBinder != null && issueBinder.isTimeLimited() && (orderState.service == null || !orderState.service.unlimitedAccess) &&
                                AppContainer.getInstance().getAppConfiguration().catalog.limitedPublicationsAlert) {
                            DateFormat sdf = new SimpleDateFormat("MMM dd yyyy HH:mm", Locale.US);
                            alertResult = alertResult != null && !alertResult.isEmpty() ? alertResult + "\n\n" : alertResult;

                            alertResult += String.format(activity.getString(R.string.limited_publications_dialog_message),
                                    sdf.format(issueBinder.date));
                            showPreview = true;
                        }

                        // The info dialog appears only with text. Its cancel and OK listeners
                        // receive this helper.
                        if (showPreview && alertResult != null && !alertResult.isEmpty()) {
                            AlertDialog.Builder builder =
                                    new AlertDialog.Builder(
                                            activity, R.style.Theme_Pressreader_Info_Dialog_Alert);
                            builder.setMessage(alertResult);
                            builder.setCancelable(true);
                            builder.setOnCancelListener(new AlertCancelListener(this));
                            builder.setPositiveButton(activity.getString(R.string.btn_ok), new CancelDismissListener(this));
                            builder.show();
                        }

                        // When showPreview is set, the dismiss callback is not notified here.
                        if (!showPreview)
                            notifyDismiss(true);

                        return;
                }
            } else {
                // A result-less answer is logged and gets the generic error.
                Logger2.tree.error(LogMessageBuilder.begin(Logger2.tree, "OrderHelper", "Unable to retrieve issue ").append(orderState.code).append(" ").append(orderState.issueDate).toString());
                loading = false;
            }
        } else {
            // Without data, the exception's message replaces the generic one; a missing exception
            // is only logged.
            if (exception != null) {
                errorMessage = exception.getMessage();
            } else {
                Logger2.tree.error(LogMessageBuilder.begin(Logger2.tree, "OrderHelper", "Unable to retrieve issue ").append(orderState.code).append(" ").append(orderState.issueDate).toString());
            }
            loading = false;
        }

        // Reached by every branch that breaks instead of returning. The default result case returns
        // before it, so no error dialog follows a granted access.
        if (!loading && !activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getString(R.string.error_dialog_title));
            builder.setMessage(errorMessage);
            builder.setPositiveButton(activity.getString(R.string.btn_ok), new CancelClickListener2(this, 2));
            builder.show();
        }
    }

    /** The order's service or answer changed: its issues are asked for again. */
    public final void update(boolean force) {
        requestIssues();
    }

    /**
     * Two LoadingHolder steps (a callable, then a flatMap on its result) run on the io scheduler
     * under a progress dialog. The answer goes to ResultHandler, or the failure to TaskHandler, on
     * the main thread. The subscription is kept in disposables so release cancels it.
     */
    public final void requestIssues() {
        disposables.add(Single.fromCallable(new LoadingHolder(this, 0)).flatMap(new LoadingHolder(this, 1))
                .subscribeOn(FeaturedContentRequest.io).observeOn(MainSchedulers.mainThread()).compose(new ProgressTransformer<>(activity, R.string.dlg_opening))
                .subscribe(new ResultHandler(this, 2), new TaskHandler(this, 2)));
    }

    /**
     * issueId must hold a four-character publication code followed by a yyyyMMdd date. Characters
     * 0 to 3 become orderState.code and 4 to 11 the issue date, and anything after the twelfth is
     * ignored. A shorter id throws StringIndexOutOfBoundsException. An unparsable date is logged
     * and rethrown as IllegalArgumentException, while SimpleDateFormat, being lenient by default,
     * rolls out-of-range fields over instead of failing. Returns this for chaining.
     */
    public final OrderHelper setIssue(String issueId, Service service) {
        String publicationId = issueId.substring(0, 4);
        Date issueDate;

        try {
            issueDate = new SimpleDateFormat("yyyyMMdd",
                    Locale.US).parse(issueId.substring(4, 12));
        } catch (ParseException e) {
            Logger2.log(e);
            throw new IllegalArgumentException("Invalid issue format");
        }

        orderState.code = publicationId;
        orderState.issueDate = new IssueDateInfo(issueDate);
        orderState.service = service;
        return this;
    }

    /**
     * Offers sign-in for the order or goes straight to payment, and does nothing without a live
     * activity.
     */
    public final void showAuthorization(GetIssuesResponse getIssuesResponse) {
        if (activity != null && !activity.isFinishing()) {

            // When purchases are disabled, or payments come first with payments enabled but no
            // products, loading is cleared. If sign-in is enabled, the payment screen then opens
            // instead of the dialog.
            if (!userState.purchases.enabled || (userState.settings.paymentsFirst && isPaymentEnabled() && userState.payments.products.isEmpty())) {
                loading = false;

                if (userState.account.signInEnabled) {
                    openPayment(getIssuesResponse, false);
                    return;
                }
            }
            // One flag, starting false, is shared by the dialog's cancel listener and its buttons.
            MutableRef<Boolean> flagRef = new MutableRef<>(false);
            String serviceName = activity.getString(R.string.smart_edition_name);

            // The service's display name is used only when the smart_edition_name resource is
            // empty.
            if (serviceName.isEmpty() && orderState.service != null) {
                serviceName = orderState.service.getDisplayName();
            }

            AlertDialog.Builder builderIn = new AlertDialog.Builder(activity);
            builderIn.setTitle(activity.getString(R.string.account_status));
            builderIn.setMessage(Html.fromHtml(activity.getString(R.string.authorization_text, serviceName)));
            builderIn.setCancelable(true);
            builderIn.setOnCancelListener(new CancelListener(this, flagRef));

            // With sign-in enabled, the dialog offers sign in, plus sign up unless that is hidden.
            // A build that is not the full version offers installing it, and a full version with
            // sign-in off offers only cancel.
            if (userState.account.signInEnabled) {
                builderIn.setPositiveButton(R.string.sing_in, new ConfirmIssuesClickListener(this, flagRef, getIssuesResponse));
                if (!userState.settings.signUpHidden) {
                    builderIn.setNegativeButton(R.string.sign_up, new IssuesErrorListener(this, flagRef, getIssuesResponse));
                }
            } else if (!userState.account.fullVersion) {
                builderIn.setPositiveButton(R.string.install_fullversion, new DialogActionListener(this, 1));
                builderIn.setNegativeButton(R.string.btn_cancel, new DismissClickListener(this, flagRef));
            } else {
                builderIn.setNegativeButton(R.string.btn_cancel, new AuthorizationDismissListener(this, flagRef));
            }

            // Checked again just before showing, after the dialog has been built.
            if (!activity.isFinishing()) {
                builderIn.show();
            }
        }
    }

    /**
     * Only a non-anonymous service gets the confirmation; without a service, or with an anonymous
     * one, sign-in is offered instead. Nothing is shown while the activity is finishing. The
     * dialog cannot be cancelled, so one of its two buttons has to be used, and both share the
     * flag.
     */
    public final void confirmPurchase(String message, GetIssuesResponse response) {
        if (orderState.service != null && !orderState.service.isAnonymous()) {
            MutableRef<Boolean> flag = new MutableRef<>(false);
            if (!activity.isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getString(R.string.confirmation));
                builder.setMessage(message);
                builder.setCancelable(false);

                builder.setPositiveButton(activity.getString(R.string.btn_confirm), new ConfirmPurchaseListener(this, flag, 0));
                builder.setNegativeButton(activity.getString(R.string.btn_cancel), new CancelDialogListener(this, flag));

                builder.show();
            }
        } else {
            showAuthorization(response);
        }
    }

    private Disposable serviceRequestDisposable;

    public final void openPayment(GetIssuesResponse getIssuesResponse, Boolean showSingleIssue) {
        // Each call replaces the previous ServiceRequest subscription. The last one ends when
        // release() disposes it.
        if (serviceRequestDisposable != null) {
            disposables.remove(serviceRequestDisposable);
        }
        serviceRequestDisposable = EventBus.instance.listen(ServiceRequest.class).observeOn(MainSchedulers.mainThread()).subscribe(new ServiceRequestHandler(this, 2));
        disposables.add(serviceRequestDisposable);
        // The arguments carry the flow's flags. showSingleIssue is stored as
        // not_allow_buying_single_issue. The premium-confirmation value is true only when the
        // order came from none of library, trial or premium and purchases are disabled.
        Bundle args = new Bundle();
        args.putParcelable("get_issues_result", getIssuesResponse);
        args.putBoolean("is_long", isLong);
        args.putParcelable("newspaper_info", newspaperInfo);
        args.putBoolean("process_after_sign_in", processAfterSignIn);
        args.putBoolean("show_single_issue_as_latest", showSingleIssueAsLatest);
        args.putBoolean("not_allow_buying_single_issue", showSingleIssue);
        args.putBoolean("PaymentViewModelPremiumConfirmationKey", !fromLibrary && !fromTrial && !fromPremium && !userState.purchases.enabled);

        // The payment screen opens through the navigator with the activity's router.
        navigator.openPaymentScreen(FragmentFactory.getRouter(activity), args);
    }

    public final void showPayment(GetIssuesResponse response) {
        openPayment(response, false);
    }

    /** Where an order was started from (the article screen's paywall sets fromArticle). */
    public static final class Options {
        public boolean fromArticle;
    }

    public final Options options = new Options();
    /** Run once the order's access is granted (the article screen asks for its article again). */
    public Runnable successCallback;
    public boolean showProgress;
    /** The article screen's result callback: it becomes resultCallback when the order starts. */
    public OrderCallback issuesCallback;

    /** The order of a title's issue through a given service (the article screen's paywall). */
    public final OrderHelper init(String cid, Service service) {
        // code and cid both take the title's cid. issueDate is left as it was, so when none was
        // set the response handling skips the profile update and the time-limit notice.
        orderState.code = cid;
        orderState.cid = cid;
        orderState.service = service;
        return this;
    }

    /** Starts the order: the issue's access is requested, its answer goes to issuesCallback. */
    public final void start() {
        // issuesCallback replaces resultCallback only when it is set; otherwise any earlier
        // resultCallback stays.
        if (issuesCallback != null) {
            resultCallback = issuesCallback;
        }
        openIssue();
    }
}
