/*
 * Finds the analytics profiles that apply to an article or an issue, and sends a tracking event
 * through each one. getArticleProfiles prefers the article's own links, loading each through
 * ProfileManager.loadProfiles, and otherwise falls back to getIssueProfiles, which loads the
 * issue's configs from the same manager. trackArticle and trackPageView subscribe to these streams
 * with a per-event consumer and log errors through Timber. Both fields hold one ProfileManager
 * built from the Context passed to the constructor.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles;

import android.annotation.SuppressLint;
import android.content.Context;

import app.article.presenter.ActionHandler;

import app.issue.Article;
import app.issue.Issue;
import java.util.List;

import java.util.ArrayList;

@SuppressLint("CheckResult")
public final class AnalyticsTracker
{
    /**
     * Built once in the constructor, and every profile lookup in this class goes through it.
     */
    public final ProfileManager profileManager;
    /** The same profile manager under the name ArticleJson reads. */
    public final ProfileManager repository;

    public AnalyticsTracker(final Context context) {
        this.profileManager = new ProfileManager(context);
        // This is an alias, not a second manager: both fields refer to the same object, so
        // anything stored through one is seen through the other.
        this.repository = this.profileManager;
    }

    public final void trackArticle(final Article article) {
        io.reactivex.Observable<EventSender> profiles = this.getArticleProfiles(article);
        ActionHandler handler = new ActionHandler(article, 3);
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        // Errors go to LibraryCallbackDispatcher with the Timber logger, and the completion and
        // subscription callbacks do nothing. The returned Disposable is not kept, which the
        // class-level CheckResult suppression permits.
        profiles.subscribe(handler, new LibraryCallbackDispatcher(logger, 0), io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
    }

    /**
     * Article links take priority. Without links, the issue's profiles are used only when the
     * issue and its issue record both exist; otherwise io.reactivex.Observable.empty() is returned.
     */
    public final io.reactivex.Observable<EventSender> getArticleProfiles(final Article article) {
        Issue issue = article.paper;
        ArrayList links = article.links;
        io.reactivex.Observable profiles;
        // A non-null links list always wins, even when it is empty; an empty list gives a stream
        // that completes with no senders, and the issue is never consulted.
        if (links != null) {
            final ProfileManager profileManager = this.profileManager;
            // Each link is read as an AnalyticsConfig by ResponseMapper type 0, which turns its id
            // and version into a stream of loaded profiles.
            profiles = io.reactivex.Observable.fromIterable(links).flatMap(new ResponseMapper(profileManager, 0));
        } else {
            // Example: an article with no links whose issue has no issue record gets an empty
            // stream, so nothing is tracked for it.
            profiles = issue != null && issue.getIssueRecord() != null ? this.getIssueProfiles(issue) : io.reactivex.Observable.empty();
        }
        return profiles;
    }

    public final io.reactivex.Observable<EventSender> getIssueProfiles(final Issue issue) {
        final ProfileManager profileManager = this.profileManager;
        // The issue's config list is flattened into single configs, and each one is mapped by
        // CallbackAdapter to its own stream. flatMap merges these streams, so the order of
        // emissions need not follow the order of the configs.
        return profileManager.getIssueConfigs(issue).toObservable().flatMap(list -> io.reactivex.Observable.fromIterable((List) list)).flatMap((io.reactivex.functions.Function) new CallbackAdapter(profileManager, 0));
    }

    public final void trackPageView(final int n, final Issue issue) {
        io.reactivex.Observable<EventSender> profiles = this.getIssueProfiles(issue);
        PagePreviewTracker tracker = new PagePreviewTracker(n, issue);
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        // Errors go to ResultCallbackHandler type 0, which logs them at debug level through
        // Timber.
        profiles.subscribe(tracker, new ResultCallbackHandler(logger, 0), io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
    }
}
