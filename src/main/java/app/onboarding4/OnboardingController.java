package app.onboarding4;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.LibraryCallbackDispatcher;

import bus.EventBus;
import config.AppContext;
import app.di2.AppContainer;
import app.issue.ActionHandler;
import catalog.CatalogUpdater;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import events.ServicePair;
import io.reactivex.Single;
import kotlin.Unit;

public final class OnboardingController {
    public static final Companion Companion = new Companion();
    /**
     * Created eagerly when the class loads, so getInstance fails only if instance is later set to
     * null.
     */
    public static OnboardingController instance = new OnboardingController();
    /**
     * Does nothing until a caller replaces it.
     */
    public NoOpCompletion completionCallback = NoOpCompletion.INSTANCE;
    public final io.reactivex.disposables.CompositeDisposable disposables;
    /** Where the running onboarding was started from. */
    public String origin = "device_account";
    /** The step the running onboarding started at (onboarding.DeviceAccountStep for a device account). */
    public Object step;

    public OnboardingController() {
        io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        this.disposables = compositeDisposable;
        // The ServicePair subscription is held in this controller's own disposables.
        compositeDisposable.add(EventBus.INSTANCE.listen(ServicePair.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new LibraryCallbackDispatcher(this, 2)));
    }

    public final void checkOnboarding(Service service, io.reactivex.disposables.CompositeDisposable compositeDisposable, Function1<? super OnboardingStatus, Unit> function1) {
        Intrinsics.checkNotNullParameter(compositeDisposable, "disposable");
        Intrinsics.checkNotNullParameter(function1, "completion");
        // Without a service, no request is made and completion runs at once with UNKNOWN.
        if (service != null) {
            Single request = new OnboardingStatusApi().getStatus(null, null).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            ActionHandler actionHandler = new ActionHandler(function1, 3);
            io.reactivex.internal.observers.ConsumerSingleObserver resultSubscriber = new io.reactivex.internal.observers.ConsumerSingleObserver<>(actionHandler, CatalogUpdater.LOG_HANDLER);
            request.subscribe(resultSubscriber);
            // The subscriber goes into the caller-supplied composite, not into this controller's
            // disposables.
            compositeDisposable.add(resultSubscriber);
            return;
        }
        function1.invoke(OnboardingStatus.UNKNOWN);
    }

    /**
     * Starts the onboarding of the service at the step: asks the server whether the account has
     * finished it and keeps that status (setStatus), which resets the local onboarding unless it
     * is completed.
     */
    public final void start(Service service, String origin, Object step) {
        this.origin = origin;
        this.step = step;
        checkOnboarding(service, disposables, status -> {
            setStatus(status);
            return Unit.INSTANCE;
        });
    }

    public final void finishOnboarding(boolean finished) {
        AppContext serverConfig = AppContainer.getInstance().getServerConfig();
        // COMPLETED wins when the server config says onboarding is done. Otherwise finished true gives
        // CANCELLED_OR_ABORTED and finished false gives UNKNOWN.
        OnboardingStatus status = serverConfig.isOnboardingCompleted() ? OnboardingStatus.COMPLETED : finished ? OnboardingStatus.CANCELLED_OR_ABORTED : OnboardingStatus.UNKNOWN;
        // Nothing is sent for UNKNOWN.
        if (status != OnboardingStatus.UNKNOWN) {
            disposables.add(new OnboardingStatusApi().setStatus(status).subscribe());
        }
        // completionCallback runs only when finished is true, so it always receives true.
        if (finished) {
            completionCallback.invoke(finished);
        }
    }

    public final void setStatus(OnboardingStatus onboardingStatus) {
        Intrinsics.checkNotNullParameter(onboardingStatus, "status");
        // Every status other than COMPLETED, UNKNOWN included, resets onboarding.
        if (onboardingStatus == OnboardingStatus.COMPLETED) {
            AppContainer.getInstance().getServerConfig().completeOnboarding();
        } else {
            AppContext serverConfig2 = AppContainer.getInstance().getServerConfig();
            serverConfig2.resetOnboarding();
            // The passed flag is also written as false to preferences before the state is
            // committed.
            serverConfig2.preferences.edit().putBoolean("is_onboarding_passed", false).apply();
            serverConfig2.commitOnboardingState();
        }
        // The callback receives true only for CANCELLED_OR_ABORTED.
        completionCallback.invoke(onboardingStatus == OnboardingStatus.CANCELLED_OR_ABORTED);
    }

    public static final class Companion {
        /**
         * When instance is null, the exception is rethrown unchecked.
         */
        public final OnboardingController getInstance() {
            try {
                if (OnboardingController.instance != null) {
                    return OnboardingController.instance;
                }
                throw new Exception("OnboardingStatusController: _instance is null");
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // Rethrows any throwable without declaring it as a checked exception.
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
