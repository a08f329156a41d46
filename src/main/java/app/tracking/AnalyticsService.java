package app.tracking;

import android.app.Activity;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.download.Issue;
import app.issue.Article;
import catalog.Publication;

/**
 * The app's analytics: one service that the screens report to, which hands every event on to each
 * tracker registered with addTracker (Firebase, comScore, Compass, ... as App.onCreate sets them up
 * from the configuration's keys) and to the log tracker that the DI graph collects (AnalyticsTracker2,
 * the one SearchTracking, which alone takes the search screen's events). Each screen and event goes
 * to the tracker method that logs it (the
 * trackers' methods are named apart from what they log:
 * showSplash the library's downloads, showCampaign an article, trackEvent(from, to) a translation,
 * trackCampaign a bookmark change, trackScreen(selection) a main-menu pick).
 */
public final class AnalyticsService implements AnalyticsTracker {
    public final List<AnalyticsTracker> trackers = new CopyOnWriteArrayList<>();

    public AnalyticsService() {
    }

    /** The trackers that the DI graph collects (app.tracking.ProviderFactory kind 0). */
    public AnalyticsService(java.util.Set<? extends AnalyticsTracker> trackers) {
        this.trackers.addAll(trackers);
    }

    public void addTracker(AnalyticsTracker tracker) {
        trackers.add(tracker);
    }

    /** Events that no AnalyticsTracker method logs: no tracker takes them, so they are not sent. */
    private void event(String name, Object... values) {
    }

    /** The trackers that take the search screen's events. */
    private List<SearchTracking> searchTrackers() {
        List<SearchTracking> found = new java.util.ArrayList<>();
        for (AnalyticsTracker tracker : trackers) if (tracker instanceof SearchTracking) found.add((SearchTracking) tracker);
        return found;
    }

    /** Reading milestones: the tenth and the thirtieth article read (the trackers' PR_Threshold_10articlesFeed and _30articlesFeed). */
    public void onTenArticlesRead() {
        onDestroy();
    }

    public void onThirtyArticlesRead() {
        trackSignIn();
    }

    public void trackEvent(String name) {
        event(name);
    }

    public void trackScreen(Object host, Object screen) {
        event("screen", screen);
    }

    /** The My Subscriptions screen (SubscriptionFragment): the trackers log it as showProfile. */
    public void trackScreen(Activity activity) {
        showProfile(activity);
    }

    /** The collections popup registers its host activity: no tracker method takes it. */
    public void attachActivity(Activity activity) {
        event("attach", activity.getClass().getSimpleName());
    }

    public void trackArticleView(Activity activity, Article article) {
        showCampaign(activity, article);
    }

    public void trackArticleOpen(Activity activity, Object article) {
        event("article_open", article);
    }

    /** The reader deleted the article from their saved articles (bookmarks). */
    public void removeSavedArticle(Object article) {
        event("saved_article_removed", article);
    }

    /** The reader's issue player opened (the listen buttons, the text popup's "open issue"): the trackers' listen screen. */
    public void trackOpenIssue(Activity activity, Publication publication) {
        showArticle(activity, publication);
    }

    /** The text flow of the reader's page opened: the trackers' issue-flow screen. */
    public void trackPageOpen(Activity activity, Issue document) {
        showIssueDetail(activity, document);
    }

    /** The reader turned to another page: the trackers' page view (its number is the issue's zoomLevel). */
    public void trackPageChange(Issue document) {
        trackIssue(document);
    }

    /** The page stayed shown for the configured delay: the trackers' page read (KYM's read event). */
    public void trackPageRead(Issue document) {
        trackIssueView(document);
    }

    public void trackDocumentView(Activity activity, int pageNumber, String title) {
        event("document_view", pageNumber, title);
    }

    public void trackDocumentView(Activity activity, Object document) {
        event("document_view", document);
    }

    /** The comments of an article were opened (from its menu): the trackers' comments screen. */
    public void trackCommentsOpened(Activity activity, Article article) {
        showSubscription(activity, article);
    }

    public void trackDocument(int index, String title) {
        event("document", index, title);
    }

    /** The place in its list of the publication a reader page opened (tracked with the next opening). */
    public void setListIndex(int index, String storageId) {
        event("list_index", index, storageId);
    }

    public void trackMediaEvent(Object... values) {
        event("media", values);
    }

    /** The auto-translate prompt answered (a language pair taken or not), and a pair removed: the trackers' translation pair events. */
    public void trackAutoTranslatePromptAnswer(boolean accepted, String from, String to, CacheItemType flowType) {
        trackConsent(accepted, from, to, flowType);
    }

    public void trackAutoTranslationDisabled(String target, String source, CacheItemType flowType) {
        trackPermission(target, source, flowType);
    }

    public void trackCanOfferAutoTranslation(boolean canOffer) {
        trackToggle("can_offer_auto_translation", canOffer);
    }

    public void trackOnboarding(Activity activity) {
        event("onboarding");
    }

    public void logOnboardingIntro(Activity activity) {
        trackOnboarding(activity);
    }

    public void trackArticleOpened(Activity activity, Object article) {
        trackArticleOpen(activity, article);
    }

    public void trackIssueOpened(Activity activity, Publication publication) {
        trackOpenIssue(activity, publication);
    }

    public void trackIssuesOpened(Activity activity) {
        event("issues_open");
    }

    public void trackHomeFeed() {
        event("home_feed");
    }

    /** The library screen in its default state (bookmark collections neither on nor on trial). */
    public void showDefault(Activity activity) {
        showSplash(activity);
    }

    /** The multi-RSS home's name of trackHomeFeed. */
    public void refresh() {
        trackHomeFeed();
    }

    /** A catalog path the user browsed to, tracked as a screen. */
    public void open(Activity activity, String path) {
        showTopic(activity, path);
    }

    /** The free-trial screen in its "trial expired" state. */
    public void showTrialExpired(Activity activity) {
        showGallery(activity);
    }

    /** The free-trial screen in its "complimentary access" state. */
    public void showComplimentaryAccess(Activity activity) {
        showAccount(activity);
    }

    /** Set while a service is being brought up to date (TaskRunnable kind 0 turns it on). */
    public boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }

    /** The article page cells' name of setTrackingEnabled. */
    public void setEnabled(boolean enabled) {
        setTrackingEnabled(enabled);
    }

    public void setTrackingEnabled(boolean enabled) {
        event("tracking_enabled", enabled);
    }

    public void trackIssueSelected(int index) {
        trackPageIndex(index);
    }

    public void trackAutoDownload(Publication newspaper, boolean enabled) {
        trackArticleRead(newspaper, enabled);
    }

    /** A setting switched on or off (the account screen's newsletter switches). */
    public void track(String name, boolean enabled) {
        trackToggle(name, enabled);
    }

    public void trackSearch(Activity activity, String source, String query) {
        trackSource(source);
        trackSearchActivated(activity, query);
    }

    public void trackSearchOpened() {
        for (SearchTracking tracker : searchTrackers()) tracker.trackSearchResults();
    }

    // The search results' tabs: picked by the user (TabSelected) or opened from a "see all" link (SectionOpened).
    /** A suggestion of the search screen was tapped (the history's and recommendations' rows). */
    public void trackSearchSuggestionClick() {
        for (SearchTracking tracker : searchTrackers()) tracker.trackSearchHistoryTermClick();
    }

    /** An article opened from the search results (fromAll: from the combined results tab). */
    public void onArticleOpenedFromSearch(boolean fromAll) {
        for (SearchTracking tracker : searchTrackers()) tracker.trackSearchArticleClick(fromAll);
    }

    /** How many articles a search found (all: in the combined results tab). */
    public void trackArticleResults(int count, boolean all) {
        for (SearchTracking tracker : searchTrackers()) tracker.trackSearchArticleLoaded(count, all);
    }

    /** The publication details' issues page, and its supplements or editions page, came into view. */
    public void trackIssueDateView(Activity activity) {
        showSettings(activity);
    }

    public void trackSupplementsView(Activity activity) {
        showHelp(activity);
    }

    public void trackAllTabSelected() {
        event("search_tab_selected", "all");
    }

    public void trackArticlesTabSelected() {
        for (SearchTracking tracker : searchTrackers()) tracker.trackSearchArticleTabClick();
    }

    public void trackBooksTabSelected() {
        for (SearchTracking tracker : searchTrackers()) tracker.trackSearchBookTabClick();
    }

    public void trackInterestsTabSelected() {
        for (SearchTracking tracker : searchTrackers()) tracker.trackSearchInterestTabClick();
    }

    public void trackPublicationsTabSelected() {
        for (SearchTracking tracker : searchTrackers()) tracker.trackSearchPublicationTabClick();
    }

    public void trackAllSectionOpened() {
        event("search_section_opened", "all");
    }

    public void trackArticlesSectionOpened() {
        for (SearchTracking tracker : searchTrackers()) tracker.trackSearchArticleSeeAllClick();
    }

    public void trackBooksSectionOpened() {
        for (SearchTracking tracker : searchTrackers()) tracker.trackSearchBookSeeAllClick();
    }

    public void trackInterestsSectionOpened() {
        for (SearchTracking tracker : searchTrackers()) tracker.trackSearchInterestSeeAllClick();
    }

    public void trackPublicationsSectionOpened() {
        for (SearchTracking tracker : searchTrackers()) tracker.trackPublicationSeeAll();
    }

    public void trackSearchBookClick(boolean fromResults) {
        for (SearchTracking tracker : searchTrackers()) tracker.trackSearchBookClick(fromResults);
    }

    public void trackSearchInterestClick(boolean fromResults) {
        for (SearchTracking tracker : searchTrackers()) tracker.trackSearchInterestClick(fromResults);
    }

    public void trackCollectionOpened(Object... values) {
        event("collection_opened", values);
    }

    /** A purchase started: the trackers' add-to-cart of the item. */
    public void trackPurchaseStarted(PurchaseItem product, Publication bundle) {
        trackPurchaseItem(product, bundle);
    }

    public void trackRestorePurchases(String cid, String slug) {
        trackPaywall(cid, slug);
    }

    /** The order screen's download button: the issue ordered for download. */
    public void track() {
        event("order_download");
    }

    /** The trial subscription bought (the trackers' PR_TrialSubscriptionStarted). */
    public void trackTrialPurchase() {
        onResume();
    }

    public void trackMonthlyPurchase() {
        event("monthly_purchase");
    }

    public void trackSubscriptionPurchase() {
        event("subscription_purchase");
    }

    /** A single issue bought (the trackers' PR_SingleIssuePurchased). */
    public void trackSinglePurchase() {
        clearSession();
    }

    /** A publication added to "my newspapers" (MyNewspapersRepository). */
    public void addFavorite(Publication publication) {
        trackArticle(publication);
    }

    public void removeFavorite(Publication publication) {
        trackArticleOpen(publication);
    }

    /** The sign-in screen shown (the trackers' PR_Signin_Form). */
    public void onAuthorizationShown() {
        onStart();
    }

    public void onSocialProviderSelected(String providerId, Service service) {
        trackService(providerId, service);
    }

    /** The settings screen, opened on one of its sections (empty: all of them). */
    public void logEvent(String section) {
        showSettingsSection(section);
    }

    public void logEmailOption(String name, boolean enabled) {
        trackToggle(name, enabled);
    }

    /** A move to another article of the pager ("swipe" or "navigate"); a home-feed article is an RSS one, not a replica's. */
    public void logArticleNavigation(String trigger, String direction, Article article, Article previous, boolean isHomeFeed) {
        trackStoriesNavigation(trigger, direction, article, previous, !isHomeFeed);
    }

    public void endSession() {
        event("session_end");
    }

    @Override
    public void clearCache() {
        for (AnalyticsTracker tracker : trackers) tracker.clearCache();
    }

    @Override
    public void clearSession() {
        for (AnalyticsTracker tracker : trackers) tracker.clearSession();
    }

    @Override
    public void flushEvents() {
        for (AnalyticsTracker tracker : trackers) tracker.flushEvents();
    }

    @Override
    public void onCreate() {
        for (AnalyticsTracker tracker : trackers) tracker.onCreate();
    }

    @Override
    public void onDestroy() {
        for (AnalyticsTracker tracker : trackers) tracker.onDestroy();
    }

    @Override
    public void onPause() {
        for (AnalyticsTracker tracker : trackers) tracker.onPause();
    }

    @Override
    public void onResume() {
        for (AnalyticsTracker tracker : trackers) tracker.onResume();
    }

    @Override
    public void onStart() {
        for (AnalyticsTracker tracker : trackers) tracker.onStart();
    }

    @Override
    public void onStop() {
        for (AnalyticsTracker tracker : trackers) tracker.onStop();
    }

    @Override
    public void refreshData() {
        for (AnalyticsTracker tracker : trackers) tracker.refreshData();
    }

    @Override
    public void setNotifications(boolean enabled) {
        for (AnalyticsTracker tracker : trackers) tracker.setNotifications(enabled);
    }

    @Override
    public void setOptIn(boolean optIn) {
        for (AnalyticsTracker tracker : trackers) tracker.setOptIn(optIn);
    }

    @Override
    public void showAccount(Activity activity) {
        for (AnalyticsTracker tracker : trackers) tracker.showAccount(activity);
    }

    @Override
    public void showArticle(Activity activity, Publication publication) {
        for (AnalyticsTracker tracker : trackers) tracker.showArticle(activity, publication);
    }

    @Override
    public void showCampaign(Activity activity, Article article) {
        for (AnalyticsTracker tracker : trackers) tracker.showCampaign(activity, article);
    }

    @Override
    public void showCollection(Activity activity, Collection collection) {
        for (AnalyticsTracker tracker : trackers) tracker.showCollection(activity, collection);
    }

    @Override
    public void showIssueOrder(Activity activity, Publication publication) {
        for (AnalyticsTracker tracker : trackers) tracker.showIssueOrder(activity, publication);
    }

    @Override
    public void trackSearchDropdownClick(Activity activity, String type, String term) {
        for (AnalyticsTracker tracker : trackers) tracker.trackSearchDropdownClick(activity, type, term);
    }

    @Override
    public void showGallery(Activity activity) {
        for (AnalyticsTracker tracker : trackers) tracker.showGallery(activity);
    }

    @Override
    public void showHelp(Activity activity) {
        for (AnalyticsTracker tracker : trackers) tracker.showHelp(activity);
    }

    @Override
    public void showHome(Activity activity) {
        for (AnalyticsTracker tracker : trackers) tracker.showHome(activity);
    }

    @Override
    public void showIssue(Activity activity, Issue issue) {
        for (AnalyticsTracker tracker : trackers) tracker.showIssue(activity, issue);
    }

    @Override
    public void showIssueDetail(Activity activity, Issue issue) {
        for (AnalyticsTracker tracker : trackers) tracker.showIssueDetail(activity, issue);
    }

    @Override
    public void showLogin(Activity activity) {
        for (AnalyticsTracker tracker : trackers) tracker.showLogin(activity);
    }

    @Override
    public void showOffer(Activity activity) {
        for (AnalyticsTracker tracker : trackers) tracker.showOffer(activity);
    }

    @Override
    public void showProfile(Activity activity) {
        for (AnalyticsTracker tracker : trackers) tracker.showProfile(activity);
    }

    @Override
    public void showSearch(Activity activity) {
        for (AnalyticsTracker tracker : trackers) tracker.showSearch(activity);
    }

    @Override
    public void showSection(Activity activity, String name, PersonalizationSection personalizationSection) {
        for (AnalyticsTracker tracker : trackers) tracker.showSection(activity, name, personalizationSection);
    }

    @Override
    public void showSettings(Activity activity) {
        for (AnalyticsTracker tracker : trackers) tracker.showSettings(activity);
    }

    @Override
    public void showShare(Activity activity) {
        for (AnalyticsTracker tracker : trackers) tracker.showShare(activity);
    }

    @Override
    public void showSplash(Activity activity) {
        for (AnalyticsTracker tracker : trackers) tracker.showSplash(activity);
    }

    @Override
    public void showSubscription(Activity activity, Article article) {
        for (AnalyticsTracker tracker : trackers) tracker.showSubscription(activity, article);
    }

    @Override
    public void showSubscriptionPage(Activity activity) {
        for (AnalyticsTracker tracker : trackers) tracker.showSubscriptionPage(activity);
    }

    @Override
    public void showTopic(Activity activity, String topic) {
        for (AnalyticsTracker tracker : trackers) tracker.showTopic(activity, topic);
    }

    @Override
    public void trackSearchActivated(Activity activity, String term) {
        for (AnalyticsTracker tracker : trackers) tracker.trackSearchActivated(activity, term);
    }

    @Override
    public void trackAction(PermissionState permissionState) {
        for (AnalyticsTracker tracker : trackers) tracker.trackAction(permissionState);
    }

    /** The auto-translate prompt's state (presented, allowed, denied): the trackers' permission event. */
    public void trackAutoTranslatePromptState(PermissionState permissionState) {
        trackAction(permissionState);
    }

    @Override
    public void trackArticle(Publication publication) {
        for (AnalyticsTracker tracker : trackers) tracker.trackArticle(publication);
    }

    @Override
    public void trackArticleOpen(Publication publication) {
        for (AnalyticsTracker tracker : trackers) tracker.trackArticleOpen(publication);
    }

    @Override
    public void trackArticleRead(Publication publication, boolean completed) {
        for (AnalyticsTracker tracker : trackers) tracker.trackArticleRead(publication, completed);
    }

    @Override
    public void trackCampaign(Article article) {
        for (AnalyticsTracker tracker : trackers) tracker.trackCampaign(article);
    }

    @Override
    public void trackConsent(boolean accepted, String name, String source, CacheItemType cacheItemType) {
        for (AnalyticsTracker tracker : trackers) tracker.trackConsent(accepted, name, source, cacheItemType);
    }

    @Override
    public void trackContent(ContentType contentType, String id) {
        for (AnalyticsTracker tracker : trackers) tracker.trackContent(contentType, id);
    }

    /** A finished download known only by its catalog entry (DownloadProgressListener). */
    public void trackDownload(Publication publication) {
        event("download", publication == null ? null : publication.getCid());
    }

    @Override
    public void trackDownload(Issue issue) {
        for (AnalyticsTracker tracker : trackers) tracker.trackDownload(issue);
    }

    /** An event named by its category and action, on the screen it happened on. */
    public void trackEvent(app.analytics.AnalyticsEvents.Category category, app.analytics.AnalyticsEvents.Action action, app.analytics.AnalyticsEvents.Screen screen) {
        trackPremiumPrompt(PremiumSource.valueOf(category.name()), PromptAction.valueOf(action.name()), HomeTab.valueOf(screen.name()));
    }

    @Override
    public void trackEvent(String name, String value) {
        for (AnalyticsTracker tracker : trackers) tracker.trackEvent(name, value);
    }

    @Override
    public void trackIssue(Issue issue) {
        for (AnalyticsTracker tracker : trackers) tracker.trackIssue(issue);
    }

    @Override
    public void trackIssueView(Issue issue) {
        for (AnalyticsTracker tracker : trackers) tracker.trackIssueView(issue);
    }

    @Override
    public void trackLaunch() {
        for (AnalyticsTracker tracker : trackers) tracker.trackLaunch();
    }

    @Override
    public void trackLogin(String method) {
        for (AnalyticsTracker tracker : trackers) tracker.trackLogin(method);
    }

    @Override
    public void trackOnboarding(String category, String action, String label, String value) {
        for (AnalyticsTracker tracker : trackers) tracker.trackOnboarding(category, action, label, value);
    }

    @Override
    public void trackPageIndex(int index) {
        for (AnalyticsTracker tracker : trackers) tracker.trackPageIndex(index);
    }

    @Override
    public void trackPaywall(String id, String source) {
        for (AnalyticsTracker tracker : trackers) tracker.trackPaywall(id, source);
    }

    @Override
    public void trackPermission(String name, String source, CacheItemType cacheItemType) {
        for (AnalyticsTracker tracker : trackers) tracker.trackPermission(name, source, cacheItemType);
    }

    /** Same as trackPremiumPrompt (the publications hub's name for it). */
    public void trackPrompt(PremiumSource premiumSource, PromptAction promptAction, HomeTab homeTab) {
        trackPremiumPrompt(premiumSource, promptAction, homeTab);
    }

    @Override
    public void trackPremiumPrompt(PremiumSource premiumSource, PromptAction promptAction, HomeTab homeTab) {
        for (AnalyticsTracker tracker : trackers) tracker.trackPremiumPrompt(premiumSource, promptAction, homeTab);
    }

    @Override
    public void trackStoriesNavigation(String trigger, String direction, Article article, Article previousArticle, boolean isReplica) {
        for (AnalyticsTracker tracker : trackers) tracker.trackStoriesNavigation(trigger, direction, article, previousArticle, isReplica);
    }

    @Override
    public void trackPurchaseItem(PurchaseItem purchaseItem, Publication publication) {
        for (AnalyticsTracker tracker : trackers) tracker.trackPurchaseItem(purchaseItem, publication);
    }

    @Override
    public void trackRevenue(double amount, String currency) {
        for (AnalyticsTracker tracker : trackers) tracker.trackRevenue(amount, currency);
    }

    @Override
    public void trackScreen(String name) {
        for (AnalyticsTracker tracker : trackers) tracker.trackScreen(name);
    }

    @Override
    public void showSettingsSection(String section) {
        for (AnalyticsTracker tracker : trackers) tracker.showSettingsSection(section);
    }

    @Override
    public void trackService(String name, Service service) {
        for (AnalyticsTracker tracker : trackers) tracker.trackService(name, service);
    }

    @Override
    public void trackSignIn() {
        for (AnalyticsTracker tracker : trackers) tracker.trackSignIn();
    }

    @Override
    public void trackSignOut() {
        for (AnalyticsTracker tracker : trackers) tracker.trackSignOut();
    }

    @Override
    public void trackSource(String source) {
        for (AnalyticsTracker tracker : trackers) tracker.trackSource(source);
    }

    @Override
    public void trackToggle(String name, boolean enabled) {
        for (AnalyticsTracker tracker : trackers) tracker.trackToggle(name, enabled);
    }
}
