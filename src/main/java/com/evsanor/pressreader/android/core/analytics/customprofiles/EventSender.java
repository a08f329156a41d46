package com.evsanor.pressreader.android.core.analytics.customprofiles;

import app.issue.Issue;

/**
 * Sends the events of one custom analytics profile. Each event the profile lists is a hit template;
 * the issue fills "{issueId}", "{issueDate}" and "{title}", and the caller's pair fills one more
 * placeholder ("{page}", "{articleId}"). Events the profile does not list are not sent.
 */
public final class EventSender {
    public final AnalyticsConfig config;
    public final HitSender hitSender;

    public EventSender(final AnalyticsConfig config) {
        this.config = config;
        this.hitSender = config.isGoogleAnalytics() ? new GoogleAnalyticsHitSender(config) : new CookieSyncer();
    }

    public final void send(final String event, final Issue issue, final kotlin.Pair<String, String> placeholder) {
        String hit = this.config.events.get(event);
        if (hit == null) {
            return;
        }
        if (issue != null) {
            String issueId = issue.getIssueId();
            if (issueId != null) {
                hit = hit.replace("{issueId}", issueId);
                if (issueId.length() >= 12) {
                    hit = hit.replace("{issueDate}", issue.getDateText());
                }
            }
            if (issue.getTitle() != null) {
                hit = hit.replace("{title}", issue.getTitle());
            }
        }
        if (placeholder != null && placeholder.getSecond() != null) {
            hit = hit.replace(placeholder.getFirst(), placeholder.getSecond());
        }
        this.hitSender.send(hit);
    }

    public final void sendEvent(final String event, final Issue issue, final kotlin.Pair<String, String> placeholder) {
        send(event, issue, placeholder);
    }

    public final void trackEvent(final String event, final Issue issue, final kotlin.Pair<String, String> placeholder) {
        send(event, issue, placeholder);
    }
}
