/*
 * Android SAX end-of-element callback whose mode picks the target. Mode 0 stores a minute count as
 * the config's read threshold in milliseconds, and any other mode sets an issue's purchased flag.
 */
package analytics;

import android.sax.EndTextElementListener;

import app.download.Issue;
import app.download.LocalIssue;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class CacheTtlListener implements EndTextElementListener {
    public final int mode;
    public final Object target;

    public CacheTtlListener(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override // android.sax.EndTextElementListener
    public final void end(String str) {
        switch (this.mode) {
            case 0:
                KymAnalyticsConfig kymAnalyticsConfig = (KymAnalyticsConfig) this.target;
                Intrinsics.checkNotNullParameter(kymAnalyticsConfig, "$result");
                Intrinsics.checkNotNullExpressionValue(str, "body");
                // The text is in minutes, so "5" stores 5 * 60 * 1000 = 300000. Non-numeric or
                // padded text throws NumberFormatException, and the int product fits only up to
                // 35791 minutes.
                kymAnalyticsConfig.readTrackThreshold = Integer.parseInt(str) * 60 * 1000;
                return;
            default:
                Issue issue = (LocalIssue) this.target;
                Objects.requireNonNull(issue);
                // Only the exact text "1" marks the issue purchased; any other text, including
                // null, clears the flag.
                issue.isPurchased = "1".equals(str);
                return;
        }
    }
}
