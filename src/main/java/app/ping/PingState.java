/*
 * Snapshot of one page's ping progress: URL, ping count, optional scroll percentage, page start
 * time and accumulated background time. timeOnPage is fixed at construction as now minus start
 * minus background, so it measures foreground time up to the moment the object was built. copy
 * makes a new state, taking each field from the old state or from its arguments according to a bit
 * mask.
 */
package app.ping;

import util.TimeKt;

import kotlin.jvm.internal.Intrinsics;

public final class PingState {

    public final String url;
    public final int pingCounter;
    public final Integer scrollPercent;
    public final long pageStartTimeStamp;
    public final long timeOnBackground;
    /**
     * Left out of equals, hashCode and toString, so states that differ only in when they were
     * built still compare equal.
     */
    public final long timeOnPage;

    public PingState(
        String url,
        int pingCounter,
        Integer scrollPercent,
        long pageStartTimeStamp,
        long timeOnBackground
    ) {
        this.url = url;
        this.pingCounter = pingCounter;
        this.scrollPercent = scrollPercent;
        this.pageStartTimeStamp = pageStartTimeStamp;
        this.timeOnBackground = timeOnBackground;
        // For example, start 1000, background 300 and now 5000 give 3700 ms.
        this.timeOnPage =
            TimeKt.currentTimeMillis() - pageStartTimeStamp - timeOnBackground;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PingEmitterState(url=");
        sb.append(url);
        sb.append(", pingCounter=");
        sb.append(pingCounter);
        sb.append(", scrollPercent=");
        sb.append(scrollPercent);
        sb.append(", pageStartTimeStamp=");
        sb.append(pageStartTimeStamp);
        sb.append(", timeOnBackground=");
        sb.append(timeOnBackground);
        sb.append(')');
        return sb.toString();
    }

    // Each set bit in mask takes the matching field from state instead of the given value.
    public static PingState copy(PingState state, int pingCounter, long timeOnBackground, int mask) {
        // Mask bits: 1 url, 2 pingCounter, 4 scrollPercent, 8 pageStartTimeStamp, 16
        // timeOnBackground. A cleared bit uses the argument, or null or 0 for fields that have no
        // argument.
        Integer scrollPercent = null;
        String url;
        if ((mask & 1) != 0) {
            url = state.url;
        } else {
            url = null;
        }
        int counter = (mask & 2) != 0 ? state.pingCounter : pingCounter;
        Integer percent = (mask & 4) != 0 ? state.scrollPercent : scrollPercent;
        long startTimeStamp = (mask & 8) != 0 ? state.pageStartTimeStamp : 0L;
        long background = (mask & 0x10) != 0 ? state.timeOnBackground : timeOnBackground;
        // Bit 1 must be set, since otherwise url is null and this check throws. Mask 29 (0x1D)
        // keeps every field from state except pingCounter, which takes the argument. timeOnPage is
        // then recomputed against the current time.
        Intrinsics.checkNotNullParameter(url, "url");
        return new PingState(url, counter, percent, startTimeStamp, background);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof PingState))
            return false;
        PingState other = (PingState)obj;
        if (!Intrinsics.areEqual(url, other.url))
            return false;
        if (pingCounter != other.pingCounter)
            return false;
        if (!Intrinsics.areEqual(scrollPercent, other.scrollPercent))
            return false;
        if (pageStartTimeStamp != other.pageStartTimeStamp)
            return false;
        if (timeOnBackground != other.timeOnBackground)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Requires a non-null url; equals compares url null-safely.
        int result = url.hashCode();
        result = result * 31 + Integer.hashCode(pingCounter);
        result = result * 31 +
            (scrollPercent == null ? 0 : scrollPercent.hashCode());
        result = result * 31 + Long.hashCode(pageStartTimeStamp);
        return result * 31 + Long.hashCode(timeOnBackground);
    }
}
