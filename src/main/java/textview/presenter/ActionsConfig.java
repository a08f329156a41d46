/*
 * Decides which article actions are offered, as boolean flags. The constructor sets a baseline
 * from app configuration and service state, with most actions off in trial mode. fromArticle
 * narrows that baseline by issue flags, and fromJson narrows fromArticle's result further by a
 * restrictions object; forArticle instead overwrites most flags for one article.
 */
package textview.presenter;

import android.text.TextUtils;

import app.download.Issue;
import app.issue.Article;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;

import config.AppConfiguration;

import app.di2.AppContainer;

import app.core.ReachabilityMonitor;

public final class ActionsConfig {
    public boolean instapaperSharing;
    public boolean evernoteSharing;
    public boolean voteDisabled = false;
    public boolean twitterSharing;
    public boolean facebookSharing;
    public boolean emailSharing;
    public boolean onenoteSharing;
    public boolean printing;
    public boolean textViewing;
    public boolean pageViewing;
    public boolean radioListening;
    public boolean commenting;
    public boolean comments;
    public boolean copying;
    public boolean blogging;
    public boolean translation;
    /** The text view shows its article header; NewspaperView's page action menu hides it. */
    public boolean showHeader = true;
    /** Page actions (print page, page view) in the menu; NewspaperView's presenter turns them on. */
    public boolean pageActions;
    /** Font size controls in the menu; the page reader has its own and turns them off. */
    public boolean fontControls = true;
    /** Sharing offered at all: the per-channel flags narrow it. Off in trial mode like them. */
    public boolean shareEnabled;
    /** Bookmark button shown, and bookmarks allowed by configuration (narrowed per article). */
    public boolean bookmarksEnabled;
    public boolean bookmarksAllowed;

    /**
     * Trial stays on unless all of these hold: access is not restricted, service is non-null,
     * service is not offline, and hasReachableOnlineService() returns false.
     */
    public ActionsConfig(Service service) {
        AppConfiguration config = AppContainer.getInstance().getAppConfiguration();
        ReachabilityMonitor reachabilityInfo = AppContainer.getInstance().getReaderSettings();

        boolean trial = true;
        if (!config.access.restricted && service != null && !service.offline && !reachabilityInfo.hasReachableOnlineService()) {
            trial = false;
        }

        // Of the flags set here, only pageViewing and the two bookmark flags ignore trial mode;
        // instapaper and evernote sharing are left false.
        this.textViewing = !trial && config.articleTools.textViewEnabled;
        this.pageViewing = config.reading.pageViewEnabled;
        this.copying = !trial && !config.articleTools.copyingDisabled;
        this.facebookSharing = !trial;
        this.twitterSharing = !trial;
        this.emailSharing = !trial;
        this.onenoteSharing = !trial;
        this.commenting = !trial;
        this.blogging = !trial;
        this.comments = !trial && config.articleTools.commentsEnabled;
        // synced is read only when trial is off, which already required a non-null service.
        this.printing = !trial && config.articleTools.printingEnabled && service.synced;
        this.radioListening = !trial && config.reading.listeningEnabled;
        this.translation = !trial && config.articleTools.translationEnabled;
        this.shareEnabled = !trial;
        this.bookmarksEnabled = config.features.bookmarksEnabled;
        this.bookmarksAllowed = config.features.bookmarksEnabled;
    }

    /**
     * Flags whose key in the restrictions object is true are cleared, and none are ever set here.
     * Each key is read with get(...).getAsBoolean(), so every listed key must be present as a
     * boolean; note that "sound" governs radioListening.
     */
    public static ActionsConfig fromJson(JsonObject restrictionsProvider, Issue articleSource, Service service) {
        ActionsConfig cm = fromArticle(articleSource, service);

        cm.emailSharing &= !restrictionsProvider.get("emailSharing").getAsBoolean();
        cm.translation &= !restrictionsProvider.get("translation").getAsBoolean();
        cm.radioListening &= !restrictionsProvider.get("sound").getAsBoolean();
        cm.comments &= !restrictionsProvider.get("comments").getAsBoolean();

        // Facebook and Twitter sharing follow the blogging restriction
        cm.facebookSharing &= !restrictionsProvider.get("blogging").getAsBoolean();
        cm.twitterSharing &= !restrictionsProvider.get("blogging").getAsBoolean();

        cm.blogging &= !restrictionsProvider.get("blogging").getAsBoolean();

        return cm;
    }

    /**
     * Starts from the constructor's baseline and ANDs in one issue flag per action, so flags can
     * only turn off; a null issue leaves the baseline unchanged.
     */
    public static ActionsConfig fromArticle(Issue issue, Service service) {
        ActionsConfig cm = new ActionsConfig(service);

        if (issue != null) {
            cm.textViewing &= !issue.likesDisabled;
            cm.pageViewing &= !issue.isUpdated;
            // Listening survives if the issue supports radio or is private; either is enough.
            cm.radioListening &= issue.isRadioSupported() || issue.isPrivate;
            // ANDing with true leaves copying as the constructor set it.
            cm.copying &= true;
            cm.facebookSharing &= !issue.isPreloaded;
            cm.twitterSharing &= !issue.isReadable;
            cm.emailSharing &= !issue.isRead;
            cm.onenoteSharing &= !issue.isFullyDownloaded;
            cm.commenting &= !issue.isNew;
            cm.blogging &= !issue.isNewsletter;
            cm.comments &= !issue.isPremium;
            cm.printing &= !issue.isTrial;

            cm.translation &= !issue.isCached;
        }
        return cm;
    }

    /**
     * Builds the baseline, then overwrites flags outright instead of narrowing them, so trial mode
     * no longer decides printing, copying or listening; all sharing, commenting and comments end
     * up off. service must be non-null, since synced is read directly.
     */
    public static ActionsConfig forArticle(Service service, Article article) {
        AppConfiguration config = AppContainer.getInstance().getAppConfiguration();
        ActionsConfig result = new ActionsConfig(service);
        result.printing = service.synced;
        // Needs an article with a non-empty caption and listening enabled in configuration; a null
        // article gives false.
        result.radioListening = article != null && !TextUtils.isEmpty(article.caption) && config.reading.listeningEnabled;
        result.textViewing = false;
        result.copying = true;
        result.facebookSharing = false;
        result.twitterSharing = false;
        result.emailSharing = false;
        result.onenoteSharing = false;
        result.shareEnabled = false;
        result.commenting = false;
        result.blogging = false;
        result.comments = false;
        return result;
    }

    @Override
    public final String toString() {
        return String.format("TextViewAPI.ActionsConfig( {config:{ ui:{ Bookmarks:{ enable:%s}, Comments:{ enablePost:%s}}}, restrictions:{ vote_disabled:%s }, actionsSupported:{ printing:%s, copying:%s, listening:%s, generalSharing:%s, pageViewing:%s, textViewing:%s, facebookSharing:%s, twitterSharing:%s, emailSharing:%s, instapaperSharing:%s, evernoteSharing:%s, commenting:%s, onenoteSharing:%s, translation:%s,  manage_post: %s  }})",
                printing, comments, !textViewing, false,
                pageViewing, radioListening, copying, instapaperSharing, evernoteSharing, facebookSharing, twitterSharing,
                emailSharing, onenoteSharing, commenting, comments, blogging, translation, false);
    }
}
