/*
 * An Rx consumer used by AnalyticsTracker.trackPageView: for each EventSender it receives, it
 * sends a "pageview.preview" event for the stored issue with the page number attached.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles;

import app.issue.Issue;

public final class PagePreviewTracker implements io.reactivex.functions.Consumer {
    public final int page;

    public final Issue issue;

    public PagePreviewTracker(final int page, final Issue issue) {
        this.page = page;
        this.issue = issue;
    }

    @Override
    public final void accept(final Object o) {
        EventSender sender = (EventSender) o;
        // Page 12, for example, is passed as the pair ("{page}", "12").
        sender.send("pageview.preview", this.issue, new kotlin.Pair<>("{page}", String.valueOf(this.page)));
    }
}
