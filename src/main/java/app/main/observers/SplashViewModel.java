/*
 * Drives the splash screen through two LiveData streams: screenState holds the current SplashStep
 * and navigationEvents carries one-off SplashScreenState events. The constructor posts Loading or
 * Closed at once and subscribes to ServicePair and OnboardingExperiment bus events on the main
 * thread. checkAuthorization gets the onboarding status from OnboardingController and passes it to
 * a callback such as LoginStatusHandler, which uses the first-launch and login-splash rules here
 * to pick the next step. Every subscription lives in one CompositeDisposable that onCleared
 * clears.
 */
package app.main.observers;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evsanor.pressreader.android.core.Service;

import services.ServiceLocator;

import app.analytics.ResultHandler;
import app.core.ServiceManager;
import app.ui.dialog.ResponseHandler;
import app.onboarding4.OnboardingController;
import app.onboarding4.OnboardingStatus;
import experiments.OnboardingExperiment;
import events.ServicePair;
import config.AppConfiguration;
import config.AppContext;
import bus.EventBus;
import prefs.PreferenceUtils;
import kotlin.NoWhenBranchMatchedException;

public final class SplashViewModel extends ViewModel {
    public final AppConfiguration appConfig;
    public final MutableLiveData<SplashScreenState> navigationEvents;
    /** navigationEvents under the name the start-up ping's callback posts to. */
    public final MutableLiveData<SplashScreenState> state;
    public final ServiceManager serviceManager;
    public final MutableLiveData<SplashStep> screenState;
    public final AppContext userSettings;
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public SplashViewModel(AppConfiguration appConfiguration, AppContext userSettings, ServiceManager serviceManager) {
        this.appConfig = appConfiguration;
        this.userSettings = userSettings;
        this.serviceManager = serviceManager;
        this.screenState = new MutableLiveData<>();
        this.navigationEvents = new MutableLiveData<>();
        this.state = this.navigationEvents;
        // postValue delivers on the main thread later, so getValue can still be null right after
        // construction.
        this.screenState.postValue(isShowSplashAllowed() ? SplashStep.Loading : SplashStep.Closed);
        // Both bus subscriptions go into disposables, so onCleared stops them.
        this.disposables.add(EventBus.INSTANCE.ofType(ServicePair.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResponseHandler(this, 7)));
        this.disposables.add(EventBus.INSTANCE.ofType(OnboardingExperiment.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResultHandler(this, 4)));
    }

    public final boolean isFirstLaunch() {
        // True only while is_splash_passed is missing or false and the login splash is enabled.
        // finishSplash and LoginStatusHandler set that flag.
        return !this.userSettings.preferences.getBoolean("is_splash_passed", false) && this.appConfig.general.loginSplashEnabled;
    }

    public final boolean shouldShowLoginSplash() {
        // A login splash is considered only for an unregistered default service with the login
        // splash enabled and need_to_show_splash_login not false; the policy decides the rest.
        if (!isUserLoggedIn() && this.appConfig.general.loginSplashEnabled) {
            if (this.userSettings.preferences.getBoolean("need_to_show_splash_login", true)) {
                boolean result = false;
                switch (this.appConfig.general.loginSplashPolicy) {
                    case EveryTime:
                        result = true;
                        break;
                    case Once:
                        // Once shows the splash only while last_time_splash_login_shown is missing
                        // or 0. showAuthorization overwrites it with the current time.
                        if (this.userSettings.preferences.getLong("last_time_splash_login_shown", 0L) == 0) {
                            result = true;
                            break;
                        } else {
                            result = false;
                            break;
                        }
                    case EveryDay:
                        long lastTimeShown = this.userSettings.preferences.getLong("last_time_splash_login_shown", 0L);
                        // Converts days to milliseconds: loginSplashDays 1 gives 86400000, so the
                        // splash is due again a full day after showAuthorization stored its time.
                        // A missing timestamp counts as 0, which makes the first showing due.
                        long lastIntervalEnd = this.appConfig.general.loginSplashDays * 86400000;
                        if (System.currentTimeMillis() - lastTimeShown >= lastIntervalEnd) {
                            result = true;
                            break;
                        } else {
                            result = false;
                            break;
                        }
                    case Never:
                        result = false;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                return result;
            }
            return false;
        }
        return false;
    }

    public final boolean isShowSplashAllowed() {
        // The splash is allowed whenever login is not required. When login is required, it is
        // allowed only if a login splash is due or it is the first launch.
        return !this.appConfig.featureFlags.requiresLogin || shouldShowLoginSplash() || isFirstLaunch();
    }

    /**
     * Logged-out users get UNKNOWN at once on the caller's thread. Logged-in users get the status
     * later from OnboardingController, whose work is kept in this model's disposables.
     */
    public final void checkAuthorization(kotlin.jvm.functions.Function1 callback) {
        if (this.userSettings.isLoggedIn()) {
            Service service = ServiceLocator.getCurrentService();
            OnboardingController instance = OnboardingController.Companion.getInstance();
            io.reactivex.disposables.CompositeDisposable compositeDisposable = this.disposables;
            instance.checkOnboarding(service, compositeDisposable, callback);
            return;
        }
        callback.invoke(OnboardingStatus.UNKNOWN);
    }

    public final void navigateTo(String destination) {
        this.navigationEvents.postValue(new SplashScreenState.NavigateState(destination));
    }

    public final boolean isUserLoggedIn() {
        Service service = this.serviceManager.getDefaultService();
        // A missing default service counts as not logged in.
        return service != null ? service.isRegisteredUser() : false;
    }

    @Override
    public final void onCleared() {
        // clear disposes every held subscription but leaves the composite usable. Afterwards,
        // pending license loads and bus callbacks no longer reach this model.
        this.disposables.clear();
    }

    public final void finishSplash() {
        PreferenceUtils.putBoolean(this.userSettings.preferences, "is_splash_passed", true);
        SplashStep closed = SplashStep.Closed;
        // Skips the post when Closed is already current, so observers are not notified twice. A
        // value posted but not yet delivered is not seen by getValue.
        if (this.screenState.getValue() != closed) {
            this.screenState.postValue(closed);
        }
    }

    public final void loadLicense() {
        // The license lookup runs on the io scheduler. Its result or error reaches
        // SubscriptionStatusHandler.accept on the main thread.
        this.disposables.add(io.reactivex.Single.fromCallable(LicenseCheckCallable.INSTANCE).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SubscriptionStatusHandler(this)));
    }

    public final void showAuthorization() {
        // Repeated calls while already on Authorization neither repost nor move the timestamp that
        // the Once and EveryDay policies read.
        if (this.screenState.getValue() != SplashStep.Authorization) {
            this.screenState.postValue(SplashStep.Authorization);
            AppContext settings = this.userSettings;
            long now = System.currentTimeMillis();
            settings.preferences.edit().putLong("last_time_splash_login_shown", now).apply();
        }
    }
}
