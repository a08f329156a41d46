/*
 * RxJava Action that, unless Main is finishing, asks Main's SplashViewModel to check
 * authorization. It hands the resulting onboarding status to a new LoginStatusHandler, which picks
 * the splash's next step.
 */
package app.main.observers;

import com.evsanor.pressreader.android.oem.Main;

public final class ViewModelRefreshTask implements io.reactivex.functions.Action {
    public final Main activity;

    public ViewModelRefreshTask(Main main) {
        this.activity = main;
    }

    @Override
    public final void run() {
        Main main = this.activity;
        if (!main.isFinishing()) {
            SplashViewModel splashViewModel = main.viewModel;
            splashViewModel.checkAuthorization(new LoginStatusHandler(splashViewModel));
        }
    }
}
