/*
 * Forwards app screen and action callbacks to Firebase Analytics. Most screen callbacks funnel
 * into trackScreenView, which logs a SCREEN_VIEW event with a screen name and an optional class.
 * Action callbacks each build a small Bundle and log a named event. Every logging path checks the
 * analytics field for null first, so a tracker built with a null FirebaseAnalytics records
 * nothing. The constructor subscribes to ServicePair and ServiceFlag events on the shared EventBus
 * and also calls setUserIdentity once, so the user id follows the current service from creation
 * onward. Several callbacks have empty bodies and record nothing.
 */
package app.analytics;

import android.app.Activity;
import android.os.Bundle;

import app.download.Issue;
import app.issue.Article;
import app.issue.TextBlock;

import app.tracking.AnalyticsTracker;

import catalog.Publication;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import services.ServiceLocator;

import kotlin.jvm.internal.Intrinsics;

import events.ServiceFlag;
import events.ServicePair;

import kotlin.NoWhenBranchMatchedException;

import config.AppConfiguration;

import app.util.CollectionUtils;

import logging.Logger2;

import bus.EventBus;

public final class AnalyticsTracker2 implements AnalyticsTracker {

    /**
     * May be null. Each method checks it before logging, so a missing instance turns every call
     * into a no-op instead of a crash.
     */
    public final FirebaseAnalytics analytics;
    /**
     * Only read in setUserIdentity, where featureFlags.enabled decides whether the extra custom
     * user property is written.
     */
    public final AppConfiguration config;

    public AnalyticsTracker2(FirebaseAnalytics analytics, AppConfiguration appConfiguration) {

        this.analytics = analytics;
        this.config = appConfiguration;

        EventBus eventBus = EventBus.instance;

        // Any ServicePair event re-runs setUserIdentity; the event payload itself is not used.
        eventBus.listen(ServicePair.class).subscribe((pair) -> {
            setUserIdentity();
        });

        // ServiceFlag events trigger the same refresh, so either kind of bus event re-syncs the
        // user id.
        eventBus.listen(ServiceFlag.class).subscribe((pair) -> {
            setUserIdentity();
        });

        // A direct call sets the identity right away, without waiting for the first bus event.
        setUserIdentity();
    }

    /**
     * Reads the current service from ServiceLocator and sets its internal reference number as the
     * Firebase user id. With no current service, the id is set to null, which clears it in
     * Firebase. When the feature flag is enabled, the same value is also stored as the
     * "uid_custom" user property, so both stay in step.
     */
    public void setUserIdentity() {
        Service service = ServiceLocator.getCurrentService();
        String refNumber = service != null ? service.getInternalRefNumber() : null;

        if (analytics != null) {
            analytics.setUserId(refNumber);
        }

        if (config.featureFlags.enabled && analytics != null) {
            analytics.setUserProperty("uid_custom", refNumber);
        }
    }

    @Override
    public void clearSession() {
    }

    @Override
    public void onCreate() {
        // Logged as a plain screen view with a null screen class.
        trackScreenView("screen_auth_sign_up", null);
    }

    @Override
    public void onStart() {
        if (analytics != null) {
            // Logs an event with no parameters; Firebase accepts a null Bundle for that.
            analytics.logEvent("PR_Signin_Form", null);
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
        if (analytics != null) {
            // An empty Bundle is passed here instead of null; either way the event carries no
            // parameters.
            analytics.logEvent("PR_SourceAndFeed", new Bundle());
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void flushEvents() {
    }

    @Override
    public void refreshData() {
    }

    /**
     * Central sink for screen views. It packs the name and class under Firebase's standard
     * SCREEN_NAME and SCREEN_CLASS keys and logs SCREEN_VIEW. A null screenClass is stored as a
     * null value under its key, which is how the fixed-name callbacks in this class send a bare
     * name.
     */
    public void trackScreenView(String screenName, String screenClass) {
        if (analytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass);
            analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        }
    }

    @Override
    public void showShare(Activity context) {
        trackScreenView("screen_home_latest_news", null);
    }

    @Override
    public void showHome(Activity context) {
        trackScreenView("screen_auth_sign_in", null);
    }

    @Override
    public void showSubscriptionPage(Activity context) {
        trackScreenView("screen_home_latest_issues", null);
    }

    @Override
    public void showSearch(Activity context) {

        String screenName = "Accounts";
        String screenClass = "PR_Accounts";

        // Sends a readable name with a "PR_" class, unlike the snake_case names that go out with a
        // null class.
        trackScreenView(screenName, screenClass);
    }

    @Override
    public void showProfile(Activity context) {

        String screenName = "My Subscription";
        String screenClass = "PR_MySubscriptions";

        trackScreenView(screenName, screenClass);
    }

    @Override
    public void showGallery(Activity context) {
        trackScreenView("screen_expired_free_trial", null);
    }

    @Override
    public void showSettings(Activity context) {
        trackScreenView("screen_explore_publication_details", null);
    }

    @Override
    public void showOffer(Activity context) {
        trackScreenView("screen_welcome", null);
    }

    @Override
    public void showAccount(Activity context) {
        trackScreenView("screen_free_trial", null);
    }

    @Override
    public void showHelp(Activity context) {
        trackScreenView("screen_explore_supplement_screen", null);
    }

    @Override
    public void showSplash(Activity context) {

        String screenName = "Downloaded";
        String screenClass = "PR_Downloaded";

        trackScreenView(screenName, screenClass);
    }

    @Override
    public void showLogin(Activity context) {
        trackScreenView("screen_splash", null);
    }

    @Override
    public void showTopic(Activity context, String topic) {

        // The topic is used as the screen name as it is. For example, topic "Sports" logs name
        // "Sports" with class "PR_Catalog".
        String screenName = topic;
        String screenClass = "PR_Catalog";

        trackScreenView(screenName, screenClass);
    }

    @Override
    public void showIssue(Activity context, Issue newspaper) {

        // Requires a non-null Issue whose getIssue() is also non-null, because the slug is read
        // without any check.
        String screenName = newspaper.getIssue().getSlug();
        String screenClass = "PR_Replica";

        trackScreenView(screenName, screenClass);
    }

    @Override
    public void showIssueDetail(Activity context, Issue newspaper) {

        // Same slug lookup as showIssue; only the screen class differs.
        String screenName = newspaper.getIssue().getSlug();
        String screenClass = "PR_Issue_Flow";

        trackScreenView(screenName, screenClass);
    }

    @Override
    public void showArticle(Activity context, Publication newspaper) {

        // The Publication must be non-null. Java string concatenation turns a null storage id into
        // the text "null", giving "Listen to null".
        String screenName = "Listen to " + newspaper.getStorageId();
        String screenClass = "PR_Listen";

        trackScreenView(screenName, screenClass);
    }

    @Override
    public void showCampaign(Activity context, Article article) {

        String screenName = article.getSlug();
        String screenClass = "PR_Article_Text";

        trackScreenView(screenName, screenClass);
    }

    @Override
    public void showIssueOrder(Activity context, Publication newspaper) {

        // The storage id is prefixed with "Order ". A null id also becomes "Order null".
        String screenName = "Order " + newspaper.getStorageId();
        String screenClass = "PR_Issue_Order";

        trackScreenView(screenName, screenClass);
    }

    @Override
    public void showSubscription(Activity context, Article article) {

        // The article must be non-null; its slug goes after the fixed prefix.
        String screenName = "Comments list for " + article.getSlug();
        String screenClass = "PR_Comments";

        trackScreenView(screenName, screenClass);
    }

    @Override
    public void showCollection(Activity context, Collection collection) {

        // The collection must be non-null. Its name field is concatenated directly, so a null name
        // prints as "null".
        String screenName = "Bookmarks - " + collection.name;
        String screenClass = "PR_Bookmarks";

        trackScreenView(screenName, screenClass);
    }

    @Override
    public void showSection(Activity context, String query,
        PersonalizationSection contextName) {

        // Builds, for example, "Search Results for cats (x)", where x is contextName.getValue().
        // contextName must be non-null, while a null query prints as "null".
        String screenName = "Search Results for " + query + " (" + contextName.getValue() + ")";
        String screenClass = "PR_Search";

        trackScreenView(screenName, screenClass);
    }

    @Override
    public void trackSearchDropdownClick(Activity context, String query, String name) {

        // Copies the field into a local before the null check. The methods below repeat this
        // pattern.
        FirebaseAnalytics analytics = this.analytics;
        if (analytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("type", query);
            bundle.putString("name", name);

            analytics.logEvent("PR_Search_Dropdown_Clicked", bundle);
        }
    }

    @Override
    public void trackSearchActivated(Activity context, String term) {

        FirebaseAnalytics analytics = this.analytics;

        if (analytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("term", term);

            analytics.logEvent("PR_Search_Activated", bundle);
        }
    }

    @Override
    public void trackToggle(String name, boolean value) {
    }

    @Override
    public void trackSource(String source) {
    }

    @Override
    public void showSettingsSection(String section) {

        // For example, section "Privacy" yields "Section - Privacy" with class "PR_Settings".
        String screenName = "Section - " + section;
        String screenClass = "PR_Settings";

        trackScreenView(screenName, screenClass);
    }

    @Override
    public void trackSignIn() {
    }

    @Override
    public void trackSignOut() {
    }

    @Override
    public void trackLogin(String method) {

        FirebaseAnalytics analytics = this.analytics;
        if (analytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("method", method);
            // Uses Firebase's standard "sign_up" event name, with the method string as its only
            // parameter.
            analytics.logEvent("sign_up", bundle);
        }
    }

    @Override
    public void trackService(String method, Service service) {

        FirebaseAnalytics analytics = this.analytics;
        if (analytics != null) {
            Bundle b = new Bundle();
            b.putString("method", method);
            // Only the method is sent under the standard "login" event name; the service argument
            // is not used.
            analytics.logEvent("login", b);
        }
    }

    @Override
    public void trackPermission(String identifier, String status,
        CacheItemType type) {
    }

    @Override
    public void trackIssue(Issue newspaper) {
    }


    @Override
    public void trackIssueView(Issue newspaper) {
    }

    @Override
    public void trackDownload(Issue newspaper) {
    }

    @Override
    public void trackOnboarding(String id, String title, String status,
        String content) {
    }

    @Override
    public void trackLaunch() {

        FirebaseAnalytics analytics = this.analytics;
        if (analytics != null) {
            // Logs a parameterless event.
            analytics.logEvent("PR_Signup_Form", null);
        }
    }


    @Override
    public void trackPurchaseItem(PurchaseItem item,
        Publication newspaper) {


        // Sends the item's fields under Firebase's standard item keys and logs ADD_TO_CART. item
        // and item.itemCategory must be non-null. The publication is optional: each of its three
        // content fields falls back to an empty string when the publication or the value is null,
        // so those three keys are always present.
        FirebaseAnalytics analytics = this.analytics;

        if (analytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, item.itemId);
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, item.itemName);
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, item.itemCategory.getValue());
            bundle.putDouble(FirebaseAnalytics.Param.PRICE, item.price);
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, item.currency);
            bundle.putInt(FirebaseAnalytics.Param.QUANTITY, item.quantity);
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, item.value);
            String contentId = newspaper != null ? newspaper.cid : null;
            bundle.putString("content_id", contentId != null ? contentId : "");
            String contentName = newspaper != null ? newspaper.getStorageId() : null;
            bundle.putString("content_name", contentName != null ? contentName : "");
            // kind gets its own null check because getAnalyticsName() is called on it.
            String contentCategory = newspaper != null && newspaper.kind != null ? newspaper.kind.getAnalyticsName() : null;
            bundle.putString("content_category", contentCategory != null ? contentCategory : "");

            analytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle);
        }
    }

    @Override
    public void trackRevenue(double amount, String currency) {

        FirebaseAnalytics analytics = this.analytics;

        if (analytics != null) {
            Bundle bundle = new Bundle();
            // Uses the literal "value" and "currency" keys with the standard "purchase" event
            // name.
            bundle.putDouble("value", amount);
            bundle.putString("currency", currency);

            analytics.logEvent("purchase", bundle);
        }
    }

    @Override
    public void trackPaymentOptions() {

        FirebaseAnalytics analytics = this.analytics;
        if (analytics != null) {
            // Logs a parameterless event.
            analytics.logEvent("PR_All_Payment_Options", null);
        }
    }

    /**
     * Picks the event name from the action, builds a section label and logs the article's details.
     * For example, action "swipe", a null section name, empty collections, mCollectionNames
     * ["World"] and showOriginal false give event BE_Stories_Swipe with section_name "World - RSS
     * feed".
     */
    @Override
    public void trackStoriesNavigation(String action, String direction,
        Article article, Article previousArticle, boolean showOriginal) {

        // Intrinsics.areEqual is null-safe, so a null action selects "BE_Stories_Navigate" instead
        // of throwing.
        String eventName = Intrinsics.areEqual(action, "swipe") ?
            "BE_Stories_Swipe" : "BE_Stories_Navigate";

        String sectionName;

        // The section falls back in this order: the article's own section name, the first entry of
        // collections, the first of mCollectionNames, then "Online stories". collections must be
        // non-null here; mCollectionNames may be null.
        if (article.getSectionName() != null) {
            sectionName = article.getSectionName();
        } else if (!article.collections.isEmpty()) {
            sectionName = (String) CollectionUtils.firstElement(article.collections);
        } else if (article.mCollectionNames != null && !article.mCollectionNames.isEmpty()) {

            sectionName = (String) CollectionUtils.firstElement(article.mCollectionNames);
        } else {

            sectionName = "Online stories";
        }

        String v;

        // The label is "Replicate text view" when showOriginal is true, otherwise "RSS feed".
        if (showOriginal) {
            v = "Replicate text view";
        } else {
            if (showOriginal) {
                throw new NoWhenBranchMatchedException();
            }

            v = "RSS feed";
        }

        String articleViewType = sectionName + " - " + v;

        // When a previous article is given, its title and date are written to Logger2 as
        // title_date. This happens even when analytics is null. A missing title prints as "null".
        if (previousArticle != null) {

            TextBlock previousTitle = previousArticle.getText(true);
            Logger2.instance.log((previousTitle != null ? previousTitle.text : null) + '_' + previousArticle.getDate());
        }

        FirebaseAnalytics analytics = this.analytics;

        if (analytics != null) {

            Bundle bundle = new Bundle();
            bundle.putString("direction", direction);
            bundle.putString("section_name", articleViewType);
            bundle.putString("article_date", article.getDate());
            TextBlock title = article.getText(true);
            // Title, author and issue fields may each be null; the key is still written, with a
            // null value.
            bundle.putString("article_title", title != null ? title.text : null);
            TextBlock author = article.getSummary();
            bundle.putString("author", author != null ? author.text : null);
            bundle.putString("issue_date", article.paper != null ? article.paper.getDateText()
                : null);
            // page_number holds the layout number as text, or null when the article has no page
            // layout.
            bundle.putString("page_number", article.pageLayout != null ?
                String.valueOf(article.pageLayout.number) : null);


            // Sends the same title_date string that was logged above; the key is omitted entirely
            // when there is no previous article.
            if (previousArticle != null) {
                TextBlock previousTitle = previousArticle.getText(true);
                bundle.putString("previous_article",
                    (previousTitle != null ? previousTitle.text : null) + '_' + previousArticle.getDate());
            }

            bundle.putString("issue_title",
                article.paper != null ? article.paper.getName() : null);

            analytics.logEvent(eventName, bundle);
        }
    }

    @Override
    public void trackEvent(String from, String to) {

        FirebaseAnalytics analytics = this.analytics;
        if (analytics != null) {
            Bundle b = new Bundle();
            b.putString("from", from);
            b.putString("to", to);

            // Sends the from and to strings unchanged as two parameters.
            analytics.logEvent("PR_Translate", b);
        }
    }

    @Override
    public void trackContent(ContentType type, String content) {

        FirebaseAnalytics analytics = this.analytics;
        if (analytics != null) {
            Bundle bundle = new Bundle();
            // Sends the enum constant's name(), not a display value.
            bundle.putString("content", type.name());
            bundle.putString("title", content);

            analytics.logEvent("PR_Shared", bundle);
        }
    }

    @Override
    public void trackPremiumPrompt(PremiumSource source,
        PromptAction result, HomeTab context) {

        FirebaseAnalytics analytics = this.analytics;
        if (analytics != null) {
            Bundle bundle = new Bundle();
            // All three enums must be non-null, because getValue() is called on each one.
            bundle.putString("card", source.getValue());
            bundle.putString("action", result.getValue());
            bundle.putString("context", context.getValue());

            analytics.logEvent("PR_Banner", bundle);
        }
    }

    @Override
    public void trackArticle(Publication article) {

        FirebaseAnalytics analytics = this.analytics;
        if (analytics != null) {
            Bundle b = new Bundle();
            // The storage id is sent as "title"; the Publication must be non-null.
            b.putString("title", article.getStorageId());

            analytics.logEvent("PR_Favorite_Added", b);
        }
    }

    @Override
    public void trackArticleOpen(Publication article) {

        FirebaseAnalytics analytics = this.analytics;
        if (analytics != null) {
            Bundle b = new Bundle();
            // Same payload as trackArticle, under a different event name.
            b.putString("title", article.getStorageId());

            analytics.logEvent("PR_Favorite_Removed", b);
        }
    }

    @Override
    public void trackArticleRead(Publication article,
        boolean autoDownloadFlag) {

        FirebaseAnalytics analytics = this.analytics;
        if (analytics != null) {
            Bundle b = new Bundle();
            // A true flag sends "added" and a false flag sends "removed".
            b.putString("action", autoDownloadFlag ? "added" : "removed");
            b.putString("title", article.getStorageId());

            analytics.logEvent("PR_AutoDownload_Switched", b);
        }
    }

    @Override
    public void trackPaywall(String paywallId, String issueId) {

        FirebaseAnalytics analytics = this.analytics;
        if (analytics != null) {
            Bundle b = new Bundle();
            // The two ids are sent under the "content_id" and "content_name" keys.
            b.putString("content_id", paywallId);
            b.putString("content_name", issueId);

            analytics.logEvent("PR_Payment_Restore", b);
        }
    }

    @Override
    public void trackCampaign(Article article) {

        FirebaseAnalytics analytics = this.analytics;
        if (analytics != null) {
            Bundle b = new Bundle();
            b.putString("title", article.getSlug());
            // The action is fixed to "added" on every call.
            b.putString("action", "added");

            analytics.logEvent("PR_Bookmark_Changed", b);
        }
    }

    @Override
    public void trackPageIndex(int pageIndex) {

        FirebaseAnalytics analytics = this.analytics;
        if (analytics != null) {
            Bundle b = new Bundle();
            // The index is sent under the key "age" as an int.
            b.putInt("age", pageIndex);

            analytics.logEvent("PR_Issue_Date_Changed", b);
        }
    }

    @Override
    public void trackScreen(String screenName) {

        FirebaseAnalytics analytics = this.analytics;
        if (analytics != null) {
            Bundle b = new Bundle();
            // The screen name is sent under the key "selection".
            b.putString("selection", screenName);

            analytics.logEvent("PR_Main_Menu", b);
        }
    }

    @Override
    public void setNotifications(boolean enabled) {

    }

    @Override
    public void setOptIn(boolean result) {

        FirebaseAnalytics analytics = this.analytics;
        if (analytics != null) {
            Bundle b = new Bundle();
            // The result is sent as a boolean parameter, not as text.
            b.putBoolean("result", result);

            analytics.logEvent("PR_Account_Delete", b);
        }
    }

    @Override
    public void trackConsent(boolean v, String v2,
        String v3, CacheItemType type) {
    }

    @Override
    public void trackAction(PermissionState state) {
    }

    @Override
    public void clearCache() {

    }
}
