/*
 * Sends screen-view and event hits to an analytics HitTracker for the app's screens and reading
 * actions. The constructor creates the tracker only when analytics is enabled with a non-empty
 * tracking id. Otherwise, or if setup throws, tracker stays null and no hit is sent. Callbacks
 * turn into fixed or built path strings for trackScreen2, some with an extra trackEvent2 call, and
 * both of those feed sendScreenHit or sendEventHit. The send paths first wait for the current
 * service's subscription to load when it is missing. They then attach custom dimensions from the
 * services summary, the subscription and the hotspot before sending.
 */
package app.analytics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import app.content.SubscriptionApi;
import app.core.ServiceManager;
import app.core.SubscriptionState;
import app.download.Issue;
import app.issue.Article;
import app.issue.IssuePage;
import app.issue.TextBlock;
import app.tracking.AnalyticsTracker;


import analytics.AnalyticsBase;
import analytics.AnalyticsInstance;
import analytics.EventHitBuilder;
import analytics.HitTracker;
import analytics.ScreenHitBuilder;

import callbacks.HotzoneController;

import catalog.Publication;

import com.google.android.gms.internal.gtm.zzbx;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import config.AppConfiguration;

import hotspot.HotspotInfo;

import services.ServiceLocator;

import logging.Logger2;


import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.util.ArrayList;

public final class GoogleAnalyticsTracker implements AnalyticsTracker {
    /**
     * Supplies servicesSummary, which is sent as custom dimension 1 when present.
     */
    public final ServiceManager appInfo;
    /**
     * Null when analytics is disabled, the tracking id is empty or setup threw. Every send path
     * checks it before use, and trackScreen2 also writes the screen name onto it.
     */
    public HitTracker tracker;
    /**
     * Read only for its hotspot, which supplies dimensions 2 and 3 when enabled.
     */
    public final HotzoneController userSettings;

    public GoogleAnalyticsTracker(Context context, AppConfiguration appConfiguration, HotzoneController hotzoneController, ServiceManager serviceManager) {
        this.userSettings = hotzoneController;
        this.appInfo = serviceManager;
        try {
            AppConfiguration.AnalyticsSettings analytics = appConfiguration.analytics;
            String trackingId = analytics.trackingId;
            // A null or empty tracking id skips setup just as enabled being false does, which
            // leaves tracker null.
            if (analytics.enabled && !(trackingId == null || trackingId.length() == 0)) {
                ArrayList listeners = AnalyticsBase.listeners;
                AnalyticsInstance instance = zzbx.zzg(context).zzc();
                HitTracker hitTracker;
                // Creating and initializing the HitTracker happen while holding the instance's
                // lock, so they are serialized with other code that synchronizes on the same
                // AnalyticsInstance. Marking it active happens after the lock is released.
                synchronized (instance) {
                    hitTracker = new HitTracker(instance.services, trackingId);
                    hitTracker.initialize();
                }
                hitTracker.active = true;
                this.tracker = hitTracker;
            }
        } catch (Throwable throwable) {
            Logger2.LogTree logger2 = Logger2.logger;
            logger2.error(throwable);
            this.tracker = null;
        }
    }

    /**
     * Builds the value of dimension 4: the subscription token with all whitespace removed, a
     * hyphen, then the type. For example, token "ab 1 2" and type T give "ab12-T". A null token
     * goes through StringBuilder.append(String), which writes the text null, so the result is
     * "null-T".
     */
    public final String formatServiceKey(SubscriptionState subscriptionState) {
        StringBuilder builder = new StringBuilder();
        String token = subscriptionState.token;
        builder.append(token != null ? new Regex("\\s").replace(token, "") : null);
        builder.append('-');
        builder.append(subscriptionState.type);
        return builder.toString();
    }

    /**
     * Adds the shared dimensions to an event hit and sends it. When force is false and the current
     * service's subscription is still null, the builder is handed to a SwitchingConsumer
     * subscribed to the subscription source, and this call returns without sending. When force is
     * true, that wait is skipped. With no current service, the hit goes out at once without
     * dimensions 4 and 5.
     */
    @SuppressLint("CheckResult")
    public final void sendEventHit(EventHitBuilder eventBuilder, boolean force) {
        Service currentService = ServiceLocator.getCurrentService();
        if (!force && currentService != null && currentService.subscription == null) {
            // Subscription not loaded yet: load it before the hit is sent.
            SubscriptionApi.createSubscriptionSource(currentService).subscribe(new SwitchingConsumer(this, eventBuilder, 0));
            return;
        }
        // Dimension 1 is set only when a summary exists. Otherwise the builder keeps whatever it
        // already held.
        String servicesSummary = this.appInfo.servicesSummary;
        if (servicesSummary != null) {
            eventBuilder.setCustomDimension(1, servicesSummary);
        }
        // The service is looked up again here, so the subscription dimensions come from the
        // service current at send time. After an asynchronous load, that may differ from the
        // service checked above.
        Service currentService2 = ServiceLocator.getCurrentService();
        if (!(currentService2 == null || currentService2.subscription == null)) {
            SubscriptionState subscriptionState2 = currentService2.subscription;
            if (subscriptionState2 != null) {
                // Dimension 4 is the formatted token-type key. Dimension 5 is the load country,
                // set only when loadCountry returns a value.
                eventBuilder.setCustomDimension(4, formatServiceKey(subscriptionState2));
                String loadCountry = subscriptionState2.loadCountry();
                if (loadCountry != null) {
                    eventBuilder.setCustomDimension(5, loadCountry);
                }
            } else {
                Logger2.LogTree logger2 = Logger2.logger;
                logger2.tag("GA");
                logger2.log("Status is null");
            }
        }
        HotspotInfo hotspotInfo = this.userSettings.hotspot;
        // The hotspot id and name go into dimensions 2 and 3 only while the hotspot reports itself
        // enabled.
        if (hotspotInfo.isEnabled()) {
            eventBuilder.setCustomDimension(2, hotspotInfo.id);
            eventBuilder.setCustomDimension(3, hotspotInfo.name);
        }
        HitTracker hitTracker = this.tracker;
        // With a null tracker, the filled builder is dropped and build is not called.
        if (hitTracker != null) {
            hitTracker.send(eventBuilder.build());
        }
    }

    /**
     * Applies the same dimension rules as sendEventHit, for screen hits. When the subscription
     * must load first, the callback re-enters with force true, so the second pass sends even if
     * the subscription is still null then. The lambda holds on to the same builder.
     */
    @SuppressLint("CheckResult")
    public final void sendScreenHit(ScreenHitBuilder screenBuilder, boolean force) {
        Service currentService = ServiceLocator.getCurrentService();
        if (!force && currentService != null && currentService.subscription == null) {
            // Subscription not loaded yet: load it before the hit is sent.
            SubscriptionApi.createSubscriptionSource(currentService).subscribe(state -> sendScreenHit(screenBuilder, true));
            return;
        }
        String servicesSummary = this.appInfo.servicesSummary;
        if (servicesSummary != null) {
            screenBuilder.setCustomDimension(1, servicesSummary);
        }
        Service currentService2 = ServiceLocator.getCurrentService();
        if (!(currentService2 == null || currentService2.subscription == null)) {
            SubscriptionState subscriptionState2 = currentService2.subscription;
            if (subscriptionState2 != null) {
                screenBuilder.setCustomDimension(4, formatServiceKey(subscriptionState2));
                String loadCountry = subscriptionState2.loadCountry();
                if (loadCountry != null) {
                    screenBuilder.setCustomDimension(5, loadCountry);
                }
            } else {
                Logger2.LogTree logger2 = Logger2.logger;
                logger2.tag("GA");
                logger2.log("Status is null");
            }
        }
        HotspotInfo hotspotInfo = this.userSettings.hotspot;
        if (hotspotInfo.isEnabled()) {
            screenBuilder.setCustomDimension(2, hotspotInfo.id);
            screenBuilder.setCustomDimension(3, hotspotInfo.name);
        }
        HitTracker hitTracker = this.tracker;
        if (hitTracker != null) {
            hitTracker.send(screenBuilder.build());
        }
    }

    /**
     * Builds an event in category Reading with the given action and label and a value of 0, using
     * the &ec, &ea, &el and &ev keys. The builder is created only when a tracker exists. Any
     * throwable raised during the call is logged, not rethrown, so this method itself does not
     * throw.
     */
    public final void trackEvent2(String action, String label) {
        try {
            if (this.tracker != null) {
                EventHitBuilder eventBuilder = new EventHitBuilder();
                eventBuilder.set("&ea", action);
                eventBuilder.set("&ec", "Reading");
                eventBuilder.set("&el", label);
                eventBuilder.set("&ev", Long.toString(0));
                sendEventHit(eventBuilder, false);
            }
        } catch (Throwable throwable) {
            Logger2.LogTree logger2 = Logger2.logger;
            logger2.error(throwable);
        }
    }

    /**
     * Entry point for every screen callback below. It does nothing without a tracker, and failures
     * are logged instead of thrown.
     */
    public final void trackScreen2(String screenName) {
        try {
            HitTracker hitTracker = this.tracker;
            if (hitTracker != null) {
                // The screen name is set on the shared tracker, so it stays in effect for later
                // hits from this tracker until replaced, and also on this screen hit itself.
                hitTracker.set("&cd", screenName);
                ScreenHitBuilder screenBuilder = new ScreenHitBuilder();
                screenBuilder.set("&cd", screenName);
                sendScreenHit(screenBuilder, false);
            }
        } catch (Throwable throwable) {
            Logger2.LogTree logger2 = Logger2.logger;
            logger2.error(throwable);
        }
    }

    @Override // app.tracking.AnalyticsTracker
    public final void clearCache() {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void clearSession() {
    }

    /**
     * Hits are handed to the HitTracker as soon as they are built, so this class holds nothing to
     * flush.
     */
    @Override // app.tracking.AnalyticsTracker
    public final void flushEvents() {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void onCreate() {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void onDestroy() {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void onRefresh() {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void onResume() {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void onStart() {
        // Each start reports the authorize screen.
        trackScreen2("/pressreader/authorize");
    }

    @Override // app.tracking.AnalyticsTracker
    public final void onStop() {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void refreshData() {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void setNotifications(boolean enabled) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void setOptIn(boolean enabled) {
    }

    /**
     * These screen names are fixed per callback and do not depend on the activity argument.
     */
    @Override // app.tracking.AnalyticsTracker
    public final void showAccount(Activity activity) {
        trackScreen2("screen_free_trial");
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showArticle(Activity context, Publication publication) {
        // The path ends in the publication's storage id, so storage id abc gives a path ending in
        // listen/abc.
        trackScreen2("/pressreader/listen/" + publication.getStorageId());
    }

    /**
     * Reports a reading screen plus an event. When the article's paper has an issue record, the
     * path carries an optional section segment, the page number and the text. Section Sports on
     * page 3 gives read/section/section/Sports/page/3/text followed by the text block's string
     * form, and a blank section drops the section/Sports/ part. The event is Text with label
     * pageView. Without a paper or issue record, the feed path is used and also serves as the
     * event label.
     */
    @Override // app.tracking.AnalyticsTracker
    public final void showCampaign(Activity context, Article article) {
        app.issue.Issue paper = article.paper;
        Issue issueRecord = paper != null ? paper.getIssueRecord() : null;
        // The text is fetched before the branch because both paths append it.
        TextBlock text = article.getText(true);
        if (issueRecord != null) {
            IssuePage issuePage = article.pageLayout;
            int pageNumber = issuePage.number;
            String section = issuePage.section;
            trackScreen2("/pressreader/read/section/" + (!StringsKt.isBlank(section) ? "section/" + section + "/" : "") + "page/" + pageNumber + "/text" + text);
            trackEvent2("Text", "pageView");
            return;
        }
        trackScreen2("/pressreader/read/feed/" + text);
        trackEvent2("Feed", "/pressreader/read/feed/" + text);
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showCollection(Activity activity, Collection collection) {
        // The collection name is appended exactly as stored.
        trackScreen2("/pressreader/bookmarks/" + collection.name);
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showIssueOrder(Activity activity, Publication newspaper) {
        trackScreen2("/pressreader/order/" + newspaper.getStorageId());
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackSearchDropdownClick(Activity context, String source, String term) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showDownloaded(Activity activity) {
        trackScreen2("/pressreader/downloaded");
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showGallery(Activity activity) {
        trackScreen2("screen_expired_free_trial");
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showHelp(Activity activity) {
        trackScreen2("screen_explore_supplement_screen");
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showHome(Activity activity) {
        trackScreen2("screen_auth_sign_in");
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showIssue(Activity context, Issue newspaper) {
        // showIssue and showIssueDetail build the same issue-id path and differ only in the
        // /replica or /textview suffix.
        trackScreen2("/pressreader/issue/" + newspaper.getMetadata().getIssueId() + "/replica");
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showIssueDetail(Activity context, Issue newspaper) {
        trackScreen2("/pressreader/issue/" + newspaper.getMetadata().getIssueId() + "/textview");
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showLogin(Activity activity) {
        trackScreen2("screen_splash");
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showOffer(Activity activity) {
        trackScreen2("screen_welcome");
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showProfile(Activity activity) {
        trackScreen2("/pressreader/manage_subscriptions");
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showSearch(Activity activity) {
        trackScreen2("/pressreader/settings/accounts");
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showSection(Activity activity, String query, AnalyticsTracker.PersonalizationSection contextName) {
        // The path is the context's value, a slash and the raw query. For example, value news and
        // query tax give a path ending in search/news/tax.
        trackScreen2("/pressreader/search/" + contextName.getValue() + '/' + query);
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showSettings(Activity activity) {
        trackScreen2("screen_explore_publication_details");
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showShare(Activity activity) {
        trackScreen2("screen_home_latest_news");
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showSignUp() {
        trackScreen2("screen_auth_sign_up");
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showSubscription(Activity context, Article article) {
        trackScreen2("/pressreader/comments/" + article.getSlug());
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showSubscriptionPage(Activity activity) {
        trackScreen2("screen_home_latest_issues");
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showTopic(Activity activity, String path) {
        trackScreen2("/pressreader/publications/" + path);
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackSearchActivated(Activity context, String term) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackAction(AnalyticsTracker.PermissionState action) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackArticle(Publication publication) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackArticleOpen(Publication publication) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackArticleRead(Publication publication, boolean read) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackCampaign(Article article) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackConsent(boolean accepted, String source, String label, AnalyticsTracker.CacheItemType flowType) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackContent(AnalyticsTracker.ContentType content, String title) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackDownload(Issue issue) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackEvent(String from, String to) {
    }

    /**
     * Reports a page screen and a Page event from the issue's zoomLevel. A null issue gives a null
     * number, so the path ends in page/null. A non-empty title inserts the literal section//
     * segment: a titled issue with zoomLevel 2 gives a path ending in read/section//page/2.
     */
    @Override // app.tracking.AnalyticsTracker
    public final void trackIssue(Issue issue) {
        Integer num;
        if (issue != null) {
            num = issue.zoomLevel;
        } else {
            num = null;
        }
        String title = null;
        if (issue != null) {
            title = issue.getTitle();
        }
        boolean hasTitle = true;
        if (title == null || title.length() == 0) {
            hasTitle = false;
        }
        trackScreen2("/pressreader/read/" + (hasTitle ? "section//" : "") + "page/" + num);
        // String.valueOf on the boxed Integer gives "null" instead of throwing when the number is
        // missing.
        trackEvent2("Page", String.valueOf(num));
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackIssueView(Issue issue) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackLaunch() {
        trackScreen2("/pressreader/singup");
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackLogin(String method) {
        // The method argument is not part of the path, so every login reports the same screen.
        trackScreen2("/pressreader/authorize/successful");
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackOnboarding(String step, String source, String label, String value) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackPageIndex(int index) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackPaywall(String source, String label) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackPermission(String source, String label, AnalyticsTracker.CacheItemType flowType) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackPremiumPrompt(AnalyticsTracker.PremiumSource card, AnalyticsTracker.PromptAction action, AnalyticsTracker.HomeTab context) {
    }

    /**
     * No hit is sent for story navigation here; CompassTracker handles that callback.
     */
    @Override // app.tracking.AnalyticsTracker
    public final void trackStoriesNavigation(String first, String second, Article article, Article relatedArticle, boolean value) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackPurchaseItem(AnalyticsTracker.PurchaseItem purchaseItem, Publication publication) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackRevenue(double amount, String currency) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackScreen(String name) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showSettingsSection(String section) {
        // The section is appended as given, so section privacy gives a path ending in
        // Settings/privacy.
        trackScreen2("/pressreader/Settings/" + section);
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackService(String method, Service service) {
        // Only the method string reaches the path; the service argument is not used here.
        trackScreen2("/pressreader/authorize/" + method);
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackSignIn() {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackSource(String source) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackToggle(String key, boolean enabled) {
    }
}
