/*
 * Receives the onboarding status from SplashViewModel.checkAuthorization and decides where the
 * splash goes next. For any known status it first reconciles onboarding with the server config.
 * That step may start a status update through OnboardingStatusApi and store its subscription in
 * the OnboardingController. It then tells the controller's completion callback whether onboarding
 * is skipped. After that it picks the next step from GDPR consent, the first-launch and
 * login-splash rules, login state and session, either posting to the view model's LiveData or
 * calling its navigation methods.
 */
package app.main.observers;

import app.di2.AppContainer;

import app.onboarding4.OnboardingController;
import app.onboarding4.OnboardingStatus;
import app.onboarding4.OnboardingStatusApi;
import config.AppContext;
import prefs.PreferenceUtils;

public final class LoginStatusHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final SplashViewModel viewModel;

    public LoginStatusHandler(SplashViewModel splashViewModel) {
        super(1);
        this.viewModel = splashViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        handle((OnboardingStatus) obj);
        return kotlin.Unit.INSTANCE;
    }

    public final void handle(OnboardingStatus it) {
        io.reactivex.Single onboardingSingle;
        // UNKNOWN is what checkAuthorization passes for a logged-out user. It skips all onboarding
        // bookkeeping and goes straight to choosing the screen.
        if (it != OnboardingStatus.UNKNOWN) {
            OnboardingController instance = OnboardingController.Companion.getInstance();
            AppContext userSettings = AppContainer.getInstance().getServerConfig();
            boolean shouldSkipOnboarding = false;
            if (it == OnboardingStatus.COMPLETED) {
                AppContainer.getInstance().getServerConfig().onboardingCompleted();
                onboardingSingle = null;
            } else if (it == OnboardingStatus.CANCELLED_OR_ABORTED) {
                AppContext settings = AppContainer.getInstance().getServerConfig();
                settings.clearSession();
                settings.save();
                if (userSettings.hasSession()) {
                    onboardingSingle = new OnboardingStatusApi().setStatus(OnboardingStatus.COMPLETED);
                } else {
                    onboardingSingle = null;
                    shouldSkipOnboarding = true;
                }
            } else if (it == OnboardingStatus.NOT_COMPLETED) {
                // With a session, a COMPLETED status is built through OnboardingStatusApi.setStatus and started below.
                if (userSettings.hasSession()) {
                    onboardingSingle = new OnboardingStatusApi().setStatus(OnboardingStatus.COMPLETED);
                } else {
                    boolean skipOnboarding = false;
                    // A logged-in user with neither onboarding flag set has onboarding marked
                    // CANCELLED_OR_ABORTED on the server and skipped locally. Both flags count as
                    // false when missing.
                    if (userSettings.isLoggedIn() && !userSettings.preferences.getBoolean("need_show_onboarding", false) && !userSettings.preferences.getBoolean("need_show_onboarding_intro", false)) {
                        skipOnboarding = true;
                    }
                    if (skipOnboarding) {
                        io.reactivex.Single onboardingSingle2 = new OnboardingStatusApi().setStatus(OnboardingStatus.CANCELLED_OR_ABORTED);
                        shouldSkipOnboarding = true;
                        onboardingSingle = onboardingSingle2;
                    } else {
                        onboardingSingle = null;
                    }
                }
            } else {
                onboardingSingle = null;
            }
            // Only a non-null Single is subscribed. Its disposable joins the controller's
            // composite rather than this handler.
            if (onboardingSingle != null) {
                instance.disposables.add(onboardingSingle.subscribe());
            }
            // Reached for every status other than UNKNOWN, even when no request was started, so
            // the controller always learns the skip decision.
            instance.completionCallback.invoke(Boolean.valueOf(shouldSkipOnboarding));
        }
        boolean isLoggedIn = this.viewModel.isUserLoggedIn();
        SplashViewModel splashViewModel = this.viewModel;
        // GDPR is required when the config enables it and GdprAccepted is not true. It wins over
        // every other step below.
        boolean showGdprScreen = splashViewModel.appConfig.general.gdprEnabled && !splashViewModel.userSettings.preferences.getBoolean("GdprAccepted", false);
        if (isLoggedIn) {
            // A registered default service marks the splash as passed, which makes isFirstLaunch
            // false from then on.
            PreferenceUtils.putBoolean(this.viewModel.userSettings.preferences, "is_splash_passed", true);
        }
        if (showGdprScreen) {
            this.viewModel.screenState.postValue(SplashStep.GDPR);
        } else if (!this.viewModel.isFirstLaunch() && !this.viewModel.shouldShowLoginSplash()) {
            // Navigation falls through to sign-up or home only when the default service is
            // unregistered, the settings report a login, the login splash is disabled and there is
            // no session.
            if (isLoggedIn || !this.viewModel.userSettings.isLoggedIn() || this.viewModel.appConfig.general.loginSplashEnabled || this.viewModel.userSettings.hasSession()) {
                if (this.viewModel.userSettings.isLoggedIn() && this.viewModel.userSettings.preferences.getBoolean("need_show_onboarding_intro", false)) {
                    this.viewModel.navigationEvents.postValue(new SplashScreenState.OnboardingState());
                } else {
                    this.viewModel.finishSplash();
                }
            } else {
                boolean loginDisabled = this.viewModel.appConfig.general.loginHidden;
                boolean signUpDisabled = this.viewModel.appConfig.general.signUpHidden;
                SplashViewModel splashViewModel2 = this.viewModel;
                // Hiding either login or sign-up sends the user home; sign-up is used only when
                // both are shown. For example, loginHidden false with signUpHidden true gives
                // DESTINATION_SCREEN_HOME.
                splashViewModel2.navigateTo((loginDisabled || signUpDisabled) ? "DESTINATION_SCREEN_HOME" : "DESTINATION_SCREEN_SIGN_UP");
            }
        } else {
            this.viewModel.showAuthorization();
        }
    }
}
