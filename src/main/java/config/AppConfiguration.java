/*
 * Holds the app's configuration as one object built from an Android context. It consists of dozens
 * of small nested sections, each holding public mutable fields with build defaults, plus
 * single-flag Enabled sections. The constructor fills the third-party keys and customer-service
 * contacts from string resources and derives the file-provider authority from the package name. It
 * copies the static appName into baseName and then publishes itself through the static instance
 * field. Other code reads and changes the sections directly, and a few sections are reachable
 * under two field names that share one object.
 */
package config;

import android.content.Context;

import com.evsanor.kioskoymas.android.hc.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The app's build configuration: one object with a section per feature area. The values are the
 * defaults of this build; the third-party keys come from string resources, so an empty key leaves
 * that SDK off. AppContainer sets appName before the object is created.
 */
public final class AppConfiguration {
    /**
     * Read once by the constructor into baseName, so changing it later changes getAppName() but
     * not the baseName of an existing object.
     */
    public static String appName = "PressReader";
    /**
     * Null until the first constructor finishes; each new AppConfiguration replaces it.
     */
    public static AppConfiguration instance;

    /**
     * Kept so the locale update methods can read the resources configuration that is current when
     * they are called.
     */
    public final Context appContext;
    public final String baseName;
    /**
     * The package name plus ".fileprovider": for example, package "a.b" gives "a.b.fileprovider".
     */
    public final String fileProviderAuthority;
    public boolean bookmarksAllowed = true;
    public int orientation = -1;
    /**
     * Both locale fields stay null until their update method runs at least once.
     */
    public Locale zendeskLocale;
    public Locale kustomerLocale;

    /**
     * Every section is created together with the object and, being final, is never replaced; only
     * its contents change.
     */
    public final ThirdPartyKeys thirdPartyKeys = new ThirdPartyKeys();
    public final Features features = new Features();
    public final OemParams oemParams = new OemParams();
    public final NavigationTabs navigationTabs = new NavigationTabs();
    public final General general = new General();
    public final Reading reading = new Reading();
    public final Settings settings = new Settings();
    public final Publications publications = new Publications();
    public final PublicationsConfig publicationsConfig = new PublicationsConfig();
    public final Catalog catalog = new Catalog();
    public final CatalogConfig catalogConfig = new CatalogConfig();
    public final CatalogSettings catalogSettings = new CatalogSettings();
    public final Registration registration = new Registration();
    public final NavConfig navConfig = new NavConfig();
    public final AuthConfig authConfig = new AuthConfig();
    public final Auth auth = new Auth();
    public final Account account = new Account();
    public final AccountSettings accountSettings = new AccountSettings();
    public final Ads ads = new Ads();
    public final AnalyticsSettings analytics = new AnalyticsSettings();
    /**
     * The same object as analytics, so a change made through either name is seen through the
     * other.
     */
    public final AnalyticsSettings analyticsSettings = analytics;
    public final ArticleConfig articleConfig = new ArticleConfig();
    public final ArticleSettings articleSettings = new ArticleSettings();
    public final ArticleOptions articleOptions = new ArticleOptions();
    public final ArticleTools articleTools = new ArticleTools();
    public final Access access = new Access();
    public final AccessConfig accessConfig = new AccessConfig();
    public final Annotations annotations = new Annotations();
    public final Authentication authentication = new Authentication();
    public final AutoDownloadPromptSettings autoDownloadPromptSettings = new AutoDownloadPromptSettings();
    public final Banners banners = new Banners();
    public final Branding branding = new Branding();
    public final Bookmarks bookmarks = new Bookmarks();
    public final CollectionsSettings collectionsSettings = new CollectionsSettings();
    public final Connectivity connectivity = new Connectivity();
    public final Credits credits = new Credits();
    public final CustomerService customerService = new CustomerService();
    public final Display display = new Display();
    public final ExitButton exitButton = new ExitButton();
    public final Feature feature = new Feature();
    public final Flags flags = new Flags();
    /**
     * Another name for flags; both fields share one object.
     */
    public final Flags featureFlags = flags;
    public final Fonts fonts = new Fonts();
    public final Featured featured = new Featured();
    public final Home home = new Home();
    public final HomeFeedConfig homeFeed = new HomeFeedConfig();
    public final HomeSettings homeSettings = new HomeSettings();
    public final Links links = new Links();
    public final LinkSettings linkSettings = new LinkSettings();
    public final MyLibrary myLibrary = new MyLibrary();
    public final Network network = new Network();
    public final NotificationSettings notificationSettings = new NotificationSettings();
    public final OnlineLink onlineLink = new OnlineLink();
    public final Paywall paywall = new Paywall();
    public final Payments payments = new Payments();
    public final PianoConfig pianoConfig = new PianoConfig();
    public final PurchaseConfig purchaseConfig = new PurchaseConfig();
    public final Search search = new Search();
    public final Subscriptions subscriptions = new Subscriptions();
    public final SearchConfig searchConfig = new SearchConfig();
    public final Services services = new Services();
    public final ServiceSettings serviceSettings = new ServiceSettings();
    public final Sharing sharing = new Sharing();
    public final Startup startup = new Startup();
    public final Subscription subscription = new Subscription();
    public final SyncConfig syncConfig = new SyncConfig();
    public final Thumbnails thumbnails = new Thumbnails();
    public final Toolbar toolbar = new Toolbar();
    public final Translation translation = new Translation();
    /**
     * trialConfig and adsConfig are two separate Disabled objects, each with disabled false until
     * it is set.
     */
    public final Disabled trialConfig = new Disabled();
    public final Disabled adsConfig = new Disabled();
    public final Ui ui = new Ui();
    public final Upselling upselling = new Upselling();
    public final Viewer viewer = new Viewer();
    public final Zoom zoom = new Zoom();
    // Sections that only switch a feature on or off
    public final Authorization authorization = new Authorization();
    /**
     * Each Enabled below is its own object holding one mutable flag, which starts at the value
     * passed in.
     */
    public final Enabled autoDownload = new Enabled(false);
    public final Enabled bannerSettings = new Enabled(true);
    public final Enabled books = new Enabled(false);
    /** The start-up syncs the user's data (followed titles) from the server (sync.UserDataSync). */
    public final Enabled userData = new Enabled(false);
    public final Enabled bundles = new Enabled(false);
    public final Enabled consentSettings = new Enabled(false);
    public final Enabled customCatalog = new Enabled(false);
    public final Enabled demo = new Enabled(false);
    public final Enabled favorites = new Enabled(true);
    public final Enabled featureConfig = new Enabled(false);
    public final Enabled feedSettings = new Enabled(true);
    public final Enabled hotspotMap = new Enabled(false);
    public final Enabled libraryWebView = new Enabled(false);
    public final Enabled listen = new Enabled(false);
    public final Enabled mediaStoreConfig = new Enabled(false);
    public final Enabled oem = new Enabled(true);
    public final Enabled oemExplorer = new Enabled(true);
    /**
     * Both getters return the field objects themselves, so a flag changed through a getter is
     * changed everywhere.
     */
    public Enabled getOem() { return oem; }
    public Enabled getOemExplorer() { return oemExplorer; }
    public final Enabled onboarding = new Enabled(false);
    public final Enabled partner = new Enabled(false);
    public final Enabled plasticBags = new Enabled(false);
    public final Enabled purchases = new Enabled(false);
    public final Enabled radio = new Enabled(true);
    public final Enabled readingConfig = new Enabled(true);
    public final Enabled signUp = new Enabled(true);
    public final Enabled sleep = new Enabled(true);
    public final Enabled social = new Enabled(false);
    public final Enabled trial = new Enabled(false);
    public final Enabled watermark = new Enabled(false);
    public final Enabled webViewBanner = new Enabled(false);
    public final Enabled webViewer = new Enabled(false);
    public final Enabled welcome = new Enabled(false);

    /**
     * Field initializers have already built every section when this body runs; the body then fills
     * the keys and contacts. The resource strings are read once here, so a later configuration
     * change does not refresh them unless a new object is made.
     */
    public AppConfiguration(Context context) {
        this.appContext = context;
        this.baseName = appName;
        this.fileProviderAuthority = context.getPackageName() + ".fileprovider";
        thirdPartyKeys.brazeApiKey = context.getString(R.string.braze_api_key);
        thirdPartyKeys.sdkApiKey = context.getString(R.string.sdk_api_key);
        thirdPartyKeys.comScorePublisherId = context.getString(R.string.comscore_publisher_id);
        thirdPartyKeys.trackingKey = context.getString(R.string.tracking_key);
        thirdPartyKeys.fcmTopic = context.getString(R.string.fcm_topic);
        customerService.phone = context.getString(R.string.pref_feedback_phone_number);
        customerService.email = context.getString(R.string.customer_service_email);
        // Assigned last, so instance is set only after every resource lookup above has returned.
        instance = this;
    }

    /**
     * Returns the static appName as it is now, which can differ from baseName.
     */
    public String getAppName() {
        return appName;
    }

    /**
     * hasLocalStore and isLocalStoreEnabled both answer from navigationTabs.localStoreTab, which
     * starts true.
     */
    public boolean hasLocalStore() {
        return navigationTabs.localStoreTab;
    }

    public boolean isLocalStoreEnabled() {
        return hasLocalStore();
    }

    /** The support widgets follow the app's locale; both are read when they open. */
    public void updateZendeskLocale() {
        // Takes a snapshot: after the app's locale changes, the field keeps the old value until
        // this method is called again.
        zendeskLocale = appContext.getResources().getConfiguration().locale;
    }

    public void updateKustomerLocale() {
        kustomerLocale = appContext.getResources().getConfiguration().locale;
    }

    /**
     * Enabled's isEnabled only reads its field, so the method and the field always agree.
     */
    public static final class Enabled {
        public boolean enabled;
        public Enabled(boolean enabled) { this.enabled = enabled; }
        public boolean isEnabled() { return enabled; }
    }
    /**
     * Disabled takes no constructor argument, so its flag always starts false.
     */
    public static final class Disabled { public boolean disabled; }
    // The order screen's (app.order.IssueOrderViewModel) sections: only subscriptions sold, the premium mode
    // (0: a plain subscription), how many bought copies of an issue allow installing it, the install promo.
    public final Purchase purchase = new Purchase();
    public final Premium premium = new Premium();
    public final AppInstall appInstall = new AppInstall();
    public final InstallPromo installPromo = new InstallPromo();
    /** Whether a bought issue's store purchase is taken as it is, without asking the store. */
    public final AccessModel accessModel = new AccessModel();
    public static final class AccessModel { public boolean skipPurchaseVerification; }
    /**
     * isSubscriptionOnly only reads its field, which starts false.
     */
    public static final class Purchase { public boolean subscriptionOnly; public boolean isSubscriptionOnly() { return subscriptionOnly; } }
    public static final class Premium { public int mode; }
    public static final class AppInstall { public int maxIssueCount = 1; }
    /**
     * disabled starts true and installed starts false; the declaration "disabled = true,
     * installed" initializes only the first.
     */
    public static final class InstallPromo {
        public boolean disabled = true, installed;
        public boolean isDisabled() { return disabled; }
        public boolean isInstalled() { return installed; }
    }
    /**
     * All keys start empty except trackingCurrencyCode. The constructor fills five of them from
     * resources and leaves trackingUserId and trackingCurrencyCode at their defaults.
     */
    public static final class ThirdPartyKeys {
        public String brazeApiKey = "", sdkApiKey = "", comScorePublisherId = "", trackingKey = "", trackingUserId = "", trackingCurrencyCode = "USD", fcmTopic = "";
    }
    /**
     * Fields without an initializer start false. favorites and favouritesEnabled are separate
     * fields, and commentsEnabled here is separate from the fields of that name in Display and
     * ArticleTools, so setting one leaves the others as they were.
     */
    public static final class Features {
        public boolean enabled, kymEnabled, navigationEnabled = true, bookmarksEnabled = true, commentsEnabled = true, favorites = true, favouritesEnabled = true, followEnabled,
                popupEnabled, productsEnabled, readingMap, smartFlow = true, socialAccountsEnabled, subscriptionsEnabled, trialActive, contentCards = true, interestsEnabled,
                longTrialDialog, highlightTips, numberedBubbles, restrictionsEnabled = true, accountDeletionEnabled, accountDeletionDisallowed, accountDeletionHidden, accountDeletionLocked;
        // restrictionsEnabled: an article's comments are offered (Article.isRestricted, its comments icon and menu row).
        public Tab tab = Tab.Articles;
        /**
         * Starts as an empty, mutable list.
         */
        public List<String> secureCids = new ArrayList<>();
        /** The library (sign-in provider) service is preferred when an order picks a service. */
        public final Enabled libraryProvider = new Enabled(false);
        /** HotSpots are offered (the gift campaign's "all issues claimed" dialog has a HotSpots button). */
        public boolean hotspotsEnabled;
    }
    /**
     * loginRequired starts false, and socialProfileId starts empty.
     */
    public static final class OemParams {
        public boolean loginRequired;
        public String socialProfileId = "";
    }
    /**
     * The home, local store, library and more tabs start on; the settings and exit tabs start off.
     */
    public static final class NavigationTabs {
        public boolean homeTab = true, localStoreTab = true, libraryTab = true, moreTab = true, settingsTab, exitTab;
    }
    /**
     * Only loginSplashEnabled and gdprEnabled start true. The auth0 fields start empty,
     * loginSplashDays starts at 1, and the policy starts at Once.
     */
    public static final class General {
        public boolean darkTheme, disableMobileWarning, loginSplashEnabled = true, gdprEnabled = true, loginHidden, signUpHidden, calendarHidden, hideBackButton, restricted;
        public long loginSplashDays = 1;
        public LoginSplashPolicy loginSplashPolicy = LoginSplashPolicy.Once;
        public String auth0ClientId = "", auth0Domain = "";
    }
    /**
     * Starts with bodyTextSize 16 and textScaleStep 1; listening and page view are on, and the
     * other three flags are off.
     */
    public static final class Reading {
        public boolean keepScreenOn, eventsEnabled, autoScroll, listeningEnabled = true, pageViewEnabled = true;
        public int bodyTextSize = 16;
        public int textScaleStep = 1;
    }
    /**
     * signUpHidden and restrictionsEnabled here are separate from the fields of the same names in
     * General and Features. This restrictionsEnabled starts false, while
     * Features.restrictionsEnabled starts true.
     */
    public static final class Settings {
        public boolean useInternalRefNumber, paymentsFirst, signUpHidden, restrictionsEnabled, pressDisplay;
        public String siteUrl = "";
        public HeaderBehavior headerBehavior = HeaderBehavior.Scroll;
        /** The article menu's saved row names the collections the article is in. */
        public boolean showCollectionName = true;
        /**
         * The library's bookmark collections are on (enabled) or on trial: the library screen then
         * opens on the default collection; with neither it opens in its default state.
         */
        public boolean enabled, trial;
    }
    /**
     * Starts with the Publications hub type, Default sort order, a Fixed toolbar and every flag
     * off.
     */
    public static final class Publications {
        public HubType hubType = HubType.Publications;
        public SortOrder sortOrder = SortOrder.Default;
        public ToolbarMode toolbarMode = ToolbarMode.Fixed;
        public boolean rssEnabled, supportsContentSelector, useAllFilter, displayFlag, singleTitleEnabled, ignoreOnlyTitles;
    }
    /**
     * serviceConfig is typed as a SortOrder. isEnabled reads filtersEnabled, which starts true,
     * not isHubEnabled.
     */
    public static final class PublicationsConfig {
        public String accessCode = "";
        public HubMode hubMode = HubMode.None;
        public SortOrder serviceConfig = SortOrder.Default;
        public boolean isHubEnabled, skipAccessCheck, filtersEnabled = true;

        /** The filter settings' switch (AppContainer.getFilterSettings()). */
        public boolean isEnabled() {
            return filtersEnabled;
        }
    }
    /**
     * All flags start false, and sampleIssueCids starts empty.
     */
    public static final class Catalog {
        public boolean limitedPublicationsAlert, sortByOrder, freeEnabled, showAllLocations, libraryMode, alwaysWait;
        public List<String> sampleIssueCids = new ArrayList<>();
    }
    public static final class CatalogConfig { public String name = ""; }
    public static final class CatalogSettings { public boolean forceDefaultSort; }
    /**
     * hasRegistrationUrl is its own flag and is not derived from registrationUrl, so setting the
     * URL alone leaves it false.
     */
    public static final class Registration {
        public boolean signUpEnabled = true, useBaseFragment, hasRegistrationUrl;
        public String registrationUrl = "";
        /** The service a device activation registers with (ActivityTracker); null: the current one. */
        public String registrationMode;
        /** No sign-up prompt before the registration screen. */
        public boolean promptDisabled;
    }
    /**
     * tabletLayout starts at LayoutSupport.None, whose supported flag is false, so
     * LayoutSupport.isSupported returns false for it.
     */
    public static final class NavConfig {
        /** Feed: the start (createBrowseScreen) is the home with its news feed; the Home and Catalog tabs open the local store's hubs. */
        public HomeMode homeMode = HomeMode.Feed;
        public boolean singlePublication, publicationsHub = true, purchaseEnabled;
        public String authUrl = "";
        public LayoutSupport tabletLayout = LayoutSupport.None;
    }
    /**
     * Starts enabled with an empty reset-password URL.
     */
    public static final class Authorization { public boolean enabled = true; public String resetPasswordUrl = ""; }
    public static final class AuthConfig { public boolean pianoEnabled, pianoLogin, socialLogin; }
    /**
     * clientId and domain start empty and are separate from General's auth0ClientId and
     * auth0Domain.
     */
    public static final class Auth { public String clientId = "", domain = ""; }
    /**
     * Starts without the full version, with sign-in enabled, on the Free tier.
     */
    public static final class Account {
        public boolean fullVersion, signInEnabled = true;
        public Tier tier = Tier.Free;
        /** Web page that manages the account; empty: the app's own account details screen. */
        public String manageUrl = "";
    }
    public static final class AccountSettings { public boolean ixnotorHidden, passwordEnabled = true; }
    /**
     * Ads start enabled with useSecondary off.
     */
    public static final class Ads { public boolean isEnabled = true, useSecondary; }
    /**
     * Starts off with an empty trackingId; readTrackThreshold starts at 30.
     */
    public static final class AnalyticsSettings {
        public boolean enabled, trackArticles;
        public String trackingId = "";
        public int readTrackThreshold = 30;
    }
    public static final class ArticleConfig {
        /**
         * Instapaper starts off and radio on; minTextLength starts at 0.
         */
        public boolean instapaperEnabled, radioEnabled = true;
        public int minTextLength = 0;
    }
    public static final class ArticleSettings { public boolean hideImages, showRssCopyright, trackArticles; }
    public static final class ArticleOptions { public boolean keepTags; }
    /**
     * Every tool except copyingDisabled starts true, so copying is allowed by default.
     */
    public static final class ArticleTools { public boolean commentsEnabled = true, copyingDisabled, printingEnabled = true, textViewEnabled = true, translationEnabled = true; }
    public static final class Access { public boolean restricted; }
    public static final class AccessConfig { public boolean freeAccess; }
    public static final class Annotations { public boolean iconEnabled = true; }
    public static final class Authentication { public boolean useServiceToken; }
    /**
     * maxShowCount starts at 3 and periodDays at 7.
     */
    public static final class AutoDownloadPromptSettings { public int maxShowCount = 3; public int periodDays = 7; }
    public static final class Banners { public boolean useWebViewBanners; }
    public static final class Branding { public boolean customFontsEnabled; }
    /**
     * Collections start on and page sets off.
     */
    public static final class Bookmarks { public boolean collectionsEnabled = true, pageSetsEnabled; }
    /**
     * Starting in mode All makes CollectionsMode.Companion.showsAll true by default; id and slug
     * start empty.
     */
    public static final class CollectionsSettings {
        public boolean enabled = true;
        public CollectionsMode mode = CollectionsMode.All;
        public String id = "", slug = "";
    }
    public static final class Connectivity { public boolean assumeOnline; }
    public static final class Credits { public int creditLimit = 10; }
    public static final class CustomerService { public String phone = "", email = ""; }
    /** isVisible: the partner's web content panels (KyMWebViewerLayout) show; they load through the partner's link
     *  extender, which exists only with partner.enabled, so they are off unless configured. */
    public static final class Display { public boolean isVisible, disableHyphenation, commentsEnabled = true, showCounts = true; }
    public static final class ExitButton { public String text = ""; }
    public static final class Feature { public boolean enabledFlag; }
    public static final class Flags { public boolean enabled, hidden, disabled, socialEnabled, loginBeforePurchase, interestsEnabled, requiresLogin, showTranslateMenu; }
    public static final class Fonts { public boolean useDefaultFont = true; }
    /** hotzoneEnabled: the catalog's featured list follows the HotSpot status (FeaturedViewModel), which names the HotSpot in its header. */
    public static final class Featured { public boolean hotzoneEnabled = true; }
    /**
     * Starts with the Publications feed type, a Scroll header and the DEFAULT navigation mode.
     */
    public static final class Home {
        public FeedType feedType = FeedType.Publications;
        public HeaderMode headerMode = HeaderMode.Scroll;
        public NavigationMode navigationMode = NavigationMode.DEFAULT;
    }
    /**
     * Starts with PUBLICATIONS_AND_RSS, no RSS type, empty collection and user fields, and the
     * DEFAULT RSS mode.
     */
    public static final class HomeFeedConfig {
        public HomeFeedType type = HomeFeedType.PUBLICATIONS_AND_RSS;
        public RssType rssType = RssType.None;
        public String collectionId = "", collectionTitle = "", userId = "";
        /** How the multiple-RSS home shows its feeds (tabs only: no collections menu). */
        public RssMode rssMode = RssMode.DEFAULT;
    }
    /**
     * homeFeedType is separate from homeFeed.type, although both start at PUBLICATIONS_AND_RSS;
     * changing one leaves the other as it was.
     */
    public static final class HomeSettings {
        /** The home's blocks above its feed (the titles' latest issues), as homeFeed.type names its feed. */
        public HomeFeedType homeFeedType = HomeFeedType.PUBLICATIONS_AND_RSS;
        /** The home streams top news (the feed of HubFlowAdapter.showTopNews). */
        public TopNewsType topNewsType = TopNewsType.TopNews;
    }
    public static final class Links { public String subscribeUrl = ""; }
    public static final class LinkSettings { public boolean rewriteDeepLinks; }
    public static final class MyLibrary { public boolean cleanupDisabled; /** A tap on a library item shows its details before it opens. */ public boolean showDetailsOnClick; }
    public static final class Network { public boolean forceOffline; }
    public static final class NotificationSettings { public String externalPushProvider = ""; }
    /**
     * Starts at Screen.None with empty text and URL.
     */
    public static final class OnlineLink {
        public Screen type = Screen.None;
        public String text = "", url = "";
    }
    /**
     * Starts with Free access, not blocking, with the author and more articles shown.
     */
    public static final class Paywall {
        public AccessLevel access = AccessLevel.Free;
        public boolean blocking, showAuthor = true, showHashtagPrefix, showHomeFeedSection, showMoreArticles = true;
        /** Whether the paywall offers to skip it (back to the main screen). */
        public boolean skipEnabled;
    }
    /**
     * Starts off with an empty, mutable product list.
     */
    public static final class Payments {
        public boolean enabled;
        public List<String> products = new ArrayList<>();
    }
    public static final class PianoConfig { public String apiToken = "", endpoint = ""; }
    // restorePurchases: the payment screen hands the store's bought, unacknowledged purchases on as restored when it opens.
    public static final class PurchaseConfig { public boolean enabled, restorePurchases = true, trialFeatureEnabled; }
    /** The subscription offers: the details screen's subscribe button shows while isSubscribeEnabled. */
    public static final class Subscriptions { public boolean isSubscribeEnabled = true; }
    /**
     * Search starts on, with publications, empty-query skipping and history on and interests off.
     */
    public static final class Search { public boolean enabled = true, showPublications = true, ignoreEmptyQuery = true, interests = false, history = true; }
    public static final class SearchConfig { public boolean mode; }
    public static final class Services { public int minimumPriority; }
    public static final class ServiceSettings { public boolean allServicesAvailable; }
    public static final class Sharing { public boolean allowWithoutService; }
    public static final class Startup { public boolean skipCatalogWait; }
    /** bypassPurchase: a missing subscription sends the reader home rather than into a purchase (flow router). */
    public static final class Subscription { public boolean showAccountStatus, bypassPurchase; }
    /**
     * 3600000 ms is one hour: 3,600,000 / 1000 = 3,600 s, and 3,600 / 60 = 60 min.
     */
    public static final class SyncConfig { public long intervalMs = 3600000L; }
    public static final class Thumbnails { public boolean displayOption; }
    public static final class Toolbar { public boolean fixedTitle, showSearchIcon = true; }
    public static final class Translation {
        /** autoTranslationTypes: bit 0 the text view, bit 1 the article details (AutoTranslateStateMonitor). */
        public boolean enabled = true, autoTranslate;
        /**
         * 3 is binary 11, so both bits start set: automatic translation applies to the text view
         * and to the article details. maxAutoTranslationPairs starts at 5.
         */
        public int autoTranslationTypes = 3, maxAutoTranslationPairs = 5;
    }
    public static final class Ui { public boolean isPhone = true; }
    public static final class Upselling { public boolean hideConnectionError; }
    public static final class Viewer {
        public boolean articleSelect = true, offlineAnnotations, sidePanel;
        /**
         * pageReadDelay starts at 3000; articleSelect is on, and the other two flags are off.
         */
        public long pageReadDelay = 3000L;
    }
    public static final class Zoom { public boolean highlights, smartZoom = true; }

    /**
     * The shared None instance stands for no support. isSupported accepts null: null and None give
     * false, and new LayoutSupport(true) gives true.
     */
    public static final class LayoutSupport {
        public static final LayoutSupport None = new LayoutSupport(false);
        public final boolean supported;
        public LayoutSupport(boolean supported) { this.supported = supported; }
        public static boolean isSupported(LayoutSupport layout) { return layout != null && layout.supported; }
    }

    /**
     * General starts with Once.
     */
    public enum LoginSplashPolicy { EveryTime, Once, EveryDay, Never }
    public enum SortOrder { Default, Date, Order }
    public enum HubType { None, Publications, PublicationsRSSFeed }
    public enum HubMode { None, Hub }
    public enum ToolbarMode { Fixed, Sticky }
    /**
     * HeaderBehavior and HeaderMode have the same constants but are distinct types, used by
     * Settings and Home respectively, so one cannot stand in for the other.
     */
    public enum HeaderBehavior { Scroll, Sticky }
    public enum HeaderMode { Scroll, Sticky }
    public enum HomeMode { None, Feed }
    public enum FeedType { Publications, PublicationsRSSFeed }
    /**
     * PUBLICATIONS_AND_RSS is the starting value of both homeFeed.type and
     * homeSettings.homeFeedType, and it is a different constant from PublicationsRSSFeed.
     */
    public enum HomeFeedType { None, PUBLICATIONS_AND_RSS, PublicationsRSSFeed }
    public enum RssType { None, PublicationsRSSFeed }
    public enum RssMode { DEFAULT, MULTIPLE_RSS_ONLY_TABS }
    /**
     * RssMode and NavigationMode each pair DEFAULT with a multiple-RSS variant; the home sections
     * start at DEFAULT.
     */
    public enum NavigationMode { DEFAULT, MULTIPLE_RSS_ONLY_HAMBURGER }
    public enum TopNewsType { None, TopNews }
    public enum Screen { None, About }
    public enum AccessLevel { Free, RequiresLogin, RequiresSubscription }
    public enum Tab { Articles, Bookmarks }
    public enum Tier { Free, Premium }

    /**
     * Companion is one static object; showsAll is true only for All, so Own and null give false.
     */
    public enum CollectionsMode {
        All, Own;
        public static final Companion Companion = new Companion();

        public static final class Companion {
            public boolean showsAll(CollectionsMode mode) {
                return mode == All;
            }
        }
    }
}
