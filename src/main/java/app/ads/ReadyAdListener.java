/*
 * RetryAdListener installs this for the second load of an Ad Manager view. It overrides only
 * onAdLoaded, so load failures get AdListener's default handling.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ReadyAdListener extends AdListener {
    public final Function0<Unit> val$onReadyAction;

    public ReadyAdListener(Function0<Unit> onReadyAction) {
        this.val$onReadyAction = onReadyAction;
    }

    @Override
    public final void onAdLoaded() {
        this.val$onReadyAction.invoke();
    }
}
