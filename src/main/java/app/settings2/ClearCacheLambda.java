/*
 * No-argument Kotlin callback for the settings screen. Invoking it launches ClearCacheCoroutine in
 * the view model's scope on the IO dispatcher and returns at once, so clearing the view model
 * cancels the work.
 */
package app.settings2;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;


public final class ClearCacheLambda extends Lambda implements Function0 {
    public final SettingsFragment fragment;

    public ClearCacheLambda(SettingsFragment settingsFragment) {
        super(0);
        this.fragment = settingsFragment;
    }

    @Override
    public final Object invoke() {
        SettingsFragment settingsFragment = this.fragment;
        SettingsFragment.Companion companion = SettingsFragment.Companion;
        SettingsViewModel viewModel = settingsFragment.getViewModel();
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new ClearCacheCoroutine(viewModel, null));
        return Unit.INSTANCE;
    }
}
