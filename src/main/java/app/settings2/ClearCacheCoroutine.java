/*
 * A coroutine body that clears the view model's cache in one plain call and finishes with Unit. It
 * does not suspend, so it completes on its first invoke.
 */
package app.settings2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** The work of "clear the cache", run on the IO dispatcher. */
public final class ClearCacheCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final SettingsViewModel viewModel;

    public ClearCacheCoroutine(SettingsViewModel viewModel, Continuation<? super Unit> completion) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        viewModel.clearCache();
        // Unit is the normal completion value.
        return Unit.INSTANCE;
    }
}
