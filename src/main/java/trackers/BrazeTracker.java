/*
 * Every analytics callback here funnels into the private log method, which builds one event name
 * and sends it at once as a Braze custom event, with no batching or filtering. The name is the
 * call's own name, then each argument after a colon, then the hotspot id after an at sign when a
 * hotspot is active. Rich objects are reduced to one key before logging: a publication to its
 * storage id, an issue to its issue key, an article to its slug, a collection to its name. Other
 * arguments go in through their string form.
 */
package trackers;

import android.app.Activity;
import android.content.Context;

import com.appboy.Appboy;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import app.core.ServiceManager;
import app.download.Issue;
import app.issue.Article;
import app.tracking.AnalyticsTracker;
import braze.BrazeUseCase;
import callbacks.HotzoneController;
import catalog.Publication;
import config.AppConfiguration;

/**
 * Sends the app's analytics to Braze as custom events named after the call and the keys of its objects
 * ("trackScreen:Home", an article's slug, an issue's key), tagged with the hotspot the user is in. App.onCreate adds it when the build has a Braze key.
 */
public final class BrazeTracker extends app.analytics.AnalyticsTracker implements AnalyticsTracker {
    public final ServiceManager serviceManager;
    /**
     * The only field of this class that log reads: its state and current hotspot decide the suffix
     * of each event.
     */
    public final HotzoneController hotzoneController;
    public final BrazeUseCase brazeUseCase;
    public final AppConfiguration appConfiguration;

    public BrazeTracker(Context context, ServiceManager serviceManager, HotzoneController hotzoneController,
                        BrazeUseCase brazeUseCase, AppConfiguration appConfiguration) {
        // log uses a context field that this class does not declare, so it comes from the
        // superclass, which receives it here; it is the context passed to Appboy.getInstance.
        super(context);
        this.serviceManager = serviceManager;
        this.hotzoneController = hotzoneController;
        this.brazeUseCase = brazeUseCase;
        this.appConfiguration = appConfiguration;
    }

    /**
     * Builds the event name left to right from a builder seeded with the name. Example:
     * log("trackPageIndex", 3) while a hotspot with id 7 is active gives "trackPageIndex:3@7";
     * with no active hotspot it gives "trackPageIndex:3". With no values the name alone is sent,
     * as in "onStart".
     */
    private void log(String name, Object... values) {
        StringBuilder event = new StringBuilder(name);
        // Each value goes through StringBuilder.append(Object), so a null becomes the text "null",
        // a boolean "true" or "false", and a double its Double.toString form; an empty string
        // leaves two adjacent colons.
        for (Object value : values) event.append(':').append(value);
        // Both checks are needed: an active state without a hotspot, or a hotspot while the state
        // is inactive, adds no suffix.
        if (hotzoneController.state.isActive() && hotzoneController.hotspot != null) {
            event.append("@").append(hotzoneController.hotspot.hotspotId);
        }
        Appboy.getInstance(context).logCustomEvent(event.toString());
    }

    @Override
    public void clearCache() {
        log("clearCache");
    }

    @Override
    public void clearSession() {
        log("clearSession");
    }

    @Override
    public void flushEvents() {
        log("flushEvents");
    }

    @Override
    public void onCreate() {
        log("onCreate");
    }

    @Override
    public void onDestroy() {
        log("onDestroy");
    }

    @Override
    public void onPause() {
        log("onPause");
    }

    @Override
    public void onResume() {
        log("onResume");
    }

    @Override
    public void onStart() {
        log("onStart");
    }

    @Override
    public void onStop() {
        log("onStop");
    }

    @Override
    public void refreshData() {
        log("refreshData");
    }

    @Override
    public void setNotifications(boolean enabled) {
        // The two boolean values give two distinct events, "setNotifications:true" and
        // "setNotifications:false".
        log("setNotifications", enabled);
    }

    @Override
    public void setOptIn(boolean optIn) {
        log("setOptIn", optIn);
    }

    @Override
    public void showAccount(Activity activity) {
        log("showAccount");
    }

    /**
     * publication must be non-null here, because getStorageId is called on it directly;
     * trackPurchaseItem, by contrast, checks for null first.
     */
    @Override
    public void showArticle(Activity activity, Publication publication) {
        log("showArticle", publication.getStorageId());
    }

    @Override
    public void showCampaign(Activity activity, Article article) {
        log("showCampaign", article.getSlug());
    }

    @Override
    public void showCollection(Activity activity, Collection collection) {
        // A collection with a null name logs "showCollection:null".
        log("showCollection", collection.name);
    }

    @Override
    public void showIssueOrder(Activity activity, Publication publication) {
        log("showIssueOrder", publication.getStorageId());
    }

    @Override
    public void trackSearchDropdownClick(Activity activity, String type, String term) {
        log("trackSearchDropdownClick", type, term);
    }

    @Override
    public void showGallery(Activity activity) {
        log("showGallery");
    }

    @Override
    public void showHelp(Activity activity) {
        log("showHelp");
    }

    @Override
    public void showHome(Activity activity) {
        log("showHome");
    }

    @Override
    public void showIssue(Activity activity, Issue issue) {
        // issue must be non-null; its issue key is the only part of the issue that is logged.
        log("showIssue", issue.getIssueKey());
    }

    @Override
    public void showIssueDetail(Activity activity, Issue issue) {
        log("showIssueDetail", issue.getIssueKey());
    }

    @Override
    public void showLogin(Activity activity) {
        log("showLogin");
    }

    @Override
    public void showOffer(Activity activity) {
        log("showOffer");
    }

    @Override
    public void showProfile(Activity activity) {
        log("showProfile");
    }

    @Override
    public void showSearch(Activity activity) {
        log("showSearch");
    }

    @Override
    public void showSection(Activity activity, String name, PersonalizationSection personalizationSection) {
        // The section object is appended through its toString, so the event text depends on that
        // class's string form.
        log("showSection", name, personalizationSection);
    }

    @Override
    public void showSettings(Activity activity) {
        log("showSettings");
    }

    @Override
    public void showShare(Activity activity) {
        log("showShare");
    }

    @Override
    public void showSplash(Activity activity) {
        log("showSplash");
    }

    @Override
    public void showSubscription(Activity activity, Article article) {
        log("showSubscription", article.getSlug());
    }

    @Override
    public void showSubscriptionPage(Activity activity) {
        log("showSubscriptionPage");
    }

    @Override
    public void showTopic(Activity activity, String topic) {
        log("showTopic", topic);
    }

    @Override
    public void trackSearchActivated(Activity activity, String term) {
        log("trackSearchActivated", term);
    }

    @Override
    public void trackAction(PermissionState permissionState) {
        log("trackAction", permissionState);
    }

    @Override
    public void trackArticle(Publication publication) {
        log("trackArticle", publication.getStorageId());
    }

    @Override
    public void trackArticleOpen(Publication publication) {
        log("trackArticleOpen", publication.getStorageId());
    }

    @Override
    public void trackArticleRead(Publication publication, boolean completed) {
        // Example: a publication with storage id "abc" read to the end gives
        // "trackArticleRead:abc:true", before any hotspot suffix.
        log("trackArticleRead", publication.getStorageId(), completed);
    }

    @Override
    public void trackCampaign(Article article) {
        log("trackCampaign", article.getSlug());
    }

    @Override
    public void trackConsent(boolean accepted, String name, String source, CacheItemType cacheItemType) {
        log("trackConsent", accepted, name, source, cacheItemType);
    }

    @Override
    public void trackContent(ContentType contentType, String id) {
        log("trackContent", contentType, id);
    }

    @Override
    public void trackDownload(Issue issue) {
        log("trackDownload", issue.getIssueKey());
    }

    @Override
    public void trackEvent(String name, String value) {
        // Both strings are passed as they are; a null value logs the text "null".
        log("trackEvent", name, value);
    }

    @Override
    public void trackIssue(Issue issue) {
        log("trackIssue", issue.getIssueKey());
    }

    @Override
    public void trackIssueView(Issue issue) {
        log("trackIssueView", issue.getIssueKey());
    }

    @Override
    public void trackLaunch() {
        log("trackLaunch");
    }

    @Override
    public void trackLogin(String method) {
        log("trackLogin", method);
    }

    @Override
    public void trackOnboarding(String category, String action, String label, String value) {
        log("trackOnboarding", category, action, label, value);
    }

    @Override
    public void trackPageIndex(int index) {
        log("trackPageIndex", index);
    }

    @Override
    public void trackPaywall(String id, String source) {
        log("trackPaywall", id, source);
    }

    @Override
    public void trackPermission(String name, String source, CacheItemType cacheItemType) {
        log("trackPermission", name, source, cacheItemType);
    }

    @Override
    public void trackPremiumPrompt(PremiumSource premiumSource, PromptAction promptAction, HomeTab homeTab) {
        log("trackPremiumPrompt", premiumSource, promptAction, homeTab);
    }

    @Override
    public void trackStoriesNavigation(String trigger, String direction, Article article, Article previousArticle, boolean isReplica) {
        // previousArticle may be null and then logs the text "null" in its place; article itself
        // must be non-null.
        log("trackStoriesNavigation", trigger, direction, article.getSlug(), previousArticle != null ? previousArticle.getSlug() : null, isReplica);
    }

    @Override
    public void trackPurchaseItem(PurchaseItem purchaseItem, Publication publication) {
        // publication is optional here; without one the event ends in ":null", as in
        // "trackPurchaseItem:<item id>:null".
        log("trackPurchaseItem", purchaseItem.itemId, publication != null ? publication.getStorageId() : null);
    }

    @Override
    public void trackRevenue(double amount, String currency) {
        // The amount uses Double.toString: 4.99 in "EUR" logs "trackRevenue:4.99:EUR", and an
        // amount of 5 logs "5.0".
        log("trackRevenue", amount, currency);
    }

    @Override
    public void trackScreen(String name) {
        log("trackScreen", name);
    }

    @Override
    public void showSettingsSection(String section) {
        log("showSettingsSection", section);
    }

    @Override
    public void trackService(String name, Service service) {
        // The whole Service object is appended through its toString, not a single key.
        log("trackService", name, service);
    }

    @Override
    public void trackSignIn() {
        log("trackSignIn");
    }

    @Override
    public void trackSignOut() {
        log("trackSignOut");
    }

    @Override
    public void trackSource(String source) {
        log("trackSource", source);
    }

    @Override
    public void trackToggle(String name, boolean enabled) {
        // Example: trackToggle("sound", false) gives "trackToggle:sound:false".
        log("trackToggle", name, enabled);
    }
}
