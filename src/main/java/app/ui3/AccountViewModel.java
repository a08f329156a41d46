/*
 * Holds the sign-in screen's state and turns each AccountEvent given to handleEvent into a state
 * change, a network call or a bus post. Screen settings and form input live in public mutable
 * fields. Results reach observers through two LiveData values: the inherited viewState (password
 * recovery and provider states) and socialOptions (which sign-in options to offer). Password
 * recovery and service-change lookups run as RxJava chains whose subscribers are collected in one
 * CompositeDisposable, so onCleared cancels any still in flight. Provider lookups, activity
 * results and provider release go to the injected ClientConfigRepository.
 */
package app.ui3;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import app.tracking.AnalyticsService;
import api.AuthProviderCallback;
import api.FeedRequest;
import app.auth.register.AuthorizationManager;
import bus.EventBus;
import app.library2.ClientConfigRepository;
import config.AccountInfo;
import config.AppConfiguration;

import io.reactivex.Completable;
import io.reactivex.Single;

import events.ServiceEvent;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import android.text.TextUtils;
import androidx.lifecycle.MutableLiveData;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.completable.CompletableFromSingle;
import io.reactivex.internal.operators.single.SingleFromCallable;

import app.mvi.ArticleFeedState;
import app.mvi.ViewEvent;
import app.mvi.ViewState;

import app.core.ServiceManager;

import auth.dialog.AuthProvider;

public final class AccountViewModel extends ArticleFeedState {
    public boolean signUpMode;
    public boolean socialOnly;
    public boolean openedFromPurchase;
    public boolean closeOnSuccess;
    public boolean finishActivityOnClose;
    /**
     * Read by isUserNameEmpty, and so by canShowProviders; null and "" both count as empty.
     */
    public String userName;
    /**
     * Key passed to the repository when the Cancel event arrives; the shown code does not check it
     * before use.
     */
    public String providerId;
    public String password;
    public String clientName;
    public boolean loginInProgress;
    public boolean recoveryInProgress;
    public boolean passwordVisible;
    public boolean rememberMe;
    /** Registration opened from this screen gets all of its arguments (else only the four onboarding flags). */
    public boolean forwardArguments;
    public final ClientConfigRepository clientConfigRepository;
    public final AppConfiguration appConfiguration;
    public final AccountInfo generalInfo;
    public final ServiceManager serviceManager;
    public final AnalyticsService analyticsService;
    public final AuthorizationManager deviceAuthorizationManager;
    /**
     * Created once in the constructor and never replaced. Every subscription started in
     * handleEvent is added here so that onCleared can cancel it.
     */
    public final CompositeDisposable disposables;
    /**
     * Set directly by setState, by the RetrySignIn event, and by the constructor when
     * authorization is disabled; it stays unset until one of those runs.
     */
    public final MutableLiveData<SocialOptionState> socialOptions = new MutableLiveData<>();
    /**
     * Only recomputed on RetrySignIn; before that it keeps its default of false.
     */
    public boolean hasSocialProviders;
    public boolean showOnboardingCaption;
    /** Where the onboarding flow stands when sign-in is one of its steps (step 0: not in onboarding). */
    public final Onboarding onboarding = new Onboarding();

    public static final class Onboarding {
        public final Step step = new Step();

        public static final class Step {
            public int index;
        }
    }
    /**
     * Copied from the configuration once at construction, so later changes to the demo setting are
     * not seen by this instance.
     */
    public final boolean isDemoMode;

    /** Shows the given sign-in options state (socialOptions). */
    public final void setState(SocialOptionState state) {
        socialOptions.setValue(state);
    }

    public AccountViewModel(
            AnalyticsService analyticsService,
            AppConfiguration appConfiguration,
            AccountInfo generalInfo,
            ServiceManager serviceManager,
            AuthorizationManager manager,
            ClientConfigRepository clientConfigRepository
    ) {
        super();
        this.analyticsService = analyticsService;
        this.appConfiguration = appConfiguration;
        this.generalInfo = generalInfo;
        this.serviceManager = serviceManager;
        this.deviceAuthorizationManager = manager;
        this.clientConfigRepository = clientConfigRepository;

        disposables = new CompositeDisposable();

        isDemoMode = appConfiguration.demo.enabled;

        // Fires once per constructed instance, so each new view model counts as one more display
        // of the authorization screen.
        analyticsService.onAuthorizationShown();

        // With authorization disabled, observers get the Empty options state at once, with no
        // RetrySignIn needed.
        if (!appConfiguration.authorization.enabled) {
            socialOptions.setValue(SocialOptionState.Empty.INSTANCE);
        }
    }

    @Override
    public final void onCleared() {
        // clear() disposes every added subscription but leaves the composite usable, so the
        // pending recovery or service-change callbacks are dropped.
        disposables.clear();
    }

    @Override
    public final void handleEvent(ViewEvent event) {
        // Precondition: every event sent here must be an AccountEvent, or the cast throws
        // ClassCastException. Events that match no branch below are ignored.
        AccountEvent accountEvent = (AccountEvent) event;

        if (Intrinsics.areEqual(accountEvent, AccountEvent.RetrySignIn.INSTANCE)) {
            // Reloads the providers on every retry, so the options shown follow the repository's
            // current map.
            Map<String, AuthProvider> map = clientConfigRepository.getProviders();

            // An empty map sets the flag to false but still publishes SocialOptionProvided, with
            // no entries, rather than Empty.
            hasSocialProviders = !map.isEmpty();
            socialOptions.setValue(new SocialOptionState.SocialOptionProvided(map));
        } else if (Intrinsics.areEqual(accountEvent, AccountEvent.Cancel.INSTANCE)) {
            // Looks up the provider for the stored providerId and publishes it as the view state,
            // taking the recovery screen back to that provider.
            AuthProvider provider = clientConfigRepository.getProvider(providerId);
            RecoveryState.SocialProviderState state = new RecoveryState.SocialProviderState(provider);

            viewState.setValue(state);
        } else if (accountEvent instanceof AccountEvent.RecoveryAction) {
            String userName = ((AccountEvent.RecoveryAction) accountEvent).userName;

            RecoveryState.Loading loading = RecoveryState.Loading.INSTANCE;
            // Set before the request is built, so the UI shows loading even if building or sending
            // the request fails.
            viewState.setValue(loading);

            CompositeDisposable compositeDisposable = disposables;
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("logonName", userName);
            // Posts the user name, as the "logonName" JSON property, to the current service's
            // "auth/RecoverPassword" endpoint; the body is the serialized JSON object.
            ApiRequest request = new ApiRequest(serviceManager.getCurrentService(), "auth/RecoverPassword");
            request.body = jsonObject.toString();

            Single single = request.execute();
            // Turning the Single into a Completable drops the response value, so the handlers only
            // learn whether the call succeeded or failed. They run on the Android main thread.
            Completable fromSingle = new CompletableFromSingle<>(single);
            Completable completable = fromSingle.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());


            RecoverPasswordSuccess success = new RecoverPasswordSuccess(this, userName, 0);
            RecoverPasswordFailure failure = new RecoverPasswordFailure(this, 0);

            // RxJava's CallbackCompletableObserver takes the error consumer first and the
            // completion action second, so failure gets any error and success runs on completion.
            CallbackCompletableObserver observer = new CallbackCompletableObserver(failure, success);

            completable.subscribe(observer);
            // Registered after subscribe; if onCleared runs first, the observer is disposed as
            // soon as it is added.
            compositeDisposable.add(observer);
        } else if (accountEvent instanceof AccountEvent.OnServiceChangeRequired) {
            AuthProvider provider = ((AccountEvent.OnServiceChangeRequired) accountEvent).provider;

            CompositeDisposable compositeDisposable = disposables;
            FeedRequest feedRequest = new FeedRequest(this, 2);
            // The FeedRequest callable runs on an IO thread and its result is delivered on the
            // main thread.
            SingleFromCallable single = new SingleFromCallable<>(feedRequest);
            io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.io();
            Single observable = single.subscribeOn(scheduler).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());

            AuthProviderCallback callback = new AuthProviderCallback(this, provider, 0);
            ErrorCallbackImpl errorCallback = new ErrorCallbackImpl(this, 0);

            // RxJava's ConsumerSingleObserver takes the success consumer first: the callback gets
            // the result together with the chosen provider, and errorCallback gets any failure.
            ConsumerSingleObserver subscriber = new ConsumerSingleObserver<>(callback, errorCallback);

            observable.subscribe(subscriber);
            compositeDisposable.add(subscriber);
        } else if (Intrinsics.areEqual(accountEvent, AccountEvent.Connect.INSTANCE)) {
            Service current = serviceManager.getCurrentService();
            ServiceEvent serviceEvent = new ServiceEvent(current);
            EventBus bus = EventBus.INSTANCE;
            // Only posts the current service on the global bus; whatever reacts to it lives
            // outside this class.
            bus.post(serviceEvent);
        } else if (accountEvent instanceof AccountEvent.SocialNetworkActivityResult) {
            AccountEvent.SocialNetworkActivityResult result = (AccountEvent.SocialNetworkActivityResult) accountEvent;
            int requestCode = result.requestCode;
            int resultCode = result.resultCode;
            Intent data = result.data;

            // Hands the social sign-in activity result unchanged to the repository, which owns the
            // provider flows.
            clientConfigRepository.onActivityResult(requestCode, resultCode, data);
        } else if (Intrinsics.areEqual(accountEvent, AccountEvent.Dismiss.INSTANCE)) {
            // Releases every provider the repository knows, not just those offered in
            // socialOptions.
            for (AuthProvider provider : clientConfigRepository.getAllProviders().values()) {
                provider.release();
            }
        }
    }

    /**
     * True only if all three hold. Example: userName "anna", social sign-in enabled in the
     * configuration and a primary service present gives true; with userName null or "", it is
     * false whatever the other two are.
     */
    public final boolean canShowProviders() {
        ServiceManager serviceManager = this.serviceManager;

        return !isUserNameEmpty() &&
                appConfiguration.social.enabled &&
                serviceManager.getPrimaryService() != null;
    }

    public final void logProviderSelected(String providerId, Service service) {
        analyticsService.onSocialProviderSelected(providerId, service);
    }

    @Override
    public final ViewState initialState() {
        // Recovery starts idle; handleEvent moves it to Loading or to a provider state.
        return RecoveryState.Idle.INSTANCE;
    }

    public final boolean isUserNameEmpty() {
        String name = userName;

        return TextUtils.isEmpty(name);
    }
}
