package com.evsanor.pressreader.android.core.analytics.customprofiles;

import android.annotation.SuppressLint;
import android.content.Context;

import app.article.presenter.ActionHandler;

import app.issue.Article;
import app.issue.Issue;

import java.util.ArrayList;

/**
 * The value returned by p is not kept, so this lint check is silenced for the class.
 */
@SuppressLint("CheckResult")
public final class AnalyticsTracker
{
    public final ProfileManager profileManager;

    public AnalyticsTracker(final Context context) {
        this.profileManager = new ProfileManager(context);
    }

    public final void trackArticle(final Article article) {
        ro.o_2<EventSender> profiles = this.getArticleProfiles(article);
        ActionHandler handler = new ActionHandler(article, 3);
        uu.a_2.a_3 logger = uu.a_2.a;
        profiles.p(handler, new LibraryCallbackDispatcher(logger, 0), wo.a_2.c, wo.a_2.d);
    }

    /**
     * Article links take priority. Without links, the issue's profiles are used only when the
     * issue and its issue record both exist; otherwise dp.i.a is returned.
     */
    public final ro.o_2<EventSender> getArticleProfiles(final Article article) {
        Issue issue = article.paper;
        ArrayList links = article.links;
        ro.o_2 profiles;
        if (links != null) {
            final ProfileManager profileManager = this.profileManager;
            profiles = ro.o_2.k(links).i(new ResponseMapper(profileManager, 0));
        } else {
            profiles = issue != null && issue.getIssueRecord() != null ? this.getIssueProfiles(issue) : dp.i.a;
        }
        return profiles;
    }

    public final ro.o_2<EventSender> getIssueProfiles(final Issue issue) {
        final ProfileManager profileManager = this.profileManager;
        return profileManager.getIssueConfigs(issue).F().i(androidx.recyclerview.widget.q_2.a).i(new CallbackAdapter(profileManager, 0));
    }

    public final void trackPageView(final int n, final Issue issue) {
        ro.o_2<EventSender> profiles = this.getIssueProfiles(issue);
        PagePreviewTracker tracker = new PagePreviewTracker(n, issue);
        uu.a_2.a_3 logger = uu.a_2.a;
        // Errors reach the logger through ResultCallbackHandler case 0, which calls d with the
        // throwable.
        profiles.p(tracker, new ResultCallbackHandler(logger, 0), wo.a_2.c, wo.a_2.d);
    }
}
