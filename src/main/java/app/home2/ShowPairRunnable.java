/*
 * Pushes the url of the HotspotInfo held as the pair's first element into the hub view model's
 * serviceSelection subject. PairConsumer posts this runnable to a handler.
 */
package app.home2;

import android.util.Pair;

import hotspot.HotspotInfo;
import kotlin.jvm.internal.Intrinsics;

public final class ShowPairRunnable implements Runnable {
    public final PublicationsHubViewModel owner;
    public final Pair resultPair;

    public ShowPairRunnable(PublicationsHubViewModel owner, Pair resultPair) {
        this.owner = owner;
        this.resultPair = resultPair;
    }

    @Override
    public final void run() {
        PublicationsHubViewModel owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // The cast throws if the first element is not a HotspotInfo.
        owner.serviceSelection.onNext(((HotspotInfo) this.resultPair.first).url);
    }
}
