/*
 * Receives a Pair from a hotzone callback and posts a ShowPairRunnable for it to the handler from
 * DeviceUtils, so the hub view model's service selection is updated on that handler's thread
 * rather than the caller's.
 */
package app.home2;

import android.os.Handler;
import android.util.Pair;

import device.DeviceUtils;
import callbacks.HotzoneController;
import kotlin.jvm.internal.Intrinsics;

public final class PairConsumer implements HotzoneController.Callback {
    public final PublicationsHubViewModel owner;

    public PairConsumer(PublicationsHubViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object it) {
        PublicationsHubViewModel owner = this.owner;
        Pair pair = (Pair) it;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Handler handler = DeviceUtils.getHandler();
        Intrinsics.checkNotNullExpressionValue(handler, "getHandler()");
        handler.post(new ShowPairRunnable(owner, pair));
    }
}
