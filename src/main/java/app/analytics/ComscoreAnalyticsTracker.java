/*
 * Turns the app's analytics calls into comScore view events. Each method that reports something
 * fills a Bundle under a fixed event name and hands it to EventSender.logEvent, or passes a screen
 * name and screen class to logScreenView, which wraps them as a "screen_view" event. logEvent
 * flattens the bundle into a map of strings, adds the shared commonParams (the "userid" entry set
 * by loadUserId), and sends the map through Analytics.notifyViewEvent. The constructor subscribes
 * two callbacks on the EventBus and then seeds the user id. Many interface methods have empty
 * bodies and send nothing at all.
 */
package app.analytics;

import android.app.Activity;
import android.os.Bundle;

import app.download.Issue;
import app.issue.Article;
import app.tracking.AnalyticsTracker.CacheItemType;
import app.tracking.AnalyticsTracker.ContentType;
import app.tracking.AnalyticsTracker.HomeTab;
import app.tracking.AnalyticsTracker.PermissionState;
import app.tracking.AnalyticsTracker.PersonalizationSection;
import app.tracking.AnalyticsTracker.PremiumSource;
import app.tracking.AnalyticsTracker.PromptAction;
import app.tracking.AnalyticsTracker.PurchaseItem;

import bus.EventBus;

import catalog.Publication;
import catalog.Publication.PublicationKind;

import com.comscore.Analytics;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import events.ServiceFlag;
import events.ServicePair;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import services.ServiceLocator;

public final class ComscoreAnalyticsTracker implements app.tracking.AnalyticsTracker {
    /**
     * Because EventSender is an inner class, this instance reads the tracker's current
     * commonParams each time it sends, so a later loadUserId call affects every event sent after
     * it.
     */
    public final EventSender sender = new EventSender();
    /**
     * Holds the parameters added to every event; they are merged after the bundle values, so any
     * bundle key with the same name is overwritten by the entry here.
     */
    public final LinkedHashMap commonParams = new LinkedHashMap<>();

    public ComscoreAnalyticsTracker() {
        // Both subscriptions are made before the first loadUserId call; each callback object
        // receives this tracker and the tag 0.
        EventBus.INSTANCE.observe(ServicePair.class).subscribe(new TaggedCallback(this, 0));
        EventBus.INSTANCE.observe(ServiceFlag.class).subscribe(new TaggedConsumer(this, 0));
        // Seeds "userid" once at construction so even the first event carries it, as an empty
        // string when no service is current.
        loadUserId();
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackPageIndex(int age) {
        EventSender eventSender = this.sender;
        Bundle bundle = new Bundle();
        bundle.putInt("age", age);
        eventSender.logEvent("PR_Issue_Date_Changed", bundle);
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackScreen(String selection) {
        EventSender eventSender = this.sender;
        Bundle bundle = new Bundle();
        bundle.putString("selection", selection);
        eventSender.logEvent("PR_Main_Menu", bundle);
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showSection(Activity activity, String query, PersonalizationSection contextName) {
        // Builds names such as "Search Results for tea (All)" when query is "tea" and
        // contextName.getValue() returns "All"; contextName is checked only after the query has
        // been appended, and a null contextName throws before anything is sent.
        StringBuilder screenName = new StringBuilder("Search Results for ");
        screenName.append(query);
        screenName.append(" (");
        Intrinsics.checkNotNullParameter(contextName, "contextName");
        screenName.append(contextName.getValue());
        screenName.append(')');
        logScreenView(screenName.toString(), "PR_Search");
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showArticle(Activity context, Publication publication) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Only the context is checked; a null publication fails with a NullPointerException on
        // getStorageId.
        logScreenView("Listen to " + publication.getStorageId(), "PR_Listen");
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackArticle(Publication publication) {
        EventSender eventSender = this.sender;
        Bundle bundle = new Bundle();
        bundle.putString("title", publication.getStorageId());
        // The publication's storage id is sent as the title; the publication itself is not
        // null-checked.
        eventSender.logEvent("PR_Favorite_Added", bundle);
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackContent(ContentType content, String title) {
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(title, "title");
        EventSender eventSender = this.sender;
        Bundle bundle = new Bundle();
        // Uses the enum constant's name() here, unlike the other enum parameters in this class,
        // which send getValue().
        bundle.putString("content", content.name());
        bundle.putString("title", title);
        eventSender.logEvent("PR_Shared", bundle);
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackLogin(String method) {
        EventSender eventSender = this.sender;
        Bundle bundle = new Bundle();
        bundle.putString("method", method);
        // Sent under the event name "sign_up" with only the sign-up method attached.
        eventSender.logEvent("sign_up", bundle);
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackPremiumPrompt(PremiumSource card, PromptAction action, HomeTab context) {
        Intrinsics.checkNotNullParameter(card, "card");
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(context, "context");
        EventSender eventSender = this.sender;
        Bundle bundle = new Bundle();
        bundle.putString("card", card.getValue());
        bundle.putString("action", action.getValue());
        bundle.putString("context", context.getValue());
        eventSender.logEvent("PR_Banner", bundle);
    }

    /**
     * Shared by every show* method; screenClass may be null, and several callers pass null, which
     * logEvent sends as the text "null".
     */
    public final void logScreenView(String screenName, String screenClass) {
        EventSender eventSender = this.sender;
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        bundle.putString("screen_class", screenClass);
        eventSender.logEvent("screen_view", bundle);
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackStoriesNavigation(String source, String direction, Article article, Article otherArticle, boolean isReplica) {
        // Only the exact string "swipe" selects the swipe event; any other source, including null,
        // counts as navigation.
        String eventName = Intrinsics.areEqual(source, "swipe") ? "BE_Stories_Swipe" : "BE_Stories_Navigate";
        String viewName = "RSS feed";
        // The section label falls back in order: the article's section name, then the first entry
        // of collections, then the first entry of mCollectionNames, and finally "Online stories".
        String sectionName = article.getSectionName();
        if (sectionName == null) {
            HashSet collections = article.collections;
            // collections must be non-null or this check throws; mCollectionNames below, by
            // contrast, may be null.
            Intrinsics.checkNotNullExpressionValue(collections, "article.collections");
            if (!collections.isEmpty()) {
                HashSet articleCollections = article.collections;
                Intrinsics.checkNotNullExpressionValue(articleCollections, "article.collections");
                // first() on a HashSet takes its iteration order, so with several collections the
                // chosen name does not follow the order they were added in.
                sectionName = (String) kotlin.collections.CollectionsKt.first(articleCollections);
            } else {
                HashSet collectionNames = article.mCollectionNames;
                boolean noCollectionNames = true;
                if (collectionNames != null) {
                    if (!collectionNames.isEmpty()) {
                        noCollectionNames = false;
                    }
                }
                if (!noCollectionNames) {
                    HashSet articleCollectionNames = article.mCollectionNames;
                    Intrinsics.checkNotNullExpressionValue(articleCollectionNames, "article.mCollectionNames");
                    sectionName = (String) kotlin.collections.CollectionsKt.first(articleCollectionNames);
                } else {
                    sectionName = "Online stories";
                }
            }
        }
        // A replica article replaces the default "RSS feed" view label.
        if (isReplica) {
            viewName = "Replicate text view";
        } else if (isReplica) {
            throw new NoWhenBranchMatchedException();
        }
        // For example, section "Sports" on a non-replica article gives "Sports - RSS feed".
        String sectionLabel = sectionName + " - " + viewName;
        EventSender eventSender = this.sender;
        Bundle bundle = new Bundle();
        bundle.putString("direction", direction);
        // This key contains a space, so reports must look it up exactly as "section name".
        bundle.putString("section name", sectionLabel);
        eventSender.logEvent(eventName, bundle);
    }

    /**
     * Overwrites the "userid" entry in place; it is public so it can be called again, and it
     * stores an empty string when there is no current service or that service has no reference
     * number.
     */
    public final void loadUserId() {
        Map map = this.commonParams;
        Service service = ServiceLocator.getCurrentService();
        String internalRefNumber = service != null ? service.getInternalRefNumber() : null;
        if (internalRefNumber == null) {
            internalRefNumber = "";
        }
        map.put("userid", internalRefNumber);
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showIssueOrder(Activity activity, Publication newspaper) {
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
        // Produces names such as "Order " followed by the storage id; only the newspaper is
        // checked, and the activity is ignored.
        logScreenView("Order " + newspaper.getStorageId(), "PR_Issue_Order");
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackPurchaseItem(PurchaseItem purchaseItem, Publication publication) {
        EventSender eventSender = this.sender;
        Bundle bundle = new Bundle();
        bundle.putString("item_id", purchaseItem.itemId);
        bundle.putString("item_name", purchaseItem.itemName);
        bundle.putString("item_category", purchaseItem.itemCategory.getValue());
        bundle.putDouble("price", purchaseItem.price);
        bundle.putString("currency", purchaseItem.currency);
        bundle.putInt("quantity", purchaseItem.quantity);
        bundle.putDouble("value", purchaseItem.value);
        String category = "";
        // With a null publication, content_id, content_name and content_category are all sent as
        // empty strings instead of "null".
        String contentId = publication != null ? publication.cid : null;
        if (contentId == null) {
            contentId = "";
        }
        bundle.putString("content_id", contentId);
        String storageId = publication != null ? publication.getStorageId() : null;
        if (storageId == null) {
            storageId = "";
        }
        bundle.putString("content_name", storageId);
        if (publication != null) {
            PublicationKind publicationKind = publication.kind;
            // The category stays empty when the publication has no kind or its kind has no
            // analytics name.
            String analyticsName = publicationKind != null ? publicationKind.getAnalyticsName() : null;
            if (analyticsName != null) {
                category = analyticsName;
            }
        }
        bundle.putString("content_category", category);
        eventSender.logEvent("add_to_cart", bundle);
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showCampaign(Activity context, Article article) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(article, "article");
        // Builds the screen name from the article slug under the "PR_Comments" screen class.
        logScreenView("Comments list for " + article.getSlug(), "PR_Comments");
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackService(String method, Service service) {
        Intrinsics.checkNotNullParameter(method, "method");
        // The service must be non-null but is not sent; only the login method goes out, under the
        // event "login".
        Intrinsics.checkNotNullParameter(service, "service");
        EventSender eventSender = this.sender;
        Bundle bundle = new Bundle();
        bundle.putString("method", method);
        eventSender.logEvent("login", bundle);
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackSearchActivated(Activity context, String term) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(term, "term");
        EventSender eventSender = this.sender;
        Bundle bundle = new Bundle();
        bundle.putString("term", term);
        // The raw search term is sent as-is under the "term" key.
        eventSender.logEvent("PR_Search_Activated", bundle);
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackSearchDropdownClick(Activity context, String type, String term) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(term, "term");
        EventSender eventSender = this.sender;
        Bundle bundle = new Bundle();
        // type is not checked, so a null type is sent as "null"; the term goes under the key
        // "name", not "term".
        bundle.putString("type", type);
        bundle.putString("name", term);
        eventSender.logEvent("PR_Search_Dropdown_Clicked", bundle);
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackArticleRead(Publication publication, boolean added) {
        EventSender eventSender = this.sender;
        Bundle bundle = new Bundle();
        // The boolean is sent as the word "added" or "removed" rather than true or false.
        bundle.putString("action", added ? "added" : "removed");
        bundle.putString("title", publication.getStorageId());
        eventSender.logEvent("PR_AutoDownload_Switched", bundle);
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackArticleOpen(Publication publication) {
        EventSender eventSender = this.sender;
        Bundle bundle = new Bundle();
        bundle.putString("title", publication.getStorageId());
        // This open callback reports the event "PR_Favorite_Removed" with the storage id as the
        // title.
        eventSender.logEvent("PR_Favorite_Removed", bundle);
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showCollection(Activity activity, Collection collection) {
        StringBuilder screenName = new StringBuilder("Bookmarks - ");
        // The collection's d value is appended to the fixed "Bookmarks - " prefix.
        screenName.append(collection.d);
        logScreenView(screenName.toString(), "PR_Bookmarks");
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackRevenue(double value, String currency) {
        EventSender eventSender = this.sender;
        Bundle bundle = new Bundle();
        bundle.putDouble("value", value);
        bundle.putString("currency", currency);
        // Sent under the event "purchase" with the value as a double and the currency string.
        eventSender.logEvent("purchase", bundle);
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showAccount(Activity activity) {
        // This and the other show* methods below that pass a null screen class send a fixed screen
        // name string only.
        logScreenView("screen_free_trial", null);
    }

    @Override // app.tracking.AnalyticsTracker
    public final void flushEvents() {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showSettings(Activity activity) {
        logScreenView("screen_explore_publication_details", null);
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showHelp(Activity activity) {
        logScreenView("screen_explore_supplement_screen", null);
    }

    @Override // app.tracking.AnalyticsTracker
    public final void onResume() {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void onStop() {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showHome(Activity activity) {
        logScreenView("screen_auth_sign_in", null);
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showIssue(Activity context, Issue newspaper) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
        // Both the wrapper and its issue's slug must be non-null; a null slug makes the check
        // below throw before anything is sent.
        String slug = newspaper.getIssue().getSlug();
        Intrinsics.checkNotNullExpressionValue(slug, "newspaper.issue.slug");
        logScreenView(slug, "PR_Replica");
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackIssue(Issue issue) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showIssueDetail(Activity context, Issue newspaper) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
        String slug = newspaper.getIssue().getSlug();
        Intrinsics.checkNotNullExpressionValue(slug, "newspaper.issue.slug");
        // Same slug lookup as showIssue but reported under the "PR_Issue_Flow" screen class.
        logScreenView(slug, "PR_Issue_Flow");
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackPaymentOptions() {
        // With a null bundle the event carries only its name and the common parameters.
        this.sender.logEvent("PR_All_Payment_Options", null);
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackEvent(String from, String to) {
        // Both arguments are checked for null, but no event is sent.
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showSplash(Activity activity) {
        // Reports the fixed screen name "Downloaded" under the "PR_Downloaded" screen class.
        logScreenView("Downloaded", "PR_Downloaded");
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showLogin(Activity activity) {
        logScreenView("screen_splash", null);
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackToggle(String name, boolean enabled) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackDownload(Issue issue) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackSignInForm() {
        // Sends the sign-in form event with no extra values beyond the name and the common
        // parameters.
        this.sender.logEvent("PR_Signin_Form", null);
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackPermission(String name, String value, CacheItemType flowType) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showComments(Activity context, Article article) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(article, "article");
        String slug = article.getSlug();
        Intrinsics.checkNotNullExpressionValue(slug, "article.slug");
        // The slug itself is the screen name, with the "PR_Article_Text" screen class.
        logScreenView(slug, "PR_Article_Text");
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showOffer(Activity activity) {
        logScreenView("screen_welcome", null);
    }

    @Override // app.tracking.AnalyticsTracker
    public final void onCreate() {
        // This lifecycle callback is reported as a screen view with a fixed screen name.
        logScreenView("screen_auth_sign_up", null);
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showSettingsSection(String section) {
        Intrinsics.checkNotNullParameter(section, "section");
        // Produces names such as "Section - Privacy" for the section "Privacy".
        logScreenView("Section - " + section, "PR_Settings");
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackSignIn() {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackCampaign(Article article) {
        // The article must be non-null, though nothing is sent.
        Intrinsics.checkNotNullParameter(article, "article");
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackSignOut() {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void onDestroy() {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackPaywall(String source, String target) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showShare(Activity activity) {
        logScreenView("screen_home_latest_news", null);
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showGallery(Activity activity) {
        logScreenView("screen_expired_free_trial", null);
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackSource(String source) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showSearch(Activity activity) {
        // Reports the fixed screen name "Accounts" under the "PR_Accounts" screen class.
        logScreenView("Accounts", "PR_Accounts");
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showTopic(Activity activity, String screenName) {
        // The caller's screen name is passed through unchanged; a null name is sent as "null".
        logScreenView(screenName, "PR_Catalog");
    }

    @Override // app.tracking.AnalyticsTracker
    public final void refreshData() {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackLaunch() {
        // Sends the sign-up form event without a bundle, so only the name and common parameters go
        // out.
        this.sender.logEvent("PR_Signup_Form", null);
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackConsent(boolean granted, String source, String target, CacheItemType flowType) {
        // Only flowType is checked; the other arguments are ignored.
        Intrinsics.checkNotNullParameter(flowType, "flowType");
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackAction(PermissionState action) {
        // The action is checked for null, but nothing is sent.
        Intrinsics.checkNotNullParameter(action, "action");
    }

    @Override // app.tracking.AnalyticsTracker
    public final void clearCache() {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackIssueView(Issue issue) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void trackOnboarding(String category, String action, String label, String value) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showProfile(Activity activity) {
        // Reports the fixed screen name "My Subscription" under the "PR_MySubscriptions" screen
        // class.
        logScreenView("My Subscription", "PR_MySubscriptions");
    }

    @Override // app.tracking.AnalyticsTracker
    public final void showSubscriptionPage(Activity activity) {
        logScreenView("screen_home_latest_issues", null);
    }

    @Override // app.tracking.AnalyticsTracker
    public final void clearSession() {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void setNotifications(boolean enabled) {
    }

    @Override // app.tracking.AnalyticsTracker
    public final void setOptIn(boolean enabled) {
    }

    // Sends the event name and bundle values, together with the common parameters, to comScore.
    public final class EventSender {
        public final void logEvent(String name, Bundle bundle) {
            // The map starts with the event name under "name"; a bundle key "name" would replace
            // it.
            Map map = kotlin.collections.MapsKt.mutableMapOf(new Pair<>("name", name));
            if (bundle != null) {
                Iterable iterable = bundle.keySet();
                // The bundle's key set is checked for null before it is used, so an event with a
                // null key set is sent with only its name and the common parameters.
                if (iterable != null) {
                    for (String key : (Iterable<String>) iterable) {
                        Intrinsics.checkNotNullExpressionValue(key, "it");
                        // String.valueOf turns numbers and booleans into text and turns a null
                        // value into the text "null", so every map value is a non-null string.
                        map.put(key, String.valueOf(bundle.get(key)));
                    }
                }
            }
            // Added last, so the common parameters win over any bundle key with the same name.
            map.putAll(ComscoreAnalyticsTracker.this.commonParams);
            // Every event, including custom ones such as purchases, is delivered to comScore as a
            // view event that carries this map.
            Analytics.notifyViewEvent(map);
        }
    }
}
