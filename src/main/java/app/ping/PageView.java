/*
 * Immutable record of one page view: its URL, a random UUID for this view, and its creation time
 * in milliseconds from TimeKt.
 */
package app.ping;

import util.TimeKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.UUID;

public final class PageView {

    public final String url;
    public final String pageId;
    public final long startTimeStamp;

    /**
     * Each construction draws a fresh random UUID, so two views of the same URL get different
     * pageIds and compare unequal.
     */
    public PageView(String url) {
        String uuid = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(uuid, "randomUUID().toString()");
        long now = TimeKt.currentTimeMillis();

        this.url = url;
        this.pageId = uuid;
        this.startTimeStamp = now;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Page(url=");
        sb.append(url);
        sb.append(", pageId=");
        sb.append(pageId);
        sb.append(", startTimeStamp=");
        sb.append(startTimeStamp);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof PageView))
            return false;
        PageView other = (PageView)obj;
        if (!Intrinsics.areEqual(url, other.url))
            return false;
        if (!Intrinsics.areEqual(pageId, other.pageId))
            return false;
        if (startTimeStamp != other.startTimeStamp)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Requires a non-null url, whereas equals compares url null-safely with areEqual.
        int result = url.hashCode();
        result = result * 31 + pageId.hashCode();
        return result * 31 + Long.hashCode(startTimeStamp);
    }
}
