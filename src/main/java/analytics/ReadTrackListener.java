/*
 * Android SAX end-of-element callback. Mode 0 sets the config's read tracking flag from the text,
 * and any other mode stores the text as an issue's display name.
 */
package analytics;

import android.sax.EndTextElementListener;

import app.download.Issue;
import app.download.LocalIssue;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ReadTrackListener implements EndTextElementListener {
    public final int mode;
    public final Object target;

    public ReadTrackListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.sax.EndTextElementListener
    public final void end(String body) {
        switch (this.mode) {
            case 0:
                KymAnalyticsConfig kymAnalyticsConfig = (KymAnalyticsConfig) this.target;
                Intrinsics.checkNotNullParameter(kymAnalyticsConfig, "$result");
                // True only for "true" in any letter case; other text, including padded text,
                // turns read tracking off.
                kymAnalyticsConfig.readTrackEnable = Boolean.parseBoolean(body);
                return;
            default:
                Issue issue = (LocalIssue) this.target;
                Objects.requireNonNull(issue);
                // All whitespace is stripped, inner spaces too, so "Daily News" is stored as
                // "DailyNews".
                issue.displayName = body.replaceAll("\\s", "");
                return;
        }
    }
}
