package ui.transitions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.flow.base.FlowRouterFragment;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;

import app.articledetails.ViewMode;
import app.auth.register.AuthorizationPresenter;
import app.core.ReachabilityMonitor;
import app.core.ServiceManager;
import app.download.Issue;
import app.homefeed.BaseFeed;
import app.issue.Article;
import app.nav.NavigationFactory;
import app.tracking2.ActivityTracker;
import app.translation.TranslationLanguages;
import app.ui4.BaseFragment3;

import config.AppConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import loaders.ArticleLoader;

/**
 * The app's navigation controller: opens the screens that the screen factory builds on the
 * activity's routers, and builds the intents of the other activities. Tabs replace the main
 * router's content; other screens go on top of the router they are opened on. The static helpers
 * find the activity, its RouterHost and its routers from any context.
 */
public abstract class FragmentFactory {

    public static final Companion Companion = new Companion();
    public static final Companion companion = Companion;
    public static final Companion instance = Companion;
    public static final Companion hostLookup = Companion;

    public final Context context;
    public final ServiceManager serviceManager;
    public final AppConfiguration appConfiguration;
    public final ReachabilityMonitor serviceReachability;
    /** The screen factory; screens is the same object. */
    public final NavigationFactory fragmentFactory;
    public final NavigationFactory screens;
    public final NavigationFactory fragments;
    /** Gives the page that a reset child router opens again (ViewClickListener kind 2). */
    public final NavigationFactory pageSource;
    /** Builds the account screens (the payment flow's confirmation sign-in); the screen factory. */
    public final NavigationFactory authorizationScreens;
    /** Marks on the navigation bar the tab of a screen that a link forces open. */
    public final Router router = new Router();

    /** Objects handed from one screen to a service or screen it starts, by key (taken once, with remove). */
    public final java.util.HashMap<Integer, Object> sharedObjects = new java.util.HashMap<>();

    public FragmentFactory(Context context, ServiceManager serviceManager, AppConfiguration appConfiguration, ReachabilityMonitor serviceReachability, NavigationFactory fragmentFactory) {
        this.context = context;
        this.serviceManager = serviceManager;
        this.appConfiguration = appConfiguration;
        this.serviceReachability = serviceReachability;
        this.fragmentFactory = fragmentFactory;
        this.screens = fragmentFactory;
        this.fragments = fragmentFactory;
        this.pageSource = fragmentFactory;
        this.authorizationScreens = fragmentFactory;
    }

    /** Closes the router's top screen. */
    public boolean navigateBack(RouterFragment router) {
        return router != null && router.navigateBack();
    }

    public NavigationFactory getFragmentFactory() {
        return fragmentFactory;
    }

    // ---- what the app's navigator decides ------------------------------------------------------

    public abstract void openHome(RouterFragment router);

    public abstract void openDefaultScreen(RouterFragment router);

    public abstract void openByCid(RouterFragment router, String cid);

    public abstract void openCollectionWithProfile(RouterFragment router, String cid, Collection collection, String profileId);

    public abstract void openStart(RouterFragment router);

    public abstract String getFragmentKey(Class<?> clazz, Object arguments);

    public abstract void openRegistration(RouterFragment router, Bundle bundle, int requestCode);

    public abstract Intent createMainIntent();

    public abstract ActivityTracker createView(Activity activity);

    public abstract void openFeedSection(RouterFragment router, HomeFeedSection section);

    public abstract void openSectionSearch(RouterFragment router, HomeFeedSection section, String phrase);

    public abstract void openArticleList(RouterFragment router, Article article);

    public abstract void openArticle(RouterFragment router, TranslationLanguages.Language translation, ViewMode mode, boolean newspaperMode, boolean popupKey, Article article, ArticleLoader pdfController, BaseFeed dataProvider);

    // ---- opening -------------------------------------------------------------------------------

    /** Opens the router's main (default) screen. */
    public void open(RouterFragment router) {
        openMainScreen(router);
    }

    /** Puts the fragment on top of the router; nothing without a router. */
    public void open(RouterFragment router, Fragment fragment) {
        if (router != null) {
            router.push(fragment);
        }
    }

    /** Shows the fragment alone on the router, unless a screen with the same key is shown already. */
    public void showTab(RouterFragment router, Fragment fragment) {
        if (router == null) {
            return;
        }
        String tag = getFragmentTag(fragment);
        Fragment top = router.getTopFragment();
        if (router.getBackStackSize() == 1 && top != null && tag.equals(top.getTag())) {
            return;
        }
        router.replace(fragment, tag, null);
    }

    /** Asks the fragment for a result under the request code; -1 asks for none. */
    public static <T extends Fragment> T forResult(T fragment, int requestCode) {
        if (requestCode != -1) {
            Bundle args = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
            args.putInt("requestForResult", requestCode);
            fragment.setArguments(args);
        }
        return fragment;
    }

    public String getFragmentTag(Fragment fragment) {
        return getFragmentKey(fragment.getClass(), fragment.getArguments());
    }

    /** The transition a screen opens with: a fade. */
    public Function1<FragmentTransaction, Unit> transitionFor(Fragment fragment) {
        return transaction -> {
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
            return Unit.INSTANCE;
        };
    }

    public Function1<FragmentTransaction, Unit> buildArguments(Fragment fragment) {
        return transitionFor(fragment);
    }

    public Function1<FragmentTransaction, Unit> optionsFor(Fragment fragment) {
        return transitionFor(fragment);
    }

    private static Fragment instantiate(Class<?> clazz, Bundle args) {
        try {
            Fragment fragment = (Fragment) clazz.getDeclaredConstructor().newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + clazz, e);
        }
    }

    // ---- the main screens ----------------------------------------------------------------------

    /**
     * Opens the start screen when the router is still empty: the one picked in the settings, else the app's own,
     * the home's browse screen (createBrowseScreen's other screens mark Home themselves), and the bar marks the Home tab.
     */
    public void showInitial(RouterFragment router) {
        if (router != null && router.getBackStackSize() == 0 && !openChosenStartScreen(router)) {
            openStart(router);
            this.router.onOpenHome();
        }
    }

    /**
     * The start screen picked in the settings (default_tab_index in the settings' list: Downloaded, For you
     * while the feed is on, Local store, My publications) as the tab that shows it; false while none was picked
     * or the pick is the home (For you).
     */
    private boolean openChosenStartScreen(RouterFragment router) {
        repository.SettingsRepository settings = app.di2.AppContainer.getInstance().getSettingsRepository();
        if (!settings.prefs.contains("default_tab_index")) {
            return false;
        }
        int index = settings.getDefaultTabIndex();
        // Without the feed the list has no For you, so the later entries stand one place higher.
        int screen = settings.isForYouEnabled() || index == 0 ? index : index + 1;
        if (screen == 0) {
            openLibrary(router);
            this.router.onOpenMyLibrary();
        } else if (screen == 2) {
            openLocalStore(router);
            this.router.onOpenNewOrder();
        } else if (screen == 3) {
            showTab(router, screens.createFilteredScreen(catalog.FilterFactory.createFavoritesFilter(serviceManager.getAllServices()), false, false));
            this.router.onOpenNewOrder();
        } else {
            return false;
        }
        return true;
    }

    /** The home hub; with a local store it is the store's hub in its home variant. */
    public void openIntent(RouterFragment router, Intent intent) {
        showTab(router, screens.createReaderScreen(intent.getExtras()));
    }

    public void openScreen(RouterFragment router, Bundle args) {
        showTab(router, screens.createBrowseScreen(args));
    }

    /** Pushes the given screen with these arguments on the router. */
    public void openScreen(RouterFragment router, Fragment screen, Bundle args) {
        screen.setArguments(args);
        open(router, screen);
    }

    public void openMainScreen(RouterFragment router) {
        openDefaultScreen(router);
    }

    public void openHomeScreen(Context context) {
        RouterHost host = getRouterHost(context);
        if (host != null) {
            openHome(host.getSecondaryFragment());
        }
    }

    public void openCatalog(RouterFragment router) {
        showTab(router, screens.createReaderScreen(null));
    }

    public void openLocalStore(RouterFragment router) {
        openCatalog(router);
    }

    /** The local (hotspot) store: the catalog; args say which offline server it is. */
    public void openLocalStore(RouterFragment router, Bundle args, int requestCode) {
        openLocalStore(router);
    }

    /** The account's devices (device management), pushed on the router; args carry hideToolbar, the screen loads the devices. */
    public void openProfile(RouterFragment router, Bundle args, boolean forResult) {
        if (router != null) {
            app.devicemanagement.DeviceManagementFragment fragment = new app.devicemanagement.DeviceManagementFragment();
            fragment.setArguments(args);
            router.push(fragment);
        }
    }

    public void openLibrary(RouterFragment router) {
        showTab(router, instantiate(screens.getPreviewClass(), null));
    }

    public void openMore(RouterFragment router) {
        showTab(router, instantiate(screens.getSettingsClass(), null));
    }

    public void openSettings(RouterFragment router, Bundle args) {
        open(router, instantiate(screens.getHomeClass(), args));
    }

    public void openSettings(RouterFragment router) {
        openSettings(router, null);
    }

    // ---- sign-in -------------------------------------------------------------------------------

    /** Opens the sign-in screen that the configuration chooses. */
    /** A linked provider's new user goes on in the sign-in screen (it offers the registration). */
    public void navigate(RouterFragment router, Bundle args) {
        openSignIn(router, false, false, args);
    }

    public void openSignIn(RouterFragment router, boolean forResult, boolean fromPrompt, Bundle args) {
        open(router, screens.createDialog(args));
    }

    public void openSignIn(Context context) {
        openSignIn(getRouterFragment(context), false, false, null);
    }

    /** Sign-in over the activity's router (the subscription prompt asks for it with fromPrompt). */
    public void openSignIn(android.app.Activity activity, Bundle args, boolean fromPrompt) {
        openSignIn(getRouterFragment(activity), false, fromPrompt, args);
    }

    public void showSignIn(RouterFragment router, boolean forResult, boolean fromPrompt, Bundle args) {
        openSignIn(router, forResult, fromPrompt, args);
    }

    public void openLogin(RouterFragment router, boolean forResult, boolean fromPrompt, Bundle args) {
        openSignIn(router, forResult, fromPrompt, args);
    }

    public void open(RouterFragment router, boolean forResult, boolean fromPrompt, Bundle args) {
        openSignIn(router, forResult, fromPrompt, args);
    }

    public void showLogin(Context context) {
        openSignIn(context);
    }

    public void requestAccess(Context context) {
        openSignIn(context);
    }

    public void openLoginForResult(RouterFragment router, Bundle args, int requestCode) {
        open(router, forResult(screens.createDialog(args), requestCode));
    }

    public void openAuthorization(RouterFragment router, Bundle args, int requestCode) {
        openLoginForResult(router, args, requestCode);
    }

    /** The sign-in screen in place of what the router shows. */
    public void replaceFragment(RouterFragment router, Bundle args, int requestCode) {
        if (router != null) {
            router.replace(forResult(screens.createDialog(args), requestCode), null, null);
        }
    }

    public void showFragment(RouterFragment router, Bundle args, int requestCode) {
        openLoginForResult(router, args, requestCode);
    }

    public void launchFragment(RouterFragment router, Bundle args) {
        replaceFragment(router, args, -1);
    }

    /** The sign-in screen for a result (the purchase screen's sign-in button). */
    public void showFragmentForResult(RouterFragment router, Bundle args, int requestCode) {
        openLoginForResult(router, args, requestCode);
    }

    /** The sign-up (registration) screen on the router (the web sign-in page's "signup" link). */
    public void pushFragment(RouterFragment router, Bundle args, boolean forResult) {
        openRegistration(router, args, forResult ? 0 : -1);
    }

    // Kotlin-style default-argument forms of openSignIn(context ...).

    private static void signIn(FragmentFactory factory, Context context, boolean forResult, boolean fromPrompt, Object args, int mask) {
        factory.openSignIn(getRouterFragment(context), forResult, fromPrompt, (mask & 8) != 0 ? null : (Bundle) args);
    }

    public static void openScreen$default(FragmentFactory factory, Context context, boolean forResult, boolean fromPrompt, Object args, int mask, Object marker) {
        signIn(factory, context, forResult, fromPrompt, args, mask);
    }

    public static void showScreen$default(FragmentFactory factory, Context context, boolean forResult, boolean fromPrompt, Object args, int mask, Object marker) {
        signIn(factory, context, forResult, fromPrompt, args, mask);
    }

    public static void showFragment(FragmentFactory factory, Context context, boolean forResult, boolean fromPrompt, Object args, int mask, Object marker) {
        signIn(factory, context, forResult, fromPrompt, args, mask);
    }

    public static void open(FragmentFactory factory, Context context, boolean forResult, boolean fromPrompt, Object args, int mask, Object marker) {
        signIn(factory, context, forResult, fromPrompt, args, mask);
    }

    /** The sign-in presenter of the activity (a sign-up's key exchange signs in with it). */
    public AuthorizationPresenter forActivity(Activity activity) {
        return createPresenter(activity);
    }

    /** The sign-in presenter that a screen drives itself (registration form, a web login's service). */
    public AuthorizationPresenter createPresenter(Activity activity) {
        return new AuthorizationPresenter(activity, false);
    }

    // ---- the splash and onboarding -------------------------------------------------------------

    /** The publications chooser of the onboarding, asked for the destination the user picks. */
    public BaseFragment3 addFragment(RouterFragment router, Bundle args, int requestCode) {
        app.onboarding.OnboardingPublicationsFragment picker = new app.onboarding.OnboardingPublicationsFragment();
        picker.setArguments(args);
        BaseFragment3 fragment = forResult(picker, requestCode);
        open(router, fragment);
        return fragment;
    }

    /**
     * A screen that a link or a notification forces open: "NewOrderFragment" (publication details
     * from new_order_cid / new_order_date) over the main screen, "MyLibraryFragment" as the library tab;
     * a link's catalog path ("PublicationsHubFragment": the catalog tab, which opens the path's filters),
     * profile collection ("CollectionFragment": profileId, bookmarkId) and article ("ArticleFragment":
     * articleId, loaded as an article link is).
     */
    public void handleFragmentRequest(RouterFragment router, RouterFragment dialogRouter, String name, Intent intent) {
        Bundle args = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
        if ("NewOrderFragment".equals(name)) {
            open(dialogRouter != null ? dialogRouter : router, screens.createPublicationDetails(args));
        } else if ("MyLibraryFragment".equals(name)) {
            showTab(router, instantiate(screens.getPreviewClass(), args));
        } else if ("PublicationsHubFragment".equals(name)) {
            Fragment catalog = screens.createReaderScreen(args);
            router.replace(catalog, getFragmentTag(catalog), null);
            this.router.onOpenNewOrder();
        } else if ("CollectionFragment".equals(name)) {
            Collection collection = null;
            if (args.getString("bookmarkId") != null) {
                collection = new Collection();
                collection.id = args.getString("bookmarkId");
                collection.collectionId = collection.id;
            }
            openCollectionWithProfile(router, null, collection, args.getString("profileId"));
        } else if ("ArticleFragment".equals(name) && router.getActivity() instanceof com.evsanor.pressreader.android.oem.Main) {
            com.evsanor.pressreader.android.oem.Main main = (com.evsanor.pressreader.android.oem.Main) router.getActivity();
            main.disposables.add(main.loadArticleItems(args.getString("articleId")).subscribe());
        }
    }

    public void openForcedFragment(RouterFragment router, RouterFragment dialogRouter, String name, Intent intent) {
        handleFragmentRequest(router, dialogRouter, name, intent);
    }

    /** The screen a deep link's intent names (forceOpenFragment), as the publications hub opens it. */
    public void openFragment(RouterFragment router, RouterFragment dialogRouter, String name, Intent intent) {
        openForcedFragment(router, dialogRouter, name, intent);
    }

    // ---- publications --------------------------------------------------------------------------

    public void showPublicationDetails(RouterFragment router, String cid, String date) {
        Bundle args = new Bundle();
        args.putString("new_order_cid", cid);
        args.putString("new_order_date", date);
        open(router, screens.createPublicationDetails(args));
    }

    /** A newspaper's issue of the date (null: its latest) in its details screen (the home feed's masthead). */
    public void openNewspaper(RouterFragment router, String cid, java.util.Date issueDate) {
        showPublicationDetails(router, cid, issueDate != null
                ? new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(issueDate) : null);
    }

    /**
     * A newspaper's issue of the date (yyyy-MM-dd; null: its latest) in its details screen, as the
     * publications hub opens an order (serviceName and page are not needed there: the details
     * screen loads the newspaper on the current service and opens on its first page).
     */
    public void openNewspaper(RouterFragment router, String cid, String serviceName, String issueDate, int page) {
        showPublicationDetails(router, cid, issueDate);
    }

    /** The other issues of a newspaper, from the one of the date (the home's single-title entry); title is the screen's heading. */
    public void openOtherIssues(RouterFragment router, String cid, java.util.Date issueDate, String title) {
        openNewspaper(router, cid, issueDate);
    }

    /** The issues a request answered (a publication and date) in the publication's details screen. */
    public void openIssuesDialog(RouterFragment router, com.evsanor.pressreader.android.core.GetIssuesResponse response, boolean forResult) {
        openNewspaper(router, response.cid, response.issueDate);
    }

    /** openIssuesDialog on the activity's router (the radio's "get issues" answer). */
    public void openIssues(Context context, com.evsanor.pressreader.android.core.GetIssuesResponse response) {
        RouterFragment router = getRouterFragment(context);
        if (router != null) {
            openIssuesDialog(router, response, false);
        }
    }

    /** The purchase flow's order succeeded: the issue it answered opens (openIssues). */
    public void openIssue(Activity activity, com.evsanor.pressreader.android.core.GetIssuesResponse response) {
        openIssues(activity, response);
    }

    /** The purchase flow's order failed: its error is shown on the activity's router (showIssueError). */
    public void openIssueScreen(Activity activity, com.evsanor.pressreader.android.core.GetIssuesResponse response, boolean finishOnClose) {
        showIssueError(getRouterFragment(activity), response, finishOnClose);
    }

    /** Same as openIssues: the issues an order's request answered (an article's "get issues" flow). */
    public void showIssue(Context context, com.evsanor.pressreader.android.core.GetIssuesResponse response) {
        openIssues(context, response);
    }

    /** An order's request failed: the server's description of it, else the plain ordering error, in an alert. */
    public void showIssueError(RouterFragment router, com.evsanor.pressreader.android.core.GetIssuesResponse response, boolean finishOnClose) {
        Context context = router != null ? router.getContext() : null;
        if (context == null) {
            return;
        }
        String message = response != null ? response.data.get("result-full-description") : null;
        new androidx.appcompat.app.AlertDialog.Builder(context)
                .setMessage(message != null ? message : context.getString(R.string.error_ordering_issue))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** Brings a router back to its first screen (the nav bar's tab that is tapped again). */
    public void navigate(RouterFragment router) {
        if (router != null) {
            router.popToRoot();
        }
    }

    /** Reloads the screens of a router (the home's refresh and retry). */
    public void refresh(RouterFragment router) {
        if (router != null) {
            router.reload();
        }
    }

    /** The system back of the activity this navigator works in. */
    public void onBackPressed() {
        Activity activity = getActivity(context);
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /** The onboarding's publications chooser (addFragment) under the name the home screens call it. */
    public BaseFragment3 showPublicationPicker(RouterFragment router, Bundle args, int requestCode) {
        return addFragment(router, args, requestCode);
    }

    /** The search screen (the home feed's search entry): SearchResultsFragment, which the screen factory builds as createEmptyScreen. */
    public void openSearch(RouterFragment router) {
        open(router, screens.createEmptyScreen());
    }

    /** Whether the screens leave out their toolbar search: search is off, or its toolbar icon is. */
    public boolean isSearchHidden(Context context, RouterFragment router) {
        return !appConfiguration.search.enabled || !appConfiguration.toolbar.showSearchIcon;
    }

    public boolean shouldHideSearch(Context context, RouterFragment router) {
        return isSearchHidden(context, router);
    }

    /** A newspaper's issue of the date picked in its calendar (app.issue2.CalendarPopup). */
    public void openIssue(RouterFragment router, String cid, java.util.Date issueDate) {
        openNewspaper(router, cid, issueDate);
    }

    /** Takes the router back to its first screen (a child router's host was closed). */
    public void resetRouter(RouterFragment router, Bundle args) {
        router.popToRoot();
    }

    /** The subscriptions screen (the account's subscriptions and bundles) on the router. */
    public void openSubscriptions(RouterFragment router) {
        open(router, new app.ui.support.SubscriptionFragment());
    }

    /** The subscriptions screen with its arguments (the article view passes the publications' "cids" to subscribe to). */
    public void openSubscriptions(RouterFragment router, Bundle args) {
        Fragment fragment = new app.ui.support.SubscriptionFragment();
        fragment.setArguments(args);
        open(router, fragment);
    }

    /** The payment (product options) screen for a result (requestCode). */
    public void openPayment(RouterFragment router, Bundle args, int requestCode) {
        Fragment fragment = new app.payment2.PaymentOptionsFragment();
        fragment.setArguments(args);
        open(router, forResult(fragment, requestCode));
    }

    /** The trial offer (the payment screen with its trial arguments, e.g. is_long for the long trial dialog). */
    public void showTrialDialog(RouterFragment router, Bundle args) {
        openPaymentScreen(router, args);
    }

    /**
     * The payment screen of an order; its arguments as OrderHelper.openPayment gives them. The screen factory's purchase
     * screen (createPreviewFragment): the bundle purchase list with navConfig.purchaseEnabled, else the payment options.
     */
    public void openPaymentScreen(RouterFragment router, Bundle args) {
        open(router, screens.createPreviewFragment(args));
    }

    /** The router a search result opens its publication in (the host's). */
    public static RouterFragment createPublicationFragment(Context context) {
        return getRouterFragment(context);
    }

    /** The router a search result opens its issue in (the host's). */
    public static RouterFragment createIssueFragment(Context context) {
        return getRouterFragment(context);
    }

    /** A search result's publication with its supplements: its titles ("issue_cid", searched as "search_text"). */
    public void pushFragmentWithIntent(RouterFragment router, Intent intent) {
        NewspaperFilter filter = new NewspaperFilter(NewspaperFilter.Mode.All);
        filter.cid = intent.getStringExtra("issue_cid");
        filter.loadSupplements = true;
        showPublications(router, filter, true, false);
    }

    /** A search result's issue of a date (yyyyMMdd). */
    public void pushFragmentForIssue(RouterFragment router, String cid, String title, String date, int requestCode) {
        openIssueFromDate(router, title, cid, date, null);
    }

    public void showPublications(RouterFragment router, NewspaperFilter filter, boolean haveIssues, boolean onlyTitles) {
        open(router, screens.createFilteredScreen(filter, haveIssues, onlyTitles));
    }

    /** The publications of a filter (the hub's "see all"); plainFilter: a filter of no query and no titles. */
    public void openPublicationsList(RouterFragment router, NewspaperFilter filter, boolean plainFilter) {
        showPublications(router, filter, plainFilter, false);
    }

    public void showCatalog(RouterFragment router, NewspaperFilter filter, boolean haveIssues) {
        showPublications(router, filter, haveIssues, false);
    }

    public void showBookCategory(RouterFragment router, NewspaperFilter filter) {
        open(router, screens.createCatalogScreen(filter));
    }

    public void openPublication(RouterFragment router, String cid) {
        openByCid(router, cid);
    }

    public void openCollection(RouterFragment router, String cid, Collection collection, String profileId) {
        openCollectionWithProfile(router, cid, collection, profileId);
    }

    public void openChannels(RouterFragment router, Bundle args) {
        open(router, screens.createLoginFragment(args));
    }

    public void openCollections(RouterFragment router, Bundle args) {
        open(router, screens.createPdfFragment(args));
    }

    public void openHomeFeedSection(RouterFragment router, HomeFeedSection section, String source) {
        openFeedSection(router, section);
    }

    /** The "continue reading" section of the home feed (the articles the reader has begun). */
    public void openContinueReading(RouterFragment router, HomeFeedSection section) {
        openFeedSection(router, section);
    }

    /** The publication details of the article's issue (the flow's issue-info request). */
    public void showIssueInfo(RouterFragment router, Article article) {
        app.download.Issue issue = article != null ? article.getNewspaper() : null;
        if (issue != null) {
            showIssue(router, issue.getCid(), issue.getServiceName(), article.getIssueDate());
        }
    }

    /**
     * The order screen of the issue of the article the router shows (the article screen on top,
     * also inside a flow router on top; on a flow screen, the article its navigator's menu last
     * showed), as the flow's auto-translate prompt answered No asks.
     */
    public void showSubscriptionDialog(RouterFragment router) {
        Fragment top = router != null ? router.getTopFragment() : null;
        while (top instanceof RouterFragment) {
            top = ((RouterFragment) top).getTopFragment();
        }
        app.ixdadex.ArticleActionHandler shown = top instanceof app.ixdadex.ArticleFragment ? ((app.ixdadex.ArticleFragment) top).articleToolsController : null;
        Fragment flow = top != null ? top.getParentFragment() : null;
        Object menu = flow instanceof FlowRouterFragment ? ((FlowRouterFragment) flow).getArticleViewModel().navigator.getNavigator().articleView : null;
        showSubscriptionDialog(router, shown != null ? shown.getCurrentArticle() : menu instanceof app.articledetails.ArticleMenu ? ((app.articledetails.ArticleMenu) menu).article : null);
    }

    /**
     * The order screen of the article's issue, on top of the router (a translation the reader may
     * not download); nothing without an article of an issue. The issue id is the title's cid, then
     * the date (yyyyMMdd) and 14 more characters.
     */
    public void showSubscriptionDialog(RouterFragment router, Article article) {
        String issueId = article != null && article.paper != null ? article.paper.issueId : null;
        if (issueId == null || issueId.length() < 23) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("new_order_cid", issueId.substring(0, issueId.length() - 22));
        args.putString("new_order_date", issueId.substring(issueId.length() - 22, issueId.length() - 14));
        open(router, screens.createSubscriptionScreen(args));
    }

    /** An article chosen in a list of articles (the article pager's related articles): its article list. */
    public void selectArticle(RouterFragment router, Article article) {
        openArticleList(router, article);
    }

    /** A home-feed section chosen in an article: the section's feed. */
    public void selectSection(RouterFragment router, HomeFeedSection section) {
        openFeedSection(router, section);
    }

    /** Stores the language articles are translated into (ISO code), as the translation prompt accepts it. */
    public void setTranslationLanguage(String language) {
        services.ServiceLocator.getInstance().getUserSettings().preferences.edit().putString("translation_language", language).apply();
    }

    public void openArticle(RouterFragment router, Article article) {
        openArticle(router, null, null, false, false, article, null, null);
    }

    /** An article of the search results, in the given translation, paging on through their feed. */
    public void openArticle(RouterFragment router, TranslationLanguages.Language translation, Article article, BaseFeed feed) {
        openArticle(router, translation, null, false, false, article, null, feed);
    }

    /** The article's details (the search results' long-press entry). */
    public void openArticleDetails(RouterFragment router, Article article) {
        openArticle(router, article);
    }

    /** A section of the home feed (the search results' section rows). */
    public void openSection(RouterFragment router, HomeFeedSection section) {
        openFeedSection(router, section);
    }

    /** refresh(router) with the search screen's extra arguments (which it does not use). */
    public void refresh(RouterFragment router, boolean force, boolean animated, Object args) {
        refresh(router);
    }

    /** Hands the article's title and source to the system's share sheet. */
    public void shareArticle(RouterFragment router, Article article) {
        if (router == null || router.getActivity() == null) {
            return;
        }
        String text = article.getPublishedTitle();
        String source = article.getSourceName();
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, text)
                .putExtra(Intent.EXTRA_TEXT, source == null || source.isEmpty() ? text : text + " - " + source);
        router.getActivity().startActivity(Intent.createChooser(intent, null));
    }

    /** An article of a feed, to page on through that feed (the home feed's article taps). */
    public void openArticle(RouterFragment router, Article article, BaseFeed feed) {
        openArticle(router, null, null, false, false, article, null, feed);
    }

    // ---- library, reader and article screens ---------------------------------------------------

    /** The issue's publication details at its date (the library's, the order's and the catalog cells' issue page). */
    public void showIssue(RouterFragment router, String cid, String serviceName, java.util.Date issueDate) {
        // On that title's own page (a cover of its issues row) the date is the page's pick, as the calendar's: it opens
        // that issue, the newest too (a page pushed at the newest date orders nothing, see FragmentObserver).
        Fragment top = router != null ? router.getTopFragment() : null;
        if (top instanceof app.search.PublicationDetailsFragment && issueDate != null
                && cid.equals(((app.search.PublicationDetailsFragment) top).getViewModel().currentIssueId)) {
            ((app.search.PublicationDetailsFragment) top).onDateSelected(issueDate);
            return;
        }
        String date = issueDate != null ? new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(issueDate) : null;
        openIssueFromDate(router, null, cid, date, serviceName);
    }

    /** The publication details of cid at date (yyyyMMdd), under the title and the service. */
    public void openIssueFromDate(RouterFragment router, String title, String cid, String date, String serviceName) {
        Bundle args = new Bundle();
        args.putString("new_order_cid", cid);
        args.putString("new_order_date", date);
        args.putString("title", title);
        args.putString("service_name", serviceName);
        open(router, screens.createPublicationDetails(args));
    }

    /** A book's details screen; args hold "BookDetailsFragment.Book". */
    public void openBookDetails(RouterFragment router, Bundle args) {
        showBookDetails(router, args);
    }

    public void showBookDetails(RouterFragment router, Bundle args) {
        open(router, screens.createDetailsFragment(args));
    }

    /** The comment screens come from this factory too (ArticleNavigator reads it as its comments router). */
    public final FragmentFactory commentsRouter = this;

    /** An article's comment thread screen, scrolled to the comment (when given). */
    public comments.CommentsDialog createCommentsDialog(Article article, String commentId, boolean handleTextMode) {
        return comments.CommentsDialog.newInstance(article, commentId, handleTextMode);
    }

    /** The audio player's arguments for an issue: its title, cid, date (yyyyMMdd) and service, as RadioFragment reads them. */
    public Bundle buildIssueArguments(String title, String cid, String issueDate, String serviceName, boolean fromHome) {
        Bundle args = new Bundle();
        args.putString("issue_title", title);
        args.putString("issue_cid", cid);
        args.putString("issue_date", issueDate);
        args.putString("service_name", serviceName);
        args.putBoolean("from_home", fromHome);
        return args;
    }

    /** The audio player's arguments for one article (or the feed it stands in): handed over as a shared object. */
    public Bundle buildArticleArguments(String articleId, Object articleSource) {
        int key = articleSource.hashCode();
        sharedObjects.put(key, articleSource);
        Bundle args = new Bundle();
        args.putString("issue_article_id", articleId);
        args.putInt("shared_object_key", key);
        return args;
    }

    /** Same as buildIssueArguments (the reader's name for it; the date is the issue's layout key, yyyyMMdd). */
    public Bundle createBundle(String title, String cid, String layoutKey, String serviceName, boolean fromHome) {
        return buildIssueArguments(title, cid, layoutKey, serviceName, fromHome);
    }

    /** Same as openFragment (the reader's name for it). */
    public void launch(RouterFragment router, Bundle args, int requestCode) {
        openFragment(router, args, requestCode);
    }

    /** The audio player (RadioFragment) with the arguments of buildIssueArguments or buildArticleArguments. */
    public void openFragment(RouterFragment router, Bundle args, int requestCode) {
        Fragment fragment = new app.fetch.RadioFragment();
        fragment.setArguments(args);
        open(router, forResult(fragment, requestCode));
    }

    /** The screen that asks for the user's details (after an order, when the server asks for them). */
    public void openFragment(RouterFragment router) {
        open(router, new app.registration3.RequestUserInfoFragment());
    }

    /** The auto-translation settings (the translate prompt's "Settings" button). */
    public void navigateToRouter(RouterFragment router) {
        open(router, new app.settings.autotranslate.AutoTranslateSettingsFragment());
    }

    /** The auto-translation settings over the activity's router: the translated popup's prompt (no room for another language pair) was accepted. */
    public void save(android.app.Activity activity) {
        navigateToRouter(getRouterFragment(activity));
    }

    /** The sign-in screen on the router. */
    public void showFragment(RouterFragment router) {
        openSignIn(router, false, false, null);
    }

    /** The reader's intent for a downloaded issue (the library cell's open). */
    public Intent createReaderIntent(Issue issue) {
        return createIssueIntent(issue);
    }

    // ---- intents -------------------------------------------------------------------------------

    /** The reader's intent for a downloaded issue. */
    public Intent createIssueIntent(Issue issue) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.evsanor.pressreader.android.NewspaperView");
        // A library document reads in the document reader.
        if (issue instanceof document.items.DocumentItem) {
            intent.setClassName(context, "com.evsanor.pressreader.android.documents.DocumentReaderActivity");
        }
        intent.putExtra("issue_id", issue.getIssueKey());
        return intent;
    }

    public Intent createIntent(Issue issue) {
        return createIssueIntent(issue);
    }

    /** The reader's intent for a library book (its library key is "book_id_" + the book's id). */
    public Intent createIntent(String bookId, String title) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.evsanor.pressreader.android.NewspaperView");
        intent.putExtra("issue_id", "book_id_" + bookId);
        intent.putExtra("title", title);
        return intent;
    }

    public Intent homeIntent() {
        return createMainIntent();
    }

    // ---- outside the app -----------------------------------------------------------------------

    /** Same as openUrl (the article view's links). */
    public void openLink(Activity activity, String url) {
        openUrl(activity, url);
    }

    /** Opens the URL outside the app. Does nothing without a context or a URL. */
    public void openUrl(Context context, String url) {
        if (context == null || url == null || url.length() == 0) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app handles this link.
        }
    }

    public void openPage(Context context, String url) {
        openUrl(context, url);
    }

    /**
     * The order of a partner web page's "buy" / "purchase" link: the publication details of cid at
     * date (yyyyMMdd; empty: the latest issue), under the title when one is given. The details
     * screen offers the single issue and the subscriptions alike, so singleIssue picks nothing
     * more there. A request code other than -1 asks for a result.
     */
    public void openPage(RouterFragment router, String cid, String title, String date, boolean singleIssue, int requestCode) {
        Bundle args = new Bundle();
        args.putString("new_order_cid", cid);
        if (date != null && date.length() > 0) {
            args.putString("new_order_date", date);
        }
        if (title != null) {
            args.putString("title", title);
        }
        open(router, forResult(screens.createPublicationDetails(args), requestCode));
    }

    /** A partner web page (the link in args' "WEB_URL") in its own screen. */
    public void showWithArguments(RouterFragment router, Bundle args) {
        open(router, new com.evsanor.pressreader.android.oem.fragment.kym.KymWebViewerFragment(args));
    }

    // ---- finding the activity and its routers --------------------------------------------------

    /** The activity behind the context, or null. */
    public static Activity getActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
        }
        return null;
    }

    public static Activity findActivity(Context context) {
        return getActivity(context);
    }

    public static Activity activityOf(Context context) {
        return getActivity(context);
    }

    public static Activity activityFromContext(Context context) {
        return getActivity(context);
    }

    public static Activity from(Context context) {
        return getActivity(context);
    }

    public static Activity create(Context context) {
        return getActivity(context);
    }

    public static Activity get(Context context) {
        return getActivity(context);
    }

    public static Activity requireActivity(Context context) {
        Activity activity = getActivity(context);
        if (activity == null) {
            throw new IllegalStateException("No activity for " + context);
        }
        return activity;
    }

    public static RouterHost getRouterHost(Context context) {
        Activity activity = getActivity(context);
        return activity instanceof RouterHost ? (RouterHost) activity : null;
    }

    public static RouterHost getHost(Context context) {
        return getRouterHost(context);
    }

    public static RouterHost findHost(Context context) {
        return getRouterHost(context);
    }

    /** The activity's dialog router, where screens opened over the current one go. */
    public static RouterFragment getRouterFragment(Context context) {
        RouterHost host = getRouterHost(context);
        return host != null ? host.getPrimaryFragment() : null;
    }

    public static RouterFragment routerFragment(Context context) {
        return getRouterFragment(context);
    }

    public static RouterFragment routerOf(Context context) {
        return getRouterFragment(context);
    }

    public static RouterFragment getRouter(Context context) {
        return getRouterFragment(context);
    }

    public static RouterFragment getContainer(Context context) {
        return getRouterFragment(context);
    }

    public static RouterFragment getRouterTarget(Context context) {
        return getRouterFragment(context);
    }

    public static RouterFragment createRouterFragment(Context context) {
        return getRouterFragment(context);
    }

    public static RouterFragment createHotspotMap(Context context) {
        return getRouterFragment(context);
    }

    public static RouterFragment createSignUp(Context context) {
        return getRouterFragment(context);
    }

    /** The router shown on top: the dialog router while it holds a screen, else the main router. */
    public static RouterFragment getTopRouterFragment(Context context) {
        RouterHost host = getRouterHost(context);
        return host != null ? host.getCurrentRouterFragment() : null;
    }

    public static final class Router {
        public void onOpenHome() {
            if (NavBar.current != null) {
                NavBar.current.selectSection(null, NavBar.HelpSection.HOME);
            }
        }

        public void onOpenMyLibrary() {
            if (NavBar.current != null) {
                NavBar.current.selectSection(null, NavBar.HelpSection.MY_LIBRARY);
            }
        }

        public void onOpenNewOrder() {
            if (NavBar.current != null) {
                NavBar.current.selectSection(null, NavBar.HelpSection.LOCAL_STORE);
            }
        }
    }

    /** The static helpers as an object, the way Kotlin callers reach them. */
    public static final class Companion {
        /** The language of the context's configuration (its ISO code, e.g. "en"). */
        public String getLanguage(Context context) {
            return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
        }

        public Activity getActivity(Context context) {
            return FragmentFactory.getActivity(context);
        }

        public Activity findActivity(Context context) {
            return FragmentFactory.getActivity(context);
        }

        public Activity activityFromContext(Context context) {
            return FragmentFactory.getActivity(context);
        }

        public Activity create(Context context) {
            return FragmentFactory.getActivity(context);
        }

        public Activity get(Context context) {
            return FragmentFactory.getActivity(context);
        }

        public RouterHost getRouterHost(Context context) {
            return FragmentFactory.getRouterHost(context);
        }

        public RouterHost findHost(Context context) {
            return FragmentFactory.getRouterHost(context);
        }

        public RouterFragment getRouterFragment(Context context) {
            return FragmentFactory.getRouterFragment(context);
        }
    }
}
