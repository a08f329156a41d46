/*
 * Maps the tracker interface's screen, search, purchase and navigation callbacks onto named events
 * and hands each one to the inner EventSender, which writes it to the tracking client under the
 * table name given at construction. Screen callbacks go through trackScreen(screenName,
 * screenClass) as a screen_view event, while the other callbacks build a Bundle of their own keys;
 * many callbacks send nothing at all. The shared commonParams map holds the auth0 and app_name
 * values that are merged into every event. It is filled in the constructor and refilled on each
 * ServicePair or ServiceFlag bus event and on update(). Every send flushes the client straight
 * away.
 */
package app.analytics;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import app.download.Issue;
import app.issue.Article;
import catalog.Publication;
import app.tracking.AnalyticsTracker;
import app.tracking.AnalyticsTracker.CacheItemType;
import app.tracking.AnalyticsTracker.ContentType;
import app.tracking.AnalyticsTracker.HomeTab;
import app.tracking.AnalyticsTracker.PersonalizationSection;
import app.tracking.AnalyticsTracker.PremiumSource;
import app.tracking.AnalyticsTracker.PromptAction;
import app.tracking.AnalyticsTracker.PurchaseItem;
import app.tracking.AnalyticsTracker.PermissionState;
import bus.EventBus;
import events.ServiceFlag;
import events.ServicePair;
import services.ServiceLocator;
import tracking.TrackingClient;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The table name passed in is reused as the destination of every event this instance sends, and
 * the single EventSender reads it together with commonParams on each call.
 */
public final class AnalyticsTracker3 implements AnalyticsTracker {
    /**
     * Used only to read the app label resource in initCommonParams; unlike tableName it is not
     * null-checked, so a null context fails on the first refresh.
     */
    public final Context context;
    public final EventSender sender;
    public final String tableName;
    /**
     * Insertion-ordered parameters appended to every event; refreshing puts the same two keys
     * again, so their values are replaced rather than duplicated.
     */
    public final LinkedHashMap<String, String> commonParams = new LinkedHashMap<>();

    public AnalyticsTracker3(Context context, String tableName) {
        Intrinsics.checkNotNullParameter(tableName, "tableName");
        this.context = context;
        this.tableName = tableName;
        this.sender = new EventSender();
        // The field initializer has already created commonParams before this body runs, so filling
        // it here works, and events sent right after construction carry both keys.
        initCommonParams();
        // ResultHandler kind 0 calls initCommonParams on each ServicePair event, the same effect
        // the ServiceFlag lambda below has; neither returned subscription is stored by this class.
        EventBus.instance.observe(ServicePair.class).subscribe(new ResultHandler(this, 0));
        EventBus.instance.observe(ServiceFlag.class).subscribe(flag -> initCommonParams());
    }

    @Override
    public void trackPaymentOptions() {
        this.sender.sendEvent("PR_All_Payment_Options", null);
    }

    @Override
    public void flushEvents() {
    }

    /** The common parameters again (a service change). */
    public final void update() {
        initCommonParams();
    }

    /**
     * Rebuilds both shared keys from current state: auth0 from the active service's internal
     * reference number and app_name from the app label string resource.
     */
    public final void initCommonParams() {
        LinkedHashMap<String, String> map = this.commonParams;
        Service service = ServiceLocator.getActiveService();
        String internalRefNumber;
        // Falls back to the empty string both when no service is active and when the service has
        // no reference number, so auth0 is present either way; for example with no active service
        // auth0 becomes "".
        if (service == null || (internalRefNumber = service.getInternalRefNumber()) == null) {
            internalRefNumber = "";
        }
        map.put("auth0", internalRefNumber);

        LinkedHashMap<String, String> map2 = commonParams;
        String string = context.getString(R.string.app_label);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.app_label)");
        map2.put("app_name", string);
    }

    @Override
    public void onCreate() {
        // Screen callbacks that pass a null class still send the screen_class key; sendEvent
        // stores it as the text "null" through String.valueOf.
        trackScreen("screen_auth_sign_up", null);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
        this.sender.sendEvent("PR_Signin_Form", null);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void setNotifications(boolean z11) {
    }

    @Override
    public void setOptIn(boolean z11) {
    }

    @Override
    public void showAccount(Activity activity) {
        trackScreen("screen_free_trial", null);
    }

    @Override
    public void showArticle(Activity activity, Publication publication) {
        Intrinsics.checkNotNullParameter(activity, "context");
        // The screen name is the publication's storage id after a fixed prefix, e.g. a storage id
        // of "abc" gives "Listen to abc" with class PR_Listen.
        trackScreen("Listen to " + publication.getStorageId(), "PR_Listen");
    }

    @Override
    public void showCampaign(Activity activity, Article article) {
        Intrinsics.checkNotNullParameter(activity, "context");
        Intrinsics.checkNotNullParameter(article, "article");
        String slug = article.getSlug();
        Intrinsics.checkNotNullExpressionValue(slug, "article.slug");
        trackScreen(slug, "PR_Article_Text");
    }

    @Override
    public void showCollection(Activity activity, Collection collection) {
        trackScreen("Bookmarks - " + collection.name, "PR_Bookmarks");
    }

    @Override
    public void showIssueOrder(Activity activity, Publication publication) {
        Intrinsics.checkNotNullParameter(publication, "newspaper");
        trackScreen("Order " + publication.getStorageId(), "PR_Issue_Order");
    }

    @Override
    public void trackSearchDropdownClick(Activity activity, String type, String term) {
        Intrinsics.checkNotNullParameter(activity, "context");
        Intrinsics.checkNotNullParameter(term, "term");
        // Both values become strings in sendEvent; the "name" key given here is later overwritten
        // there by the event name.
        this.sender.sendEvent("PR_Search_Dropdown_Clicked", androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("type", type), new kotlin.Pair<>("name", term)));
    }

    @Override
    public void showGallery(Activity activity) {
        trackScreen("screen_expired_free_trial", null);
    }

    @Override
    public void showHelp(Activity activity) {
        trackScreen("screen_explore_supplement_screen", null);
    }

    @Override
    public void showHome(Activity activity) {
        trackScreen("screen_auth_sign_in", null);
    }

    @Override
    public void showIssue(Activity activity, Issue issue) {
        Intrinsics.checkNotNullParameter(activity, "context");
        Intrinsics.checkNotNullParameter(issue, "newspaper");
        String m11 = issue.getMetadata().getSlug();
        Intrinsics.checkNotNullExpressionValue(m11, "newspaper.issue.slug");
        kotlin.Pair[] pairArr = new kotlin.Pair[1];
        Long valueOf = issue.getMetadata().getDate().getTime();
        pairArr[0] = new kotlin.Pair<>("date", valueOf);
        androidx.core.os.BundleKt.bundleOf(pairArr);
        // Sends screen_view directly with the issue slug and class PR_Replica, the same shape
        // trackScreen(screenName, screenClass) would produce.
        this.sender.sendEvent("screen_view", androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("screen_name", m11), new kotlin.Pair<>("screen_class", "PR_Replica")));
    }

    @Override
    public void showIssueDetail(Activity activity, Issue issue) {
        Intrinsics.checkNotNullParameter(activity, "context");
        Intrinsics.checkNotNullParameter(issue, "newspaper");
        String m11 = issue.getMetadata().getSlug();
        Intrinsics.checkNotNullExpressionValue(m11, "newspaper.issue.slug");
        trackScreen(m11, "PR_Issue_Flow");
    }

    @Override
    public void showOffer(Activity activity) {
        trackScreen("screen_welcome", null);
    }

    @Override
    public void showProfile(Activity activity) {
        trackScreen("My Subscription", "PR_MySubscriptions");
    }

    @Override
    public void showSearch(Activity activity) {
        trackScreen("Accounts", "PR_Accounts");
    }

    @Override
    public void showSection(Activity activity, String term, PersonalizationSection personalizationSection) {
        Intrinsics.checkNotNullParameter(personalizationSection, "contextName");
        // The screen name joins the raw search term with the section's value in parentheses; a
        // null term is concatenated as the text "null".
        trackScreen("Search Results for " + term + " (" + personalizationSection.getValue() + ")", "PR_Search");
    }

    @Override
    public void showSettings(Activity activity) {
        trackScreen("screen_explore_publication_details", null);
    }

    @Override
    public void showShare(Activity activity) {
        trackScreen("screen_home_latest_news", null);
    }

    @Override
    public void showSplash(Activity activity) {
        trackScreen("Downloaded", "PR_Downloaded");
    }

    @Override
    public void showSubscription(Activity activity, Article article) {
        Intrinsics.checkNotNullParameter(activity, "context");
        Intrinsics.checkNotNullParameter(article, "article");
        trackScreen("Comments list for " + article.getSlug(), "PR_Comments");
    }

    @Override
    public void showSubscriptionPage(Activity activity) {
        trackScreen("screen_home_latest_issues", null);
    }

    @Override
    public void showTopic(Activity activity, String topic) {
        trackScreen(topic, "PR_Catalog");
    }

    @Override
    public void trackSearchActivated(Activity activity, String term) {
        Intrinsics.checkNotNullParameter(activity, "context");
        Intrinsics.checkNotNullParameter(term, "term");
        this.sender.sendEvent("PR_Search_Activated", androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("term", term)));
    }

    @Override
    public void showLogin(Activity activity) {
        trackScreen("screen_splash", null);
    }

    @Override
    public void trackPageIndex(int i11) {
        // The page index goes out under the key "age" and reaches the client as a decimal string,
        // e.g. 3 becomes "3".
        this.sender.sendEvent("PR_Issue_Date_Changed", androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("age", Integer.valueOf(i11))));
    }

    @Override
    public void trackScreen(String selection) {
        // Single-argument overload: records a main menu selection as a PR_Main_Menu event, unlike
        // the two-argument form that sends screen_view.
        this.sender.sendEvent("PR_Main_Menu", androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("selection", selection)));
    }

    @Override
    public void trackArticle(Publication publication) {
        this.sender.sendEvent("PR_Favorite_Added", androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("title", publication.getStorageId())));
    }

    @Override
    public void trackArticleOpen(Publication publication) {
        this.sender.sendEvent("PR_Favorite_Removed", androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("title", publication.getStorageId())));
    }

    @Override
    public void trackArticleRead(Publication publication, boolean z11) {
        // z11 chooses the action text, true giving "added" and false "removed", sent with the
        // publication's storage id as title.
        this.sender.sendEvent("PR_AutoDownload_Switched", androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("action", z11 ? "added" : "removed"), new kotlin.Pair<>("title", publication.getStorageId())));
    }

    @Override
    public void trackCampaign(Article article) {
        // Only checks that article is non-null; no event is sent.
        Intrinsics.checkNotNullParameter(article, "article");
    }

    @Override
    public void trackConsent(boolean z11, String str, String str2, CacheItemType cacheItemType) {
        Intrinsics.checkNotNullParameter(cacheItemType, "flowType");
    }

    @Override
    public void trackContent(ContentType contentType, String title) {
        Intrinsics.checkNotNullParameter(contentType, "content");
        Intrinsics.checkNotNullParameter(title, "title");
        // The content type is sent by its enum constant name, e.g. ContentType.Comment gives
        // "Comment".
        this.sender.sendEvent("PR_Shared", androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("content", contentType.name()), new kotlin.Pair<>("title", title)));
    }

    @Override
    public void trackDownload(Issue issue) {
    }

    @Override
    public void trackEvent(String from, String to) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");
    }

    @Override
    public void trackIssue(Issue issue) {
    }

    @Override
    public void trackIssueView(Issue issue) {
    }

    @Override
    public void trackLaunch() {
        this.sender.sendEvent("PR_Signup_Form", null);
    }

    @Override
    public void trackLogin(String method) {
        this.sender.sendEvent("sign_up", androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("method", method)));
    }

    @Override
    public void trackOnboarding(String str, String str2, String str3, String str4) {
    }

    @Override
    public void trackPaywall(String str, String str2) {
    }

    @Override
    public void trackPermission(String str, String str2, CacheItemType cacheItemType) {
    }

    @Override
    public void trackPremiumPrompt(PremiumSource premiumSource, PromptAction promptAction, HomeTab homeTab) {
        Intrinsics.checkNotNullParameter(premiumSource, "card");
        Intrinsics.checkNotNullParameter(promptAction, "action");
        Intrinsics.checkNotNullParameter(homeTab, "context");
        this.sender.sendEvent("PR_Banner", androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("card", premiumSource.getValue()), new kotlin.Pair<>("action", promptAction.getValue()), new kotlin.Pair<>("context", homeTab.getValue())));
    }

    @Override
    public void trackStoriesNavigation(String navigation, String direction, Article article, Article article2, boolean replicaTextView) {
        String sectionLabel;
        // Intrinsics.areEqual tolerates null, so any navigation value other than "swipe", null
        // included, yields BE_Stories_Navigate.
        String eventName = Intrinsics.areEqual(navigation, "swipe") ? "BE_Stories_Swipe" : "BE_Stories_Navigate";
        // The section label is taken from the first source that has a value: the article's section
        // name, then its ids set, then its tags set, then a fixed default.
        if (article.getSectionName() != null) {
            sectionLabel = article.getSectionName();
        } else {
            HashSet collections = article.ids;
            Intrinsics.checkNotNullExpressionValue(collections, "article.collections");
            if (!collections.isEmpty()) {
                HashSet hashSet = article.ids;
                Intrinsics.checkNotNullExpressionValue(hashSet, "article.collections");
                // first() on a HashSet follows hash iteration order, not insertion order, so with
                // several ids which one is picked is not defined by the caller.
                sectionLabel = (String) kotlin.collections.CollectionsKt.first(hashSet);
            } else {
                HashSet hashSet2 = article.tags;
                if (!(hashSet2 != null && !hashSet2.isEmpty())) {
                    // Reached when both ids and tags are empty, or tags is null.
                    sectionLabel = "Online stories";
                } else {
                    HashSet hashSet3 = article.tags;
                    Intrinsics.checkNotNullExpressionValue(hashSet3, "article.mCollectionNames");
                    sectionLabel = (String) kotlin.collections.CollectionsKt.first(hashSet3);
                }
            }
        }
        String viewKind = replicaTextView ? "Replicate text view" : "RSS feed";
        // E.g. no section name, empty ids, tags {"Sports"} and replicaTextView false give "Sports
        // - RSS feed".
        String sectionName = sectionLabel + " - " + viewKind;
        this.sender.sendEvent(eventName, androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("direction", direction), new kotlin.Pair<>("section name", sectionName)));
    }

    @Override
    public void trackPurchaseItem(PurchaseItem purchaseItem, Publication publication) {
        EventSender eventSender = this.sender;
        kotlin.Pair[] pairArr = new kotlin.Pair[10];
        // The first seven values come straight from purchaseItem; the last three describe the
        // publication and fall back to empty strings when it is absent.
        pairArr[0] = new kotlin.Pair<>("item_id", purchaseItem.itemId);
        pairArr[1] = new kotlin.Pair<>("item_name", purchaseItem.itemName);
        pairArr[2] = new kotlin.Pair<>("item_category", purchaseItem.itemCategory.getValue());
        pairArr[3] = new kotlin.Pair<>("price", purchaseItem.price);
        pairArr[4] = new kotlin.Pair<>("currency", purchaseItem.currency);
        pairArr[5] = new kotlin.Pair<>("quantity", purchaseItem.quantity);
        pairArr[6] = new kotlin.Pair<>("value", purchaseItem.value);
        String str = "";
        String cid;
        // Covers both a null publication and a publication with a null cid, so content_id is never
        // null.
        if (publication == null || (cid = publication.cid) == null) {
            cid = "";
        }
        pairArr[7] = new kotlin.Pair<>("content_id", cid);
        String name = publication != null ? publication.getStorageId() : null;
        pairArr[8] = new kotlin.Pair<>("content_name", name == null ? "" : name);
        String category = null;
        if (publication != null) {
            Publication.PublicationKind type = publication.kind;
            if (type != null) {
                category = type.getAnalyticsName();
            }
        }
        // The category is the publication kind's analytics name; with no publication or no kind it
        // is "", e.g. a null publication sends all three content fields as "".
        pairArr[9] = new kotlin.Pair<>("content_category", category != null ? category : str);
        eventSender.sendEvent("add_to_cart", androidx.core.os.BundleKt.bundleOf(pairArr));
    }

    @Override
    public void trackRevenue(double value, String currency) {
        // The amount is boxed as a Double and stringified in sendEvent, e.g. 4.99 becomes "4.99".
        this.sender.sendEvent("purchase", androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("value", Double.valueOf(value)), new kotlin.Pair<>("currency", currency)));
    }

    public void trackScreen(String screenName, String screenClass) {
        // Shared by the screen callbacks: packs name and class into a screen_view event; both may
        // be null and then arrive as the text "null".
        this.sender.sendEvent("screen_view", androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("screen_name", screenName), new kotlin.Pair<>("screen_class", screenClass)));
    }

    @Override
    public void showSettingsSection(String section) {
        Intrinsics.checkNotNullParameter(section, "section");
        trackScreen("Section - " + section, "PR_Settings");
    }

    @Override
    public void trackService(String method, Service service) {
        Intrinsics.checkNotNullParameter(method, "method");
        Intrinsics.checkNotNullParameter(service, "service");
        // Only method is sent under the login event; the service argument is null-checked and
        // otherwise ignored.
        this.sender.sendEvent("login", androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("method", method)));
    }

    @Override
    public void trackSignIn() {
    }

    @Override
    public void trackSignOut() {
    }

    @Override
    public void trackSource(String str) {
    }

    @Override
    public void trackToggle(String str, boolean z11) {
    }

    @Override
    public void trackAction(PermissionState action) {
        Intrinsics.checkNotNullParameter(action, "action");
    }

    @Override
    public void clearCache() {
    }

    @Override
    public void clearSession() {
    }

    @Override
    public void refreshData() {
    }

    /**
     * Sends an event to the analytics table with the common parameters merged in.
     */
    public final class EventSender {
        public EventSender() {
        }

        /**
         * Turns a Bundle into a string map, merges the common parameters, stamps the event name
         * under "name", then tracks and flushes; a null or empty args still sends the common
         * parameters and the name.
         */
        public final void sendEvent(String event, Bundle args) {
            Iterable keys;
            Map map;
            if (args != null && (keys = args.keySet()) != null) {
                // Presizes the map from the key count (10 when the size is unknown), with 16 as
                // the smallest capacity used.
                int capacity = kotlin.collections.MapsKt.mapCapacity(kotlin.collections.CollectionsKt.collectionSizeOrDefault(keys, 10));
                map = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);

                for (String key : (Iterable<String>) keys) {
                    // Each value is converted with String.valueOf, so numbers become decimal text
                    // and a null value becomes the text "null".
                    map.put(key, String.valueOf(args.get(key)));
                }

            } else {
                map = new LinkedHashMap<>();
            }

            TrackingClient client = TrackingClient.getInstance();
            String name = AnalyticsTracker3.this.tableName;
            // MapsKt.plus returns a new map in which entries from the right-hand map win, so a
            // common parameter replaces an argument with the same key.
            Map properties = kotlin.collections.MapsKt.plus(map, AnalyticsTracker3.this.commonParams);

            // Only when there are neither arguments nor common parameters does the event go out as
            // a single-entry map holding just its name.
            if (properties.isEmpty()) {
                properties = kotlin.collections.MapsKt.mapOf(new kotlin.Pair<>("name", event));
            } else {
                properties = new LinkedHashMap(properties);
                // Copied into a mutable map before adding the name; this put replaces any "name"
                // key from the arguments or common parameters with the event name.
                properties.put("name", event);
            }

            client.track(name, properties);
            // Flushes after every event, so nothing is left queued between calls.
            TrackingClient.getInstance().flush();
        }
    }
}
