/*
 * Calls a supplied Kotlin function on every scroll change of the view tree it is registered with,
 * so the gradient background is adjusted as the view scrolls.
 */
package app.ui3;

import android.view.ViewTreeObserver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class GradientScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final Function0 adjustGradientBackground;

    @Override
    public final void onScrollChanged() {
        Function0 callback = adjustGradientBackground;
        AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;
        Intrinsics.checkNotNullParameter(callback, "$adjustGradientBackground");
        callback.invoke();
    }

    public GradientScrollListener(Function0 function0) {
        this.adjustGradientBackground = function0;
    }
}
