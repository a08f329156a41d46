/*
 * Only trackDownload and trackIssueView do any work. Every other tracking, lifecycle, screen and
 * setting method has an empty body. Both active methods subscribe to the Single from the config
 * repository. On success, the loaded config goes to a dispatcher built with this listener and the
 * issue. On error, the throwable goes to Callbacks.DEFAULT_ERROR. The two public final fields are
 * the only state; they are set once in the constructor and reachable by each dispatcher through
 * the listener it receives.
 */
package analytics;

import android.app.Activity;

import app.download.Issue;
import app.issue.Article;
import app.tracking.AnalyticsTracker;

import com.evsanor.pressreader.android.app_oem.analytics.kym.KymAnalyticsDataService;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import catalog.Publication;

import functions.Callbacks;

import io.reactivex.internal.observers.ConsumerSingleObserver;

public final class AnalyticsListener implements AnalyticsTracker {

    /**
     * Source of the config that each active tracking call waits for.
     */
    public final KymAnalyticsConfigRepository dataProvider;
    /**
     * Not called by any method here; it is reachable only through this listener.
     */
    public final KymAnalyticsDataService analyticsService;

    /**
     * Neither argument is checked; a null repository fails with NullPointerException only when a
     * tracking method first calls loadConfig.
     */
    public AnalyticsListener(KymAnalyticsConfigRepository dataProvider,
                             KymAnalyticsDataService analyticsService) {
        this.dataProvider = dataProvider;
        this.analyticsService = analyticsService;
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void trackDownload(Issue newspaper) {
        // Each call makes a new subscription, so two downloads give two independent results. On
        // success the config is passed to a ClickDispatcher built with this listener, the issue
        // and 0. On error nothing is dispatched.
        dataProvider.loadConfig()
            .subscribe(new ConsumerSingleObserver<>(new ClickDispatcher(this, newspaper, 0), Callbacks.DEFAULT_ERROR));
    }

    @Override
    public void trackIssueView(Issue issue) {
        // Same pattern as trackDownload with a ReadTrackDispatcher. Note the argument order: issue
        // first, then this listener.
        dataProvider.loadConfig()
            .subscribe(new ConsumerSingleObserver<>(new ReadTrackDispatcher(issue, this, 0), Callbacks.DEFAULT_ERROR));
    }

    /**
     * From here on, every tracking method ignores its arguments, so callers get neither an event
     * nor an error.
     */
    @Override
    public void trackCampaign(Article article) {

    }

    @Override
    public void trackService(String method, Service service) {

    }

    @Override
    public void trackScreen(String name) {

    }

    @Override
    public void trackIssue(Issue issue) {

    }

    @Override
    public void trackArticle(Publication article) {

    }

    @Override
    public void trackArticleOpen(Publication article) {

    }

    @Override
    public void trackSource(String source) {

    }

    @Override
    public void trackConsent(boolean showConsentPage, String serviceToken, String path, CacheItemType flowType) {

    }

    @Override
    public void trackAction(PermissionState action) {

    }

    @Override
    public void trackPermission(String first, String second, CacheItemType flowType) {

    }

    @Override
    public void trackSignIn() {

    }

    @Override
    public void trackSignOut() {

    }

    @Override
    public void trackStoriesNavigation(String sku, String accessLevel, Article issue, Article item, boolean recommended) {

    }

    @Override
    public void trackPurchaseItem(PurchaseItem item, Publication issue) {

    }

    @Override
    public void showSettingsSection(String section) {

    }

    @Override
    public void trackSection(String section) {

    }

    @Override
    public void trackToggle(String feature, boolean value) {

    }

    @Override
    public void trackRevenue(double price, String currency) {

    }

    @Override
    public void trackOnboarding(String theme, String section, String content, String action) {

    }

    @Override
    public void trackEvent(String from, String to) {

    }

    @Override
    public void trackPremiumPrompt(PremiumSource card, PromptAction action, HomeTab context) {

    }

    @Override
    public void trackArticleRead(Publication article, boolean extractorFailed) {

    }

    @Override
    public void trackPageIndex(int index) {

    }

    @Override
    public void trackPaywall(String serviceToken, String reason) {

    }

    @Override
    public void trackContent(ContentType content, String title) {

    }

    @Override
    public void trackLaunch() {

    }

    /**
     * The lifecycle callbacks are empty, so calling them in any order, or not at all, changes
     * nothing.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onCreate() {

    }

    /**
     * The screen methods never touch the passed Activity, so no reference to it is kept.
     */
    @Override
    public void showIssue(Activity context, Issue newspaper) {

    }

    @Override
    public void showIssueDetail(Activity context, Issue newspaper) {

    }

    @Override
    public void showGallery(Activity currentActivity) {

    }

    @Override
    public void showArticle(Activity context, Publication article) {

    }

    @Override
    public void showHome(Activity currentActivity) {

    }

    @Override
    public void showSearch(Activity currentActivity) {

    }

    @Override
    public void showSplash(Activity currentActivity) {

    }

    @Override
    public void showLogin(Activity currentActivity) {

    }

    @Override
    public void showSettings(Activity currentActivity) {

    }

    @Override
    public void showSearchResults(Activity context, String term) {

    }

    @Override
    public void showCampaign(Activity context, Article article) {

    }

    @Override
    public void showSubscription(Activity context, Article article) {

    }

    @Override
    public void showOffer(Activity activity) {

    }

    @Override
    public void showNewspaper(Activity activity, Publication newspaper) {

    }

    @Override
    public void showSearchTerm(Activity context, String source, String term) {

    }

    @Override
    public void trackSearchActivated(Activity currentActivity, String term) {

    }

    @Override
    public void showCollection(Activity activity, Collection collection) {

    }

    @Override
    public void showSubscriptionPage(Activity currentActivity) {

    }

    @Override
    public void showAccount(Activity currentActivity) {

    }

    @Override
    public void showSection(Activity activity, String name, PersonalizationSection contextName) {

    }

    @Override
    public void showProfile(Activity currentActivity) {

    }

    @Override
    public void showHelp(Activity currentActivity) {

    }

    @Override
    public void showShare(Activity currentActivity) {

    }

    @Override
    public void setOptIn(boolean personalized) {

    }

    @Override
    public void setNotifications(boolean notifications) {

    }

    /**
     * clearSession, clearCache and flushEvents do nothing, since the only state is the two final
     * fields.
     */
    @Override
    public void clearSession() {

    }

    @Override
    public void clearCache() {

    }

    @Override
    public void flushEvents() {

    }
}
