/*
 * Drives the account registration screen. It turns a submitted set of form fields into an XML
 * request, runs the request on the IO scheduler and feeds the outcome back to the view state on
 * the main thread. handleEvent is the entry point: a Fields event starts a request, and a Cancel
 * event posts the latest service on the event bus. At most one request observer is kept in
 * subscription; handleEvent replaces it and onCleared disposes it, so a cleared screen stops
 * receiving results. The sign-up flag in the app configuration decides which server operation is
 * called.
 */
package app.registration3;

import android.text.TextUtils;
import android.util.SparseArray;

import app.tracking.AnalyticsService;

import events.ServiceEvent;

import com.evsanor.pressreader.android.core.Service;

import app.di2.AppContainer;

import app.core.ServiceManager;

import app.callbacks3.CallbackDispatcher;

import io.reactivex.internal.disposables.DisposableHelper;

import bus.EventBus;

import app.registration2.RegistrationField;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

import services.ServiceLocator;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.mvi.ViewState;
import app.mvi.ArticleFeedState;
import app.mvi.ViewEvent;

import app.content.BooksResultMapper;
import app.content.MultiTaskCallable;
import app.content.NdRequest;
import app.content.SourceMapper;

import observers.ItemObserver;

import io.reactivex.internal.operators.single.SingleFromCallable;
import operators.MappedObservable;

import io.reactivex.Observable;
import io.reactivex.Single;

import io.reactivex.schedulers.Schedulers;

import config.AccountInfo;
import config.AppConfiguration;
import config.AppContext;

public final class RegistrationPresenter extends ArticleFeedState {
    public final AnalyticsService analyticsService;
    public final AppConfiguration appConfiguration;
    public final AccountInfo generalInfo;
    public boolean isAuthenticated;
    public boolean isLoading;
    public boolean isRegistering;
    public ItemObserver subscription;
    public final ServiceManager serviceManager;
    public final AppContext userSettings;

    public RegistrationPresenter(AnalyticsService analyticsService, AppConfiguration appConfiguration2, AccountInfo accountInfo, AppContext appContext, ServiceManager serviceManager2) {
        Intrinsics.checkNotNullParameter(analyticsService, "analyticsService");
        Intrinsics.checkNotNullParameter(appConfiguration2, "appConfiguration");
        Intrinsics.checkNotNullParameter(accountInfo, "generalInfo");
        Intrinsics.checkNotNullParameter(appContext, "userSettings");
        Intrinsics.checkNotNullParameter(serviceManager2, "serviceManager");
        this.analyticsService = analyticsService;
        this.appConfiguration = appConfiguration2;
        this.generalInfo = accountInfo;
        this.userSettings = appContext;
        this.serviceManager = serviceManager2;
    }

    @Override
    public final void onCleared() {
        ItemObserver child = this.subscription;
        if (child != null) {
            DisposableHelper.dispose(child);
        }
    }

    @Override
    public final void handleEvent(ViewEvent presenterEvent) {
        Observable observable;
        // The cast expects only RegistrationEvent instances to reach this presenter; any other
        // ViewEvent throws ClassCastException here, before the null check runs.
        RegistrationEvent registrationEvent = (RegistrationEvent) presenterEvent;
        Intrinsics.checkNotNullParameter(registrationEvent, "event");
        if (registrationEvent instanceof RegistrationEvent.Fields) {
            SparseArray<RegistrationField> sparseArray = ((RegistrationEvent.Fields) registrationEvent).fields;
            // Both branches build the same XML body. They differ only in the operation name,
            // sign-up or register-account, and in the response mapper: identity for sign-up,
            // status mapping for register-account.
            if (this.appConfiguration.registration.signUpEnabled) {
                // Account details are read from the app container on each submission, not from the
                // injected generalInfo field.
                AccountInfo generalInfo2 = AppContainer.getInstance().getAccountInfo();
                Service current = ServiceLocator.getCurrent();
                String rootTag = "authentication";
                NdRequest xmlRequest = new NdRequest("sign-up", true);
                xmlRequest.failoverEnabled = false;
                StringBuilder sb = new StringBuilder();
                sb.append(String.format("<%1$s>%2$s</%1$s>", "device-username", TextUtils.htmlEncode(generalInfo2.deviceUsername)));
                sb.append(String.format("<%1$s>%2$s</%1$s>", "carrier-id", TextUtils.htmlEncode(generalInfo2.carrierId)));
                sb.append(String.format(Locale.US, "<%1$s>%2$s</%1$s>", "client-number", Integer.valueOf(generalInfo2.getClientNumber())));
                // When no service is current, the activation-number element gets an empty value
                // instead of failing on a null token.
                sb.append(String.format("<%1$s>%2$s</%1$s>", "activation-number", current != null ? current.token : ""));
                sb.append("<advertising-id>" + generalInfo2.advertisingId + "</advertising-id>");
                sb.append("<vendor-id>" + generalInfo2.vendorId + "</vendor-id>");
                // Each field adds an element named by its xmlId that holds its HTML-encoded
                // default value; fields whose value is null or empty are skipped. For example, a
                // field with xmlId email and value a&b adds <email>a&amp;b</email>.
                int size = sparseArray.size();
                for (int i = 0; i < size; i++) {
                    RegistrationField valueAt = sparseArray.valueAt(i);
                    String value = valueAt.defaultValue;
                    if (!TextUtils.isEmpty(value)) {
                        sb.append(String.format("<%1$s>%2$s</%1$s>", valueAt.xmlId, TextUtils.htmlEncode(value)));
                    }
                }
                // All collected elements are wrapped in one authentication root element, and the
                // result is sent as the request's extra XML.
                xmlRequest.extraXml = String.format("<%1$s>%2$s</%1$s>", new Object[]{rootTag, sb.toString()});
                // SingleFromCallable invokes the callable only on subscription, so the network
                // call starts at the subscribe call below, on an IO thread.
                Single single = new SingleFromCallable(new MultiTaskCallable(xmlRequest, current, 0)).subscribeOn(Schedulers.io());
                SourceMapper sourceMapper = SourceMapper.identityMapper;
                observable = new MappedObservable(single, sourceMapper);
            } else {
                AccountInfo generalInfo3 = AppContainer.getInstance().getAccountInfo();
                Service current2 = ServiceLocator.getCurrent();
                String rootTag = "authentication";
                NdRequest xmlRequest = new NdRequest("register-account", true);
                xmlRequest.failoverEnabled = false;
                StringBuilder sb2 = new StringBuilder();
                sb2.append(String.format("<%1$s>%2$s</%1$s>", "device-username", TextUtils.htmlEncode(generalInfo3.deviceUsername)));
                sb2.append(String.format("<%1$s>%2$s</%1$s>", "carrier-id", TextUtils.htmlEncode(generalInfo3.carrierId)));
                sb2.append(String.format(Locale.US, "<%1$s>%2$s</%1$s>", "client-number", Integer.valueOf(generalInfo3.getClientNumber())));
                sb2.append(String.format("<%1$s>%2$s</%1$s>", "activation-number", current2 != null ? current2.token : ""));
                sb2.append("<advertising-id>" + generalInfo3.advertisingId + "</advertising-id>");
                sb2.append("<vendor-id>" + generalInfo3.vendorId + "</vendor-id>");
                int size2 = sparseArray.size();
                for (int i2 = 0; i2 < size2; i2++) {
                    RegistrationField valueAt2 = sparseArray.valueAt(i2);
                    String value = valueAt2.defaultValue;
                    if (!TextUtils.isEmpty(value)) {
                        sb2.append(String.format("<%1$s>%2$s</%1$s>", valueAt2.xmlId, TextUtils.htmlEncode(value)));
                    }
                }
                xmlRequest.extraXml = String.format("<%1$s>%2$s</%1$s>", new Object[]{rootTag, sb2.toString()});
                Single single2 = new SingleFromCallable(new MultiTaskCallable(xmlRequest, current2, 0)).subscribeOn(Schedulers.io());
                BooksResultMapper booksResultMapper = BooksResultMapper.statusMapper;
                observable = new MappedObservable(single2, booksResultMapper);
            }
            // Deliver the result on the main thread and keep the observer so it can be disposed later.
            Observable mainThreadObservable = observable.observeOn(AndroidSchedulers.mainThread());
            // When the request completes, ActionRunnable type 0 sets the view state back to idle.
            ActionRunnable onComplete = new ActionRunnable(this, 0);
            CallbackDispatcher callbackDispatcher = new CallbackDispatcher(this, 1);
            ItemObserver observer = new ItemObserver(callbackDispatcher, onComplete);
            // The older observer is disposed before the new one subscribes, so a resubmitted form
            // never gets results from an earlier request.
            ItemObserver previous = this.subscription;
            if (previous != null) {
                DisposableHelper.dispose(previous);
            }
            mainThreadObservable.subscribe(observer);
            this.subscription = observer;
            return;
        }
        // An event that is neither Fields nor the Cancel singleton falls through with no effect.
        if (Intrinsics.areEqual(registrationEvent, RegistrationEvent.Cancel.INSTANCE)) {
            EventBus.INSTANCE.post(new ServiceEvent(this.serviceManager.getLatestService()));
        }
    }

    @Override
    public final ViewState getInitialState() {
        // Each new presenter starts from the shared Initial state singleton.
        return RegistrationState.Initial.INSTANCE;
    }

    /** The device's and account's info the form signs in with once the account is made. */
    public final AccountInfo getDeviceInfo() {
        return generalInfo;
    }
}
