package com.evsanor.pressreader.android.core.analytics.customprofiles;

import app.download.IssueKey;

/**
 * The reader's custom analytics profiles for an issue that is being ordered (OrderHelper): loads
 * the issue's profiles through the tracker's profile manager.
 */
public final class CustomProfilesManager {
    public final AnalyticsTracker tracker;

    public CustomProfilesManager(AnalyticsTracker tracker) {
        this.tracker = tracker;
    }

    /** The issue's profiles, one event sender each (loaded anew). */
    public io.reactivex.Observable<EventSender> updateProfile(IssueKey key) {
        app.issue.Issue issue = new app.issue.Issue();
        issue.issueId = key.issueId;
        return tracker.getIssueProfiles(issue);
    }
}
