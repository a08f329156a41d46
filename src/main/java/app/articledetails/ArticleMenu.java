/*
 * Popup window that builds and shows the action menu for an article or a page set, and also hosts
 * an article's comments thread. buildMenu picks FeedSection rows from the ActionsConfig flags, the
 * caller's show arguments and network state. It starts background loads of collections and vote
 * counts into the shared subscriptions, then shows either a ListView of rows or a page-set context
 * view. Share and save-to-collection act at once, or, when sign-in is needed, queue a retry in
 * pendingActions and open the login screen. The bus subscription made in the constructor stays
 * open until destroy disposes it.
 */
package app.articledetails;

import accounts.TaskHandler;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;

import app.article.media.ArticleJson;
import app.callbacks3.CollectionsConsumer;
import app.content.VotesMapper;
import app.core.NetworkUtils;
import app.core.ReachabilityMonitor;
import app.di2.AppContainer;
import app.download.ActionConsumer;
import app.fetch.ItemClickHandler;
import app.issue.Article;
import app.issue.Issue;
import app.offline.CollectionRepository;
import app.share.ShareHelper;
import app.ui.BasePopupWindow;
import app.util.CommonHelpers;

import bus.EventBus;

import collections.CollectionDialog;


import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.reading.seltanix.comments.CommentsThreadView;
import com.evsanor.pressreader.android.view.CreatePageSetContextView;

import common.ClickAction;
import config.AppConfiguration;
import device.DeviceUtils;
import events.ServicePair;
import listen.ListenClickListener;
import listeners.SwipeRefreshListener;
import menu.CollectionMenuItem;
import menu.FeedSection;
import app.feed.FeedSectionAdapter;
import menuactions.CollectionsZipper;
import menuactions.PageViewClickListener;
import menuactions.TextViewClickListener;
import model.BookmarkCollection;
import comments.Comment;
import model.PageSet;
import pagesets.PageSetSaveHandler;
import pending.PendingActions;
import retry.SaveToCollectionRetry;
import settings.SettingsHelper;
import textview.presenter.ActionsConfig;
import textview.presenter.TextViewPresenter;
import translate.TranslateClickListener;
import ui.transitions.FragmentFactory;
import ui.transitions.RouterHost;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class ArticleMenu extends BasePopupWindow
        implements TextViewPresenter, ReachabilityMonitor.ServicesListener {
    /**
     * Flag value meaning no menu flags; refreshActions passes a literal 0 with the same meaning.
     */
    public static final int NO_FLAGS = 0;

    /**
     * Holds actions queued by handleShare and saveToCollection to run again after sign-in;
     * onActivityResult removes an entry when sign-in is cancelled.
     */
    public final PendingActions pendingActions = new PendingActions(2);

    /**
     * Service passed to collection loads, comments, share, vote and read-later requests.
     */
    public Service service;
    /**
     * Decides which rows buildMenu offers; it is never null after construction, because a missing
     * config is replaced with one built from the service.
     */
    public ActionsConfig menuOptions;
    /**
     * Issue used when no article supplies one: the share target in handleShare and the section for
     * page-set views and saves.
     */
    public Issue fallbackSection;
    /**
     * Set by attachView; when non-null, buildMenu places the popup at this view's screen position
     * instead of at the given x and y.
     */
    public View anchor;
    /**
     * Receives settings and comment-count callbacks; it is set by setFooter and cleared by
     * destroy.
     */
    public SettingsHelper menuActions;

    /**
     * Context with the app theme applied, used for resources and strings, for new views and to
     * find the hosting Activity.
     */
    public final androidx.appcompat.view.ContextThemeWrapper themedContext;

    /**
     * Source of the article's collections and of the user's collections.
     */
    public CollectionRepository preferences;
    public AppConfiguration userSession;
    /**
     * Collections last filled by updateCollections; saveToCollection uses their ids as the
     * preselection when the page set has none.
     */
    public ArrayList<BookmarkCollection> items;
    /**
     * Save-to-collection row of the most recently built menu.
     */
    public CollectionMenuItem collectionItem;
    /**
     * Passed to the article CollectionDialog and to PageSetSaveHandler.
     */
    public JsonElement extras;

    /**
     * Built from the date_format_2 string resource in the device's default locale.
     */
    public SimpleDateFormat dateFormat;
    /**
     * Holds the collection loads, vote requests and read-later calls this menu starts.
     */
    public io.reactivex.disposables.CompositeDisposable subscriptions;
    /**
     * Bus subscription for ServicePair events; destroy disposes it.
     */
    private io.reactivex.disposables.Disposable servicesSubscription;
    public ViewMode host;

    /** The article whose actions show() offers (the one showArticle last showed), the screen mode it is shown in and who hears the chosen entry. */
    public Article article;
    public ViewMode viewMode;
    public app.articleactions.ActionMenu.OnItemSelectedListener listener;

    /** Shows the actions (comments thread) of the article set on this menu. */
    public void show() {
        showActionsFor(article, null);
    }

    /**
     * Collection repository and configuration come from the app's dependency container. The
     * popup's own context and themedContext are separate wrappers of the caller's context, both
     * using the same theme.
     */
    public ArticleMenu(final Context context,
                       ViewMode host,
                       Issue fallbackSection,
                       Service service,
                       @Nullable ActionsConfig menuOptions) {
        super(new androidx.appcompat.view.ContextThemeWrapper(context, R.style.Theme_Pressreader));
        app.di4.DaggerAppComponent component = AppContainer.getInstance().appComponent;
        preferences = component.collectionRepositoryProvider.get();
        userSession = component.appConfigurationProvider.get();
        this.menuOptions = menuOptions != null ? menuOptions : new ActionsConfig(service);

        this.service = service;
        themedContext = new androidx.appcompat.view.ContextThemeWrapper(context, R.style.Theme_Pressreader);
        this.fallbackSection = fallbackSection;
        dateFormat = new SimpleDateFormat(themedContext.getString(R.string.date_format_2), Locale.getDefault());
        this.host = host;
        subscriptions = new io.reactivex.disposables.CompositeDisposable();

        // Focusable and outside-touchable, so a touch outside the popup closes it and
        // PopupDismissListener then runs.
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        setOnDismissListener(new PopupDismissListener(this));

        // ServicePair events are delivered on the Android main thread to a callback bound to this
        // menu.
        servicesSubscription = EventBus.INSTANCE.listen(ServicePair.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new com.evsanor.pressreader.android.core.analytics.customprofiles.LibraryCallbackDispatcher(this, 4));
    }

    @Override
    public void showArticle(final Article article, final PageSet pageSet, int x, int y, final int menuFlags) {
        this.article = article;
        buildMenu(article, pageSet, true, false, true, x, y,
                menuFlags, true, article != null, article != null && article.paper != null);
    }

    /**
     * Returns the ids of the given collections as a set sized to the input count. Duplicate ids
     * collapse to one entry and empty input gives an empty set.
     */
    public Set<String> collectIds(Collection<BookmarkCollection> groups) {
        Set<String> idTags = new HashSet<>(groups.size());
        for (BookmarkCollection item : groups) {
            idTags.add(item.id);
        }
        return idTags;
    }

    @Override
    public void shareArticle(Article article, String articleTitle) {
        // Replaces the popup content with a new comments thread view in the light theme.
        // loadComments is called after the popup is shown, and the opening is then reported to the
        // tracker.
        CommentsThreadView view = new CommentsThreadView(
                new androidx.appcompat.view.ContextThemeWrapper(themedContext, R.style.Theme_Pressreader_Light_DarkActionBar), null);
        setContentView(view);
        view.setListener(new CommentsThreadView.CommentsThreadListener() {
            @Override
            public void showLoginPrompt() {
                AppContainer.getInstance().getPreferenceManager().showLogin(themedContext);
            }

            @Override
            public void onArticleUpdated(Article article) {
                menuActions.onCommentsCountChanged(article.getPublishedTitle(), article.count);
            }

            @Override
            public void dismiss() {
                ArticleMenu.this.dismiss();
            }
        });

        // Tablets get a centred popup sized by computeWidth with a height that wraps its content;
        // phones get a popup that fills the screen.
        if (DeviceUtils.isTablet()) {
            setWidth(computeWidth());
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // The Activity's content root is the anchor, and the popup is centred over it with no
        // offset.
        View anchorView = FragmentFactory.getActivity(themedContext).findViewById(android.R.id.content);
        showAtLocation(anchorView, Gravity.CENTER, 0, 0);

        view.loadComments(service, article, null);
        AppContainer.getInstance().trackerProvider.trackCommentsOpened(FragmentFactory.getActivity(themedContext), article);
    }

    /**
     * Width for tablet comment popups: 700dp converted to pixels and capped by the screen's
     * shorter side. Example: density 2 on a 1200x1920 screen gives min(1400, 1200) = 1200 px; the
     * cast truncates any fraction.
     */
    public int computeWidth() {
        int width;
        Point point = DeviceUtils.getScreenSize(themedContext);
        int maxWidthPx = Math.min(point.x, point.y);
        final int maxWidthDp = 700;
        width = Math.min((int) (maxWidthDp * DeviceUtils.density), maxWidthPx);
        return width;
    }

    @Override
    public void showActionsFor(Article article, Comment comment) {
        CommentsThreadView view = new CommentsThreadView(
                new androidx.appcompat.view.ContextThemeWrapper(themedContext, R.style.Theme_Pressreader_Light_DarkActionBar), null);
        setContentView(view);
        view.setListener(new CommentsThreadView.CommentsThreadListener() {
            @Override
            public void showLoginPrompt() {
                AppContainer.getInstance().getPreferenceManager().showLogin(themedContext);
            }

            @Override
            public void onArticleUpdated(Article article) {
                menuActions.onCommentsCountChanged(article.getPublishedTitle(), article.count);
            }

            @Override
            public void dismiss() {
                ArticleMenu.this.dismiss();
            }
        });

        if (DeviceUtils.isTablet()) {
            setWidth(computeWidth());
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }

        View anchorView = FragmentFactory.getActivity(themedContext).findViewById(android.R.id.content);
        showAtLocation(anchorView, Gravity.CENTER, 0, 0);

        Service threadService = view.service = service;
        view.article = article;
        // The adapter's listener is copied only when an adapter already exists.
        if (view.adapter != null) view.adapter.listener = view.listener;
        io.reactivex.disposables.CompositeDisposable viewSubscriptions = view.disposables;
        io.reactivex.Single thread = view.presenter.getCommentThread(threadService, article).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        // Success goes to a callback holding the view and the given comment, which may be null as
        // in show(); errors go to a separate callback holding the view.
        com.evsanor.pressreader.android.newspaperview.CommentsLoadedCallback onLoaded =
                new com.evsanor.pressreader.android.newspaperview.CommentsLoadedCallback(view, comment, 3);
        com.evsanor.pressreader.android.core.analytics.customprofiles.CommentsErrorCallback onError =
                new com.evsanor.pressreader.android.core.analytics.customprofiles.CommentsErrorCallback(view, 4);
        io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(onLoaded, onError);
        thread.subscribe(observer);
        // The observer goes into the view's disposables, so disposing them cancels the pending
        // thread request.
        viewSubscriptions.add(observer);
    }

    public void updateCollections(JsonArray menuItems, JsonElement customCollections) {
        // customCollections must be a JSON array of objects with string id and name fields; any
        // other shape throws.
        JsonArray cc = customCollections.getAsJsonArray();
        Map<String, String> ccMap = new HashMap<>();
        for (int ii = 0; ii < cc.size(); ++ii) {
            JsonObject item = cc.get(ii).getAsJsonObject();
            // A repeated id keeps the last name read.
            ccMap.put(item.get("id").getAsString(), item.get("name").getAsString());
        }

        // An existing list is reused, so any holder of items sees it cleared and refilled.
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }

        for (int i = 0; i < menuItems.size(); ++i) {
            BookmarkCollection menuItem = new BookmarkCollection(menuItems.get(i).getAsJsonObject());
            // An id missing from customCollections gets a null name. Example: custom
            // [{id:a,name:Work}] with menu items a and b gives the names Work and null.
            menuItem.name = ccMap.get(menuItem.id);
            items.add(menuItem);
        }
    }

    /**
     * Shares the page set or the article, or asks the user to sign in first.
     */
    public void handleShare(ClickAction item) {
        // The ClickAction carries the article in first, the page set in second and the flag set in
        // third.
        PageSet pageSet = (PageSet) item.second;
        Article article = (Article) item.first;
        Set<Integer> flags = (Set<Integer>) item.third;
        // A page set belonging to a registered user is shared as a page set. Otherwise, when
        // shouldTrackArticle allows it, the article is shared with its paper, or with
        // fallbackSection when there is no article.
        if (pageSet != null && pageSet.service != null && pageSet.service.isRegisteredUser()) {
            ShareHelper.bookmarkPageSet(FragmentFactory.getActivity(themedContext), pageSet);
        } else if (ArticleJson.shouldTrackArticle(service)) {
            Issue issue = article != null ? article.paper : fallbackSection;
            ShareHelper.bookmarkIssue(FragmentFactory.getActivity(themedContext), service, article, issue, flags);
        } else {
            // Otherwise the same share is queued to run again, and the login screen opens.
            pendingActions.enqueue(() -> handleShare(item));
            AppContainer.getInstance().getPreferenceManager().showLogin(themedContext);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 20004 is the sign-in request
        if (requestCode == 20004) {
            // Result code 0 is Activity.RESULT_CANCELED; it drops the entry keyed by
            // ServicePair.class from the pending-actions map.
            if (resultCode == 0) {
                ((Map) pendingActions.actions).remove(ServicePair.class);
            }
        }
    }

    /**
     * Adds rows in a fixed order: page view, text view, translate, comments, save to collection,
     * listen, share, copy, font size, vote, settings. Each row is gated by its ActionsConfig flag,
     * and usually also by a show argument or a non-null article, before the menu is shown.
     */
    public void buildMenu(final Article article, final PageSet pageSet,
                          boolean showListen, boolean showSettings,
                          boolean showShare, int x, int y,
                          final int menuFlags,
                          boolean allowCollections, boolean showFontSize,
                          boolean showTranslate) {

        Activity parentActivity = FragmentFactory.getActivity(themedContext);
        // Nothing is built when the hosting Activity is missing or finishing.
        if (parentActivity == null || parentActivity.isFinishing()) {
            return;
        }

        final Resources resources = themedContext.getResources();

        final ArrayList<FeedSection> itemList = new ArrayList<>();

        // With an article, collections load in the background. Online, the article's collections
        // and the user's collections are zipped and a callback gets the row list and resources on
        // the main thread. Offline, only the cached collections load, and only when the cache
        // exists.
        if (article != null) {
            if (NetworkUtils.isConnected()) {
                io.reactivex.Single collections = io.reactivex.Single.zip(preferences.loadArticleCollections(service, article.getPublishedTitle()),
                        preferences.loadCollections(service),
                        new CollectionsZipper(this));
                io.reactivex.Completable completable = new io.reactivex.internal.operators.completable.CompletableFromSingle<>(collections).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                io.reactivex.internal.observers.CallbackCompletableObserver observer = new io.reactivex.internal.observers.CallbackCompletableObserver(new CampaignGiftHolder(this, article, itemList, resources));
                completable.subscribe(observer);
                subscriptions.add(observer);
            } else if (CollectionRepository.isCached("collections_cache", 0L)) {
                io.reactivex.Single collections = preferences.loadCollections(service);
                io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(new CollectionsConsumer(this, 6), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING);
                collections.subscribe(observer);
                subscriptions.add(observer);
            }
        }

        if (menuOptions.instapaperSharing && article != null) {
            FeedSection pageViewItem = new FeedSection(0, R.drawable.ic_pageview,
                    resources.getString(R.string.page_view), null, new PageViewClickListener(this, article));
            // Offline, page view stays enabled only if the issue is found locally.
            pageViewItem.enabled = NetworkUtils.isConnected() || (article.paper != null && AppContainer.getInstance().getAccountService().findIssue(article.paper.getIssueId()) != null);
            itemList.add(pageViewItem);
        }

        if (menuOptions.evernoteSharing && article != null) {
            FeedSection textViewItem = new FeedSection(0, R.drawable.ic_textview,
                    resources.getString(R.string.text_view), null, new TextViewClickListener(this, article));
            itemList.add(textViewItem);
        }

        if (menuOptions.translation && showTranslate) {
            FeedSection translateItem = new FeedSection(0, R.drawable.ic_translate_black_24dp,
                    themedContext.getString(R.string.translate), null, new TranslateClickListener(this, article));
            translateItem.requiresConnection = true;
            translateItem.enabled = NetworkUtils.isConnected();
            itemList.add(translateItem);
        }

        if (menuOptions.comments && article != null) {
            FeedSection commentsItem = new FeedSection(0, R.drawable.ic_comment,
                    resources.getString(R.string.comments), null, new LinkItem(this, article));
            commentsItem.requiresConnection = true;
            // Comments are enabled only when the article is restricted and the device is online.
            commentsItem.enabled = article.isRestricted() && NetworkUtils.isConnected();
            itemList.add(commentsItem);
        }

        // Save to collection needs both the printing flag and an article.
        boolean collectionAccess = false;
        if (menuOptions.printing) {
            if (article != null) {
                collectionAccess = true;
            }
        }

        if (collectionAccess) {
            String label = resources.getString(R.string.save_to_collection);
            // The flags travel with the click in a CollectionIdSet, and the click dismisses the
            // popup before starting the save flow.
            collectionItem = new CollectionMenuItem(label, "", new ClickAction(article, pageSet, new CollectionIdSet(menuFlags)) {
                @Override
                public void onClick() {
                    ArticleMenu.this.dismiss();
                    ArticleMenu.this.saveToCollectionAndDismiss((Article) first, (Set<Integer>) third, (PageSet) second);
                }
            });
            // The row is checked when the article already has collection ids.
            collectionItem.setChecked(article.hasIds());
            collectionItem.requiresConnection = true;
            collectionItem.enabled = NetworkUtils.isConnected();
            itemList.add(collectionItem);
        }

        if (menuOptions.radioListening && showListen) {
            FeedSection listenItem = new FeedSection(0, R.drawable.ic_volume_up_black_24dp,
                    resources.getString(R.string.btn_listen), null, new ListenClickListener(this, article));
            // When offline reading is available, the listen row neither requires a connection nor
            // goes disabled offline.
            listenItem.requiresConnection = !AppContainer.getInstance().getServerConfig().isOfflineAvailable();
            listenItem.enabled = NetworkUtils.isConnected() || AppContainer.getInstance().getServerConfig().isOfflineAvailable();
            itemList.add(listenItem);
        }

        boolean shareAccess = false;
        // Share is offered with an article, or without one when page sets are enabled.
        if (menuOptions.copying && showShare) {
            if (article != null || userSession.bookmarks.pageSetsEnabled) {
                shareAccess = true;
            }
        }

        if (shareAccess) {
            // The ClickAction itself is passed to handleShare, which reads the article, page set
            // and flags back out of it.
            FeedSection shareItem = new FeedSection(R.drawable.ic_share_black_24dp, resources.getString(R.string.btn_share), new ClickAction(article, pageSet, new ShareIdSet(menuFlags)) {
                @Override
                public void onClick() {
                    ArticleMenu.this.dismiss();
                    ArticleMenu.this.handleShare(this);
                }
            }
            );
            shareItem.requiresConnection = true;
            shareItem.enabled = NetworkUtils.isConnected();
            itemList.add(shareItem);
        }

        if (menuOptions.pageViewing && article != null) {
            itemList.add(new FeedSection(0, R.drawable.ic_copy,
                    resources.getString(R.string.menu_copy), null, new SwipeRefreshListener(this, article)));
        }

        if (menuOptions.voteDisabled && showFontSize) {
            itemList.add(new FeedSection(0, R.drawable.am_font,
                    resources.getString(R.string.btn_font_size), null, new TaskHandler(this, 3)));
        }

        // Inline vote control
        if (article != null && menuOptions.textViewing) {
            itemList.add(new ArticleVoteItem(article));
        }

        if (showSettings) {
            itemList.add(new FeedSection(0, R.drawable.ic_settings_black_24dp,
                    resources.getString(R.string.main_settings), null, () -> { dismiss(); menuActions.openSettings(); }));
        }

        // The Activity is checked again before showing. A menu with no rows is still shown when
        // printing and page sets are enabled.
        Activity currentActivity = FragmentFactory.getActivity(themedContext);
        if (currentActivity != null && !currentActivity.isFinishing()
                && (!itemList.isEmpty() || menuOptions.printing && userSession.bookmarks.pageSetsEnabled)) {
            // When the only row is settings, no popup is shown and settings open directly.
            // Example: no article, showSettings true and no other row passing its gate gives a
            // single settings row.
            if (itemList.size() == 1 && itemList.get(0).iconRes == R.drawable.ic_settings_black_24dp) {
                menuActions.openSettings();
            } else {
                // With no article and page sets enabled, the page-set context view is shown. It
                // allows collections only when the caller allows them and collections are enabled.
                if (article == null && menuOptions.printing && userSession.bookmarks.pageSetsEnabled) {
                    setContentView(new CreatePageSetContextView(themedContext, itemList, fallbackSection, menuFlags, pageSet, new PageSetContextListener(this), service, allowCollections && userSession.bookmarks.collectionsEnabled));
                } else {
                    ListView view = new ListView(themedContext);
                    view.setContentDescription(themedContext.getString(R.string.text_view_feed_tools_more_list_view_content_description));
                    view.setAdapter(new FeedSectionAdapter(themedContext, itemList));
                    setContentView(view);
                }

                // The popup is 320dp wide; example: density 3 gives 960 px.
                int preferredWidth = (int) (320 * DeviceUtils.density);
                setWidth(preferredWidth);
                setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                // With an anchor, the popup's top-start corner goes at the anchor's screen
                // position. Otherwise it is centred horizontally on x with its top at y. Example:
                // x = 500 with a 960 px width gives a left edge at 20.
                if (anchor != null) {
                    int[] windowCoords = new int[2];
                    anchor.getLocationOnScreen(windowCoords);
                    showAtLocation(anchor, GravityCompat.START | Gravity.TOP, windowCoords[0], windowCoords[1]);
                } else {
                    View anchorView = FragmentFactory.getActivity(themedContext).findViewById(android.R.id.content);
                    showAtLocation(anchorView, 0, x - preferredWidth / 2, y);
                }
            }
        }

        // Online, vote counts are requested from social/get with the published title as id, mapped
        // to counts and passed to an ActionConsumer keyed by that title. The final subscriber does
        // nothing with either result or error.
        if (article != null && NetworkUtils.isConnected()) {
            String articleTitle = article.getPublishedTitle();
            ApiRequest request = new ApiRequest(service, "social/get");
            request.addParam("id", articleTitle);
            io.reactivex.Single response = request.execute();
            io.reactivex.internal.operators.single.SingleMap votes = new io.reactivex.internal.operators.single.SingleMap<>(response, VotesMapper.voteCountMapper);
            subscriptions.add(new io.reactivex.internal.operators.single.SingleDoOnSuccess<>(votes, new ActionConsumer(articleTitle, 1)).subscribe(result -> { }, error -> { }));
        }
    }

    @Override
    public void accept(List model) throws Exception {
        List<String> cc = (List<String>) model;
    }

    public void saveToCollectionAndDismiss(Article article, Set<Integer> menuFlags, PageSet pageSet) {
        // TRUE means that, when sign-in is needed, the login screen is opened for a result.
        saveToCollection(article, menuFlags, pageSet, Boolean.TRUE);
    }

    public void saveToCollection(Article article, Set<Integer> menuFlags, PageSet pageSet, Boolean dismissPreferences) {
        Service pageSetService;
        // Sign-in is needed when there is no page set of a registered user and the service is
        // neither restricted nor allowed by shouldTrackArticle. In that case a retry is queued
        // and, if dismissPreferences is set, login opens with request code 20004, which
        // onActivityResult handles. dismissPreferences is unboxed, so it must not be null.
        if ((pageSet == null || (pageSetService = pageSet.service) == null || !pageSetService.isRegisteredUser())
                && (!CommonHelpers.isServiceRestricted(service) && !ArticleJson.shouldTrackArticle(service))) {
            pendingActions.enqueue(new SaveToCollectionRetry(this, article, menuFlags, pageSet, 1));

            if (dismissPreferences) {
                FragmentFactory prefman = AppContainer.getInstance().getPreferenceManager();
                RouterHost routerHost = FragmentFactory.hostLookup.findHost(themedContext);
                prefman.openLoginForResult(routerHost != null ? routerHost.getPrimaryFragment() : null, null, 20004);
            }
            return;
        }
        // With collections enabled a CollectionDialog opens; otherwise an article is added to read
        // later, and a page set without an article leads to no action.
        if (userSession.bookmarks.collectionsEnabled) {
            // The preselection comes from the page set's collections, else from items; if neither
            // exists it stays null.
            Set<String> promotionTags = null;
            Set<BookmarkCollection> pageSetCollections;
            if (pageSet != null && (pageSetCollections = pageSet.collections) != null) {
                promotionTags = collectIds(pageSetCollections);
            } else if (items != null) {
                promotionTags = collectIds(items);
            }
            Dialog dialog;
            // For an article, the dialog gets the article's own ids. For a page set, it gets the
            // preselection plus a save handler with a copy of the flags.
            if (article != null) {
                dialog = new CollectionDialog(themedContext, service, extras, article.ids, article);
            } else {
                CollectionDialog collectionDialog = new CollectionDialog(themedContext, service, promotionTags);
                collectionDialog.saveHandler = new PageSetSaveHandler(service, fallbackSection, new HashSet<>(menuFlags), pageSet, extras, promotionTags);
                dialog = collectionDialog;
            }
            dialog.show();
        } else if (article != null) {
            subscriptions.add(CommonHelpers.addToReadLater(service, article,
                    new ReportAction(article)).subscribe());
        }
    }

    @Override
    public void showMessage(String text) {
        // Always throws a RuntimeException, so callers must not route messages to this presenter.
        throw new RuntimeException("User Html based SmartPopup implementation");
    }

    @Override
    public void setFooter(SettingsHelper w) {
        menuActions = w;
    }

    @Override
    public void destroy() {
        // Clears the settings callback and disposes the bus subscription if one exists.
        menuActions = null;
        if (servicesSubscription != null) {
            servicesSubscription.dispose();
        }
    }

    @Override
    public ActionsConfig getActionsConfig() {
        return menuOptions;
    }

    @Override
    public void attachView(View anchorView) {
        // Anchor used by later buildMenu calls to position the popup.
        anchor = anchorView;
    }

    @Override
    public void refreshActions() {
        // With no article, only the font-size row can appear, placed at 0,0 unless an anchor is
        // set. When printing and page sets are enabled, the page-set context view is shown instead
        // of a list.
        buildMenu(null, null, false, false, false, 0, 0,
                0, false, true, false);
    }

    @Override
    public void setActionsVisible(int x, int y, int menuFlags,
                                  boolean showSettings, boolean showShare, boolean allowCollections) {
        // Builds a menu with no article. Listen, settings and share may appear as the caller asks,
        // while font size and translate are always off.
        buildMenu(null, null, true, showSettings, showShare,
                x, y, menuFlags, allowCollections, false, false);
    }

    @Override
    public void hideActions() {
    }

    /**
     * Menu row that inflates the vote-control layout in place of an icon and label; its clicks go
     * to an ItemClickHandler for the article.
     */
    public final class ArticleVoteItem extends FeedSection {
        /** The menu the row is in (its subscriptions hold the row's vote requests). */
        public final ArticleMenu articleMenu = ArticleMenu.this;

        public ArticleVoteItem(Article article) {
            kind = 0;
            layoutRes = R.layout.article_vote_control;
            clickHandler = new ItemClickHandler(this, article);
        }
    }
}
