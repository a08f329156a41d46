/*
 * Android SAX end-of-element callback with three modes: set the config's tracking URL, set an
 * issue's parent name, or, for a gift request item, only null-check the target.
 */
package analytics;

import android.sax.EndTextElementListener;

import app.content.GiftRequests;

import app.download.LocalIssue;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class TrackingUrlListener implements EndTextElementListener {
    public final int mode;
    public final Object target;

    public TrackingUrlListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.sax.EndTextElementListener
    public final void end(String body) {
        switch (this.mode) {
            case 0:
                KymAnalyticsConfig kymAnalyticsConfig = (KymAnalyticsConfig) this.target;
                Intrinsics.checkNotNullParameter(kymAnalyticsConfig, "$result");
                Intrinsics.checkNotNullExpressionValue(body, "body");
                // Stored exactly as parsed, with no whitespace stripping, unlike the issue fields
                // set by the sibling listeners.
                kymAnalyticsConfig.trackingUrl = body;
                return;
            case 1:
                ((LocalIssue) this.target).parentName = body;
                return;
            default:
                // Other modes ignore the text; a null target throws NullPointerException.
                Objects.requireNonNull((GiftRequests.Item) this.target);
                return;
        }
    }
}
