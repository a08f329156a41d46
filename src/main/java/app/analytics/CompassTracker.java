/*
 * Reports article navigation to the Compass client and keeps the Compass user identity in step
 * with the app's active service. The constructor applies the service that is active at that
 * moment, then listens for ServicePair events on the event bus, so each later service switch
 * reruns updateUser, which writes a user id and user type onto the shared CompassClient.
 * trackStoriesNavigation needs the client to be initialized first. It moves the client's
 * navigation state to a new article page, resets the ping emitter to a fresh session for that
 * page, and starts the emitter's loop on the emitter's own coroutine scope.
 */
package app.analytics;

import android.app.Activity;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.core.ServiceManager;
import app.download.Issue;
import app.issue.Article;
import app.ping.EventKind;
import app.ping.PageView;
import app.ping.PingEmitterStartLoop;
import app.ping.PingState;
import app.tracking.AnalyticsTracker;
import app.navigation.PageTracker;

import bus.EventBus;

import catalog.Publication;

import com.galrerel.compass.core.PingEmitter;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import compass.CompassClient;

import config.AppConfiguration;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import events.ServicePair;

import navigation.NavigationState;



import io.reactivex.Flowable;

import util.TimeKt;

/**
 * Of the tracker callbacks, only trackStoriesNavigation and flushEvents do anything here. The Compass user
 * is kept in step with the active service.
 */
public final class CompassTracker implements AnalyticsTracker, PageTracker {
    /**
     * Supplies settings.siteUrl for article URLs and settings.useInternalRefNumber for choosing
     * the user id.
     */
    public final AppConfiguration appConfig;
    /**
     * The CompassClient singleton, held so that user updates and navigation calls all act on one
     * client.
     */
    public final CompassClient compass;

    public CompassTracker(ServiceManager serviceManager, AppConfiguration appConfiguration) {
        this.appConfig = appConfiguration;
        this.compass = CompassClient.INSTANCE;
        // With no active service at construction, the Compass user stays untouched until the first
        // ServicePair event whose first service is non-null.
        Service service = serviceManager.getActiveService();
        if (service != null) {
            updateUser(service);
        }
        // Refresh the Compass user whenever the active service changes.
        Flowable<ServicePair> stream = EventBus.INSTANCE.listen(ServicePair.class);
        // Events whose first service is null are skipped, so the user written last stays in place.
        stream.subscribe(pair -> { if (pair.first != null) updateUser(pair.first); });
    }

    /**
     * Only the article's id is read from the arguments. The other two strings, the related article
     * and the flag are not used here.
     */
    @Override // app.tracking.AnalyticsTracker
    public final void trackStoriesNavigation(String first, String second, Article article, Article relatedArticle, boolean value) {
        CompassClient compass = this.compass;
        // The URL is siteUrl, then /article/, then the id. For example, siteUrl S and id 42 give
        // S/article/42. It is built before the check below, so a null article fails with a
        // NullPointerException before the initialization check runs.
        String url = appConfig.settings.siteUrl + "/article/" + article.getId();
        // The check comes before any state change, so a call on an uninitialized client throws
        // without touching navigation state or the emitter.
        if (!compass.isInitialized()) {
            throw new IllegalStateException("Compass not initialized. Make sure CompassTracking::initialize has been called");
        }
        NavigationState navigationState = compass.getNavigationState();
        PageView pageView = new PageView(url);
        PageView currentPage = navigationState.currentPage;
        // On the first navigation there is no current page, so previousUrl keeps whatever value it
        // had. After that, it holds the URL of the page being replaced: opening article 7 after
        // article 5 sets previousUrl to the article-5 URL.
        if (currentPage != null) {
            navigationState.previousUrl = currentPage.url;
        }
        navigationState.currentPage = pageView;
        // The next steps reset the emitter for the new page in order: clear its paused timestamp,
        // register it with the process lifecycle, give it a session for this URL, then launch its
        // loop.
        PingEmitter emitter = CompassClient.pingEmitter.getValue();
        emitter.setPausedAt(null);
        // androidx lifecycle registries require addObserver to be called on the main thread, so
        // this method must run there.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(emitter);
        // The session is set before the loop is launched, so the loop starts with this article's
        // URL and the current time from TimeKt.now().
        emitter.setSession(new PingState(url, 0, null, TimeKt.now(), 0L));
        // launch returns at once. The loop is dispatched on the emitter's scope with the default
        // start mode, so it does not run inline in this call.
        BuildersKt.launch(emitter.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PingEmitterStartLoop(emitter, null));
    }

    /**
     * Chooses the Compass user id and type from a service. With useInternalRefNumber on, the
     * internal ref number is used, and a null one falls back to syncTime's string form. With the
     * flag off, the id is syncTime's string form directly. For example, flag on, ref null and
     * syncTime 12 give the id "12".
     */
    public final void updateUser(Service service) {
        String refNumber;
        if (appConfig.settings.useInternalRefNumber) {
            refNumber = service.getInternalRefNumber();
        } else {
            refNumber = String.valueOf(service.syncTime);
        }
        String userId = refNumber == null ? String.valueOf(service.syncTime) : refNumber;
        // Device accounts are reported as EventKind.Initial and all other services as
        // EventKind.Secondary. The type is set before the id.
        compass.setUserType(service.isDeviceAccount() ? EventKind.Initial.instance : EventKind.Secondary.instance);
        compass.setUserId(userId);
    }

    /** A service change (ServicePair): Compass reports the new service's user. */
    public final void updateServiceContext(Service service) {
        // A null service is ignored, so the previous Compass user remains.
        if (service != null) {
            updateUser(service);
        }
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showAccount(Activity activity) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void flushEvents() {
        compass.flush();
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showSettings(Activity activity) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackPageIndex(int index) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showHelp(Activity activity) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackSource(String source) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showSection(Activity activity, String query, AnalyticsTracker.PersonalizationSection contextName) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void clearCache() {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void clearSession() {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showHome(Activity activity) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showIssue(Activity context, Issue newspaper) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void setNotifications(boolean enabled) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showArticle(Activity context, Publication publication) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void setOptIn(boolean enabled) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackArticle(Publication publication) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackIssue(Issue issue) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void onCreate() {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showIssueDetail(Activity context, Issue newspaper) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackContent(AnalyticsTracker.ContentType content, String title) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void onDestroy() {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackEvent(String from, String to) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showDownloaded(Activity activity) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackLogin(String method) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showLogin(Activity activity) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackToggle(String key, boolean enabled) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackPremiumPrompt(AnalyticsTracker.PremiumSource card, AnalyticsTracker.PromptAction action, AnalyticsTracker.HomeTab context) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackDownload(Issue issue) {
    }

    /**
     * The PageTracker callbacks send nothing to Compass. Page-level navigation reaches the client
     * only through trackStoriesNavigation.
     */
    @Override // app.tracking.PageTracker
    public final void onPageShown(Activity activity, int index, String title) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void onStart() {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackPermission(String source, String label, AnalyticsTracker.CacheItemType flowType) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showIssueOrder(Activity activity, Publication newspaper) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showCampaign(Activity context, Article article) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackPurchaseItem(AnalyticsTracker.PurchaseItem purchaseItem, Publication publication) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showOffer(Activity activity) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showSubscription(Activity context, Article article) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showSignUp() {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showSettingsSection(String section) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void onRefresh() {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackCampaign(Article article) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackService(String method, Service service) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void onResume() {
    }

    @Override // app.tracking.PageTracker
    public final void onPageSelected(int index, String title) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void onStop() {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackSearchActivated(Activity context, String term) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackPaywall(String source, String label) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showShare(Activity activity) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackSearchDropdownClick(Activity context, String source, String term) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackArticleRead(Publication publication, boolean read) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showGallery(Activity activity) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackScreen(String name) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showSearch(Activity activity) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showTopic(Activity activity, String path) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void refreshData() {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackLaunch() {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackConsent(boolean accepted, String source, String label, AnalyticsTracker.CacheItemType flowType) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackAction(AnalyticsTracker.PermissionState action) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackSignIn() {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackIssueView(Issue issue) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackOnboarding(String step, String source, String label, String value) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackArticleOpen(Publication publication) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showCollection(Activity activity, Collection collection) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackRevenue(double amount, String currency) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showProfile(Activity activity) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showSubscriptionPage(Activity activity) {
    }
}
