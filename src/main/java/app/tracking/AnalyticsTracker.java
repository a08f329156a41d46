/*
 * Defines what an analytics tracker reports: screens shown (the show methods), events and choices
 * (the track methods), lifecycle calls, and session or cache resets. Abstract methods must be
 * implemented by every tracker, while default methods are empty, so a tracker overrides only the
 * events it reports. Most nested enums attach a reporting string to each constant through
 * getValue; these enums are the argument types of the matching track and show methods.
 * PurchaseItem is an immutable value record of one purchased product, with equals, hashCode and
 * toString covering the same eight fields in the same order.
 */
package app.tracking;

import android.app.Activity;


import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import app.issue.Article;

import catalog.Publication;

import kotlin.jvm.internal.Intrinsics;

import app.download.Issue;

/**
 * This interface is used for various analytics events
 *
 */
public interface AnalyticsTracker {

    /** The order screen's auto-download switch; trackers that report it override this. */
    default void trackAutoDownload(Publication newspaper, boolean enabled) {
    }

    /** The order screen's chosen issue, by its index among the title's dates (-1: dates not loaded). */
    default void trackIssueSelected(int index) {
    }

    /**
     * Passed to trackConsent and trackPermission; getValue gives the lower-case,
     * underscore-separated form, such as DOWNLOADED_ISSUE → "downloaded_issue".
     */
    public static enum CacheItemType {
        DOWNLOADED_ARTICLE("downloaded_article"), DOWNLOADED_ISSUE("downloaded_issue"), SETTINGS("settings");


        private final String value;

        private CacheItemType(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }
    }

    /**
     * The argument of trackAction; getValue gives the lower-case name.
     */
    public static enum PermissionState {

        PRESENTED("presented"), ALLOWED("allowed"), DENIED("denied");

        private final String value;

        private PermissionState(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }
    }

    /**
     * Passed to trackPremiumPrompt along with a PremiumSource and a HomeTab.
     */
    public static enum PromptAction {

        Close("close"), Proceed("proceed"), Presented("presented");

        private final String value;

        PromptAction(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }
    }

    /** Screens tracked by name (trackScreen passes the constant's name). */
    public static enum Screen {
        MY_LIBRARY
    }

    /**
     * getValue gives a spaced display label, for example ForYou → "For You".
     */
    public static enum HomeTab {
        ForYou("For You"), Publications("Publications"), Accounts("Accounts");

        private final String value;

        private HomeTab(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }
    }


    /**
     * The labels keep spaces and capitals, for example PersonalizationCompleted → "Personalization
     * Completed".
     */
    public static enum PremiumSource {
        PremiumTrial("Premium Trial"),
        HotSpotServices("HotSpot Services"),
        Personalization("Personalization"),
        PersonalizationCompleted("Personalization Completed"),
        Books("Books");


        private final String value;

        private PremiumSource(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }

    }

    /**
     * All fields are final, so an instance never changes after construction.
     */
    public static final class PurchaseItem {
        public final String currency;
        public final PurchaseCategory itemCategory;
        public final String itemId;
        public final String itemName;
        public final boolean isPremium;
        /**
         * Fixed at 1 for every instance, yet still part of equals, hashCode and toString.
         */
        public final int quantity = 1;
        public final double value;
        public final double price;


        /**
         * The record of an in-app product: subscriptions count as Subscription, other products as
         * SingleCopy; price and value are the store's price.
         */
        public static PurchaseItem from(com.evsanor.pressreader.android.iap.IapProduct product) {
            // isPremium receives the same subscription flag, so a subscription item is always
            // premium and a single copy never is.
            PurchaseCategory category = product.subscription ? PurchaseCategory.Subscription : PurchaseCategory.SingleCopy;
            return new PurchaseItem(product.productId, product.title, category, product.price, product.currency, product.price, product.subscription);
        }

        /**
         * The four reference arguments are checked and throw on null; price, value and isPremium
         * are primitives and need no check.
         */
        public PurchaseItem(String itemId, String itemName, PurchaseCategory itemCategory, double price, String currency, double value, boolean isPremium) {
            Intrinsics.checkNotNullParameter(itemId, "itemId");
            Intrinsics.checkNotNullParameter(itemName, "itemName");
            Intrinsics.checkNotNullParameter(itemCategory, "itemCategory");
            Intrinsics.checkNotNullParameter(currency, "currency");
            this.itemId = itemId;
            this.itemName = itemName;
            this.itemCategory = itemCategory;
            this.price = price;
            this.currency = currency;
            this.value = value;
            this.isPremium = isPremium;
        }

        /**
         * Each step adds the next field's hash and multiplies by 31, in the order itemId,
         * itemName, category, price, currency, quantity and value. The boolean is then added
         * without a final multiply.
         */
        public final int hashCode() {
            int hashCode = this.itemId.hashCode();
            int nameHash = (this.itemName.hashCode() + hashCode * 31) * 31;
            int hashCode2 = (this.itemCategory.hashCode() + nameHash) * 31;
            int hashCode3 = (Double.hashCode(this.price) + hashCode2) * 31;
            int currencyHash = (this.currency.hashCode() + hashCode3) * 31;
            int quantityHash = (Integer.hashCode(this.quantity) + currencyHash) * 31;
            int hashCode4 = (Double.hashCode(this.value) + quantityHash) * 31;
            boolean premium = this.isPremium;
            // This yields 1 for a premium item and 0 otherwise: when premium is false, the
            // expression inside the branch gives 0.
            int premiumHash = 1;
            if (!premium) {
                premiumHash = premium ? 1 : 0;
            }
            return hashCode4 + premiumHash;
        }


        public final String toString() {
            StringBuilder sb = new StringBuilder("PurchaseItem(itemId=");
            sb.append(this.itemId);
            sb.append(", itemName=");
            sb.append(this.itemName);
            sb.append(", itemCategory=");
            sb.append(this.itemCategory);
            sb.append(", price=");
            sb.append(this.price);
            sb.append(", currency=");
            sb.append(this.currency);
            sb.append(", quantity=");
            sb.append(this.quantity);
            sb.append(", value=");
            sb.append(this.value);
            sb.append(", isPremium=");
            sb.append(this.isPremium);
            sb.append(')');
            return sb.toString();
        }

        /**
         * Compares the same eight fields that hashCode mixes, so equal items always hash alike.
         */
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PurchaseItem)) {
                return false;
            }
            PurchaseItem purchaseItem = (PurchaseItem) obj;
            if (!Intrinsics.areEqual(this.itemId, purchaseItem.itemId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.itemName, purchaseItem.itemName)) {
                return false;
            }
            // Enum constants are singletons, so identity comparison is enough here.
            if (this.itemCategory != purchaseItem.itemCategory) {
                return false;
            }
            // Comparing boxed values uses Double.equals, so NaN matches NaN and 0.0 differs from
            // -0.0, in line with Double.hashCode.
            if (!Intrinsics.areEqual((Object) Double.valueOf(this.price), (Object) Double.valueOf(purchaseItem.price))) {
                return false;
            }
            if (!Intrinsics.areEqual(this.currency, purchaseItem.currency)) {
                return false;
            }
            if (this.quantity != purchaseItem.quantity) {
                return false;
            }
            if (!Intrinsics.areEqual((Object) Double.valueOf(this.value), (Object) Double.valueOf(purchaseItem.value))) {
                return false;
            }
            return this.isPremium == purchaseItem.isPremium;
        }


    }

    /**
     * from only produces Subscription or SingleCopy; Unknown is left for callers that build an
     * item directly.
     */
    public static enum PurchaseCategory {

        Subscription("subscription"), SingleCopy("single_copy"), Unknown("unknown");

        private final String value;

        private PurchaseCategory(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }
    }

    /**
     * The section argument of showSection; Newspaper reports as "Issue replica".
     */
    public static enum PersonalizationSection {
        ForYou("For You"), Publications("Publications"), OnboardingInterest("Onboarding Interests"), Newspaper("Issue replica");

        private final String value;

        private PersonalizationSection(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }
    }


    /**
     * Has no string value; trackContent receives the constant itself alongside an id.
     */
    public static enum ContentType {
        Article, Issue, Comment, Campaign
    }

    /**
     * clearCache and clearSession are separate calls, so a tracker may reset one without the
     * other.
     */
    public abstract void clearCache();

    public abstract void clearSession();

    public abstract void flushEvents();


    /**
     * onCreate, onDestroy, onResume and onStop must be implemented, while onPause and onStart
     * default to doing nothing.
     */
    public abstract void onCreate();

    public abstract void onDestroy();

    default void onPause() {}

    /** The signed-in user's e-mail for a service (after an order's sign-in); trackers that identify users keep it. */
    default void store(String email, com.evsanor.pressreader.android.core.Service service) {}

    public abstract void onResume();

    default void onStart() {}

    public abstract void onStop();


    public abstract void refreshData();

    /**
     * setNotifications and setOptIn take the new on or off state as a boolean.
     */
    public abstract void setNotifications(boolean enabled);

    public abstract void setOptIn(boolean optIn);

    public abstract void showAccount(Activity activity);

    public abstract void showArticle(Activity activity, Publication publication);

    public abstract void showCampaign(Activity activity, Article article);

    public abstract void showCollection(Activity activity, Collection collection);


    default void trackSearchDropdownClick(Activity activity, String type, String term) {}

    public abstract void showGallery(Activity activity);

    public abstract void showHelp(Activity activity);

    public abstract void showHome(Activity activity);

    public abstract void showIssue(Activity activity, Issue issue);


    public abstract void showIssueDetail(Activity activity, Issue issue);

    public abstract void showLogin(Activity activity);

    public abstract void showOffer(Activity activity);


    public abstract void showProfile(Activity activity);

    public abstract void showSearch(Activity activity);

    /**
     * Takes a free-form section name plus the PersonalizationSection it belongs to.
     */
    public abstract void showSection(Activity activity, String name, PersonalizationSection personalizationSection);


    public abstract void showSettings(Activity activity);

    public abstract void showShare(Activity activity);

    default void showSplash(Activity activity) {}

    default void showSubscription(Activity activity, Article article) {}

    public abstract void showSubscriptionPage(Activity activity);

    default void showTopic(Activity activity, String topic) {}


    public abstract void trackSearchActivated(Activity activity, String term);

    public abstract void trackAction(PermissionState permissionState);

    public abstract void trackArticle(Publication publication);

    public abstract void trackArticleOpen(Publication publication);

    public abstract void trackArticleRead(Publication publication, boolean completed);

    public abstract void trackCampaign(Article article);


    /**
     * The boolean tells whether consent was given; name and source are strings supplied by the
     * caller.
     */
    public abstract void trackConsent(boolean accepted, String name, String source, CacheItemType cacheItemType);


    public abstract void trackContent(ContentType contentType, String id);

    public abstract void trackDownload(Issue issue);


    public abstract void trackEvent(String name, String value);


    public abstract void trackIssue(Issue issue);

    public abstract void trackIssueView(Issue issue);

    public abstract void trackLaunch();

    default void trackLogin(String method) {}

    /**
     * Takes four strings: category, action, label and value.
     */
    public abstract void trackOnboarding(String category, String action, String label, String value);

    public abstract void trackPageIndex(int index);

    public abstract void trackPaywall(String id, String source);

    public abstract void trackPermission(String name, String source, CacheItemType cacheItemType);

    /**
     * Combines three enums, so each argument's getValue label is available to the tracker.
     */
    public abstract void trackPremiumPrompt(PremiumSource premiumSource, PromptAction promptAction, HomeTab homeTab);

    /**
     * Receives both the current and the previous article together with the trigger and direction
     * strings, plus whether the reader is in replica mode.
     */
    public abstract void trackStoriesNavigation(String trigger, String direction, Article article, Article previousArticle, boolean isReplica);


    /**
     * A PurchaseItem is typically built with PurchaseItem.from, paired with the publication it
     * belongs to.
     */
    public abstract void trackPurchaseItem(PurchaseItem purchaseItem, Publication publication);


    /**
     * Takes a plain amount and currency code, apart from any PurchaseItem.
     */
    public abstract void trackRevenue(double amount, String currency);

    public abstract void trackScreen(String name);

    public abstract void showSettingsSection(String section);


    public abstract void trackService(String name, Service service);

    public abstract void trackSignIn();

    /**
     * Unlike trackSignIn, which is abstract, trackSignOut is optional.
     */
    default void trackSignOut() {}

    public abstract void trackSource(String source);


    public abstract void trackToggle(String name, boolean enabled);

    // Events that only some trackers report; the others ignore them.
    default void trackPaymentOptions() {}

    default void trackSignInForm() {}

    default void showSignUp() {}

    default void onRefresh() {}

    default void showDownloaded(Activity activity) {}

    default void showIssueOrder(Activity activity, Publication publication) {}

    default void showComments(Activity activity, Article article) {}

    default void showNewspaper(Activity activity, Publication publication) {}

    default void showSearchResults(Activity activity, String query) {}

    default void showSearchTerm(Activity activity, String query, String term) {}

    /**
     * The last optional event; trackers that ignore sections leave it empty.
     */
    default void trackSection(String section) {}
}
