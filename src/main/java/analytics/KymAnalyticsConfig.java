/*
 * Value holder for analytics tracking settings: the target URL, the download and read tracking
 * switches, the read threshold and the load time. SAX listeners fill it, the repository caches it
 * as JSON and checks its age, and dispatchers read the switches before sending events.
 */
package analytics;

import kotlin.jvm.internal.Intrinsics;

public final class KymAnalyticsConfig {
    public boolean downloadTrackEnable;
    /**
     * Milliseconds since the epoch at creation; the repository refetches once this is 30 minutes
     * old.
     */
    public long loadedAt;
    public boolean readTrackEnable;
    /**
     * Held in milliseconds when filled from a minute count by the SAX listener.
     */
    public int readTrackThreshold;
    public String trackingUrl;

    public KymAnalyticsConfig() {
        long currentTimeMillis = System.currentTimeMillis();
        this.trackingUrl = "";
        this.downloadTrackEnable = false;
        this.readTrackEnable = false;
        this.readTrackThreshold = 0;
        // Each new instance is stamped with the time it was built, so a freshly parsed config
        // counts as fresh.
        this.loadedAt = currentTimeMillis;
    }

    @Override public int hashCode() {
        int hash = trackingUrl.hashCode();
        hash = 31 * hash + (downloadTrackEnable ? 1 : 0);
        hash = 31 * hash + (readTrackEnable ? 1 : 0);
        hash = 31 * hash + readTrackThreshold;
        // Load time is hashed too, keeping hashCode consistent with equals.
        return 31 * hash + Long.valueOf(loadedAt).hashCode();
    }

    @Override public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("KymAnalyticsConfig(trackingUrl=").append(trackingUrl);
        sb.append(", downloadTrackEnable=").append(downloadTrackEnable);
        sb.append(", readTrackEnable=").append(readTrackEnable);
        sb.append(", readTrackThreshold=").append(readTrackThreshold);
        sb.append(", loadedAt=").append(loadedAt);
        sb.append(")");
        return sb.toString();
    }

    @Override public boolean equals(Object other) {
        if (this == other) { return true; }
        if (!(other instanceof KymAnalyticsConfig)) { return false; }
        KymAnalyticsConfig o = (KymAnalyticsConfig) other;
        if (!Intrinsics.areEqual(trackingUrl, o.trackingUrl)) { return false; }
        if (downloadTrackEnable != o.downloadTrackEnable) { return false; }
        if (readTrackEnable != o.readTrackEnable) { return false; }
        if (readTrackThreshold != o.readTrackThreshold) { return false; }
        // Load time takes part, so two configs with the same settings loaded at different moments
        // are unequal.
        if (loadedAt != o.loadedAt) { return false; }
        return true;
    }
}
