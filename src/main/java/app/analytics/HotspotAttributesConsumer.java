/*
 * Listener that copies the hotspot carried in an incoming Pair's first element into the Appboy
 * current user's HotspotID and HotspotCategory custom attributes.
 */
package app.analytics;

import kotlin.jvm.internal.Intrinsics;
import android.util.Pair;

import com.appboy.AppboyUser;

import hotspot.HotspotInfo;
import callbacks.HotzoneController;

public final class HotspotAttributesConsumer implements HotzoneController.Listener {
    public final AnalyticsTracker tracker;

    public HotspotAttributesConsumer(AnalyticsTracker analyticsTracker) {
        this.tracker = analyticsTracker;
    }

    @Override
    public final void accept(Object obj) {
        AnalyticsTracker analyticsTracker = this.tracker;
        Pair pair = (Pair) obj;
        Intrinsics.checkNotNullParameter(analyticsTracker, "this$0");
        Object first = pair.first;
        // pair.first must be a non-null HotspotInfo; pair.second is ignored.
        Intrinsics.checkNotNullExpressionValue(first, "it.first");
        HotspotInfo hotspotInfo = (HotspotInfo) first;
        AppboyUser currentUser = analyticsTracker.appboy.getCurrentUser();
        // With no current user, nothing is written. A null or empty ID or category falls back to
        // "0". For example, ID "h1" with an empty category writes HotspotID "h1" and
        // HotspotCategory "0".
        if (currentUser != null) {
            String hotspotId = hotspotInfo.hotspotId;
            String hotspotCategory = "0";
            if (hotspotId == null || hotspotId.length() == 0) {
                hotspotId = hotspotCategory;
            }
            String category = hotspotInfo.category;
            if (!(category == null || category.length() == 0)) {
                hotspotCategory = hotspotInfo.category;
            }
            currentUser.setCustomUserAttribute("HotspotID", hotspotId);
            currentUser.setCustomUserAttribute("HotspotCategory", hotspotCategory);
        }
    }
}
