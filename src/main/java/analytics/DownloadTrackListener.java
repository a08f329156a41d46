/*
 * Android SAX end-of-element callback. Mode 0 turns the text into the config's download tracking
 * flag, and any other mode stores the text as an issue's thumbnail URL.
 */
package analytics;

import android.sax.EndTextElementListener;

import app.download.Issue;
import app.download.LocalIssue;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadTrackListener implements EndTextElementListener {
    public final int mode;
    public final Object target;

    public DownloadTrackListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.sax.EndTextElementListener
    public final void end(String body) {
        switch (this.mode) {
            case 0:
                KymAnalyticsConfig kymAnalyticsConfig = (KymAnalyticsConfig) this.target;
                Intrinsics.checkNotNullParameter(kymAnalyticsConfig, "$result");
                // parseBoolean is true only for "true" in any letter case; "1", "yes" or padded
                // text give false.
                kymAnalyticsConfig.downloadTrackEnable = Boolean.parseBoolean(body);
                return;
            default:
                Issue issue = (LocalIssue) this.target;
                Objects.requireNonNull(issue);
                // Every whitespace character is removed, including ones inside the text, so a
                // value split across lines is joined into one.
                issue.thumbUrl = body.replaceAll("\\s", "");
                return;
        }
    }
}
