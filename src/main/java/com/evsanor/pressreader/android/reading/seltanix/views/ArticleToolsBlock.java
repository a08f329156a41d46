/*
 * Shows a row of article action icons and routes their clicks to an ArticleToolsListener. Each
 * constructor runs initViews, which pulls dependencies from the app component and inflates the
 * icons. bind then sets the icons' visibility, enabled state and tint from an ActionsConfig, the
 * feature flags and the network state, respaces the visible icons, and subscribes to bookmark and
 * article-event updates. Those subscriptions live in compositeDisposable, which bind clears before
 * resubscribing and onDetachedFromWindow clears on detach. The static onReadClicked and
 * handleListenClick check connectivity or access before calling the listener.
 */
package com.evsanor.pressreader.android.reading.seltanix.views;

import accounts.ActionClickListener2;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import app.article.media.ArticleJson;
import app.content.ResponseMapper;
import app.core.NetworkUtils;
import app.core.ServiceManager;
import app.di2.AppContainer;
import app.download.ActionDispatcher;
import app.issue.Article;
import app.issue.Issue;
import app.seltanix.scroll.ToolsClickListener;
import app.offline.CollectionRepository;
import app.ui3.ArticleActionClickListener;
import app.ui3.ToolbarActionClickListener;

import bookmarks.BookmarkStateConsumer;

import bus.EventBus;

import clicks.FollowClickListener;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;

import config.AppConfiguration;
import config.AppContext;

import device.DeviceUtils;

import events.ArticleEvent;

import handlers.ArticleEventConsumer;

import io.reactivex.internal.functions.Functions;

import textview.presenter.ActionsConfig;

import ui.transitions.FragmentFactory;

public class ArticleToolsBlock extends FrameLayout {
    /** Read (for the class's initialisation) by app.content.ResponseMapper's collections kind. */
    public static int blockCount;


    public static final int DEFAULT_POSITION = 0;

    /**
     * Filled by initViews from the app component's providers; serviceManager supplies the default
     * service that bind and the static click helpers check.
     */
    public ServiceManager serviceManager;
    public AppConfiguration appConfig;
    public CollectionRepository storyRepository;

    public AppContext userSettings;
    private AppContext getUserSettings() {
        return userSettings;
    }

    /**
     * Fetched from AppContainer on every call rather than held in a field; used to request access
     * when a click is not allowed.
     */
    private FragmentFactory getPageController() {
        return AppContainer.getInstance().getPageController();
    }

    /**
     * Set by bind; updateBookmarkIcon dereferences it, so that method and
     * refreshBookmarkAfterLayout must only run after a bind.
     */
    @Nullable
    public Article currentArticle;

    public ImageView shareIcon;
    public ImageView commentIcon;
    public ImageView bookmarkIcon;
    public ImageView fontIcon;
    public ImageView listenIcon;
    public ImageView moreIcon;

    public ViewGroup toolsRoot;

    /**
     * Computed by bind for the current article and null until then; updateBookmarkIcon reads its
     * printing flag.
     */
    public ActionsConfig availability;

    /**
     * Holds the current bind's bookmark lookup and article-event subscription; clear() disposes
     * them yet leaves the container usable for the next bind.
     */
    public io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();

    public ArticleToolsBlock(Context context) {
        super(context);
        initViews();
    }

    public ArticleToolsBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ArticleToolsBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public ArticleToolsBlock(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Inflation must come before the findViewById calls, which would otherwise search a
     * still-empty frame.
     */
    public final void initViews() {
        app.di4.DaggerAppComponent component = AppContainer.getInstance().appComponent;

        storyRepository = component.collectionRepositoryProvider.get();
        appConfig = component.appConfigurationProvider.get();
        userSettings = component.appContextProvider.get();
        serviceManager = component.serviceManagerProvider.get();

        LayoutInflater.from(getContext()).inflate(R.layout.article_tools_block, this);

        toolsRoot = findViewById(R.id.tools_root);

        shareIcon = findViewById(R.id.tools_share_icon);
        commentIcon = findViewById(R.id.tools_comment_icon);
        bookmarkIcon = findViewById(R.id.tools_bookmark_icon);
        fontIcon = findViewById(R.id.tools_font_icon);
        listenIcon = findViewById(R.id.tools_listen_icon);
        moreIcon = findViewById(R.id.tools_more_icon);
    }

    /**
     * Offline, it shows a long toast and stops: hasIssue here only means the device is offline.
     * Online, the listener's onReadClicked runs when ArticleJson allows access for the default
     * service; otherwise the page controller requests access.
     */
    public static void onReadClicked(ArticleToolsBlock block, ArticleToolsListener listener) {
        boolean hasIssue = false;
        if (!NetworkUtils.isOnline()) {
            Context context = block.getContext();
            String message = block.getContext().getString(R.string.error_problem_internet_connection);
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            hasIssue = true;
        }

        if (!hasIssue) {
            Service service = block.serviceManager.getDefaultService();
            if (ArticleJson.isAccessAllowed(service)) {
                listener.onReadClicked();
            } else {
                block.getPageController().requestAccess(block.getContext());
            }
        }
    }

    public static void handleListenClick(ArticleToolsBlock block, Article article, ArticleToolsListener listener) {
        // True when the article has no paper, or its paper has no issue record.
        boolean hasIssue = article.paper == null || (article.paper != null && article.paper.getIssueRecord() == null);
        AppConfiguration appConfiguration = AppContainer.getInstance().getAppConfiguration();
        // Access is requested only when all three hold: no issue record, a tier other than Free,
        // and a default service that requires sign-in; a paperless article on a Free account, for
        // example, still reaches onListenClicked.
        boolean ttsPermissionsError = hasIssue
                && appConfiguration.account.tier != AppConfiguration.Tier.Free && block.serviceManager.getDefaultService().requiresSignIn();
        if (ttsPermissionsError) {
            block.getPageController().requestAccess(block.getContext());
        } else {
            listener.onListenClicked();
        }
    }

    /**
     * True when any one condition holds; false only when copying is on, comments and bookmarks are
     * both enabled, the article is restricted and TTS is unavailable on the device.
     */
    public static boolean isListenAllowed(Article article, ActionsConfig copyAvailabilityConfig, AppConfiguration appConfiguration) {
        return !copyAvailabilityConfig.copying || !appConfiguration.features.commentsEnabled || !appConfiguration.features.commentsEnabled || !article.isRestricted() || !appConfiguration.features.bookmarksEnabled || DeviceUtils.isTtsAvailable();
    }

    /**
     * An article with legacy text or ids gets the filled icon in the main green; otherwise the
     * outline icon is white when printing is allowed and the device is online, grey when not.
     */
    public final void updateBookmarkIcon() {
        boolean online = NetworkUtils.isOnline();
        if (currentArticle.legacyText != null || currentArticle.hasIds()) {
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark_filled);

            bookmarkIcon.setColorFilter(androidx.core.content.ContextCompat.getColor(getContext(), R.color.pressreader_main_green));
        } else {
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
            tintIcon(availability.printing && online, bookmarkIcon);
        }
    }

    /**
     * bind changes icon visibilities just before calling this, which can start toolsRoot's layout
     * transition; the icon update then waits for that transition to finish.
     */
    public final void refreshBookmarkAfterLayout() {
        final LayoutTransition toolsRootTransition = toolsRoot.getLayoutTransition();
        if (toolsRootTransition != null && toolsRootTransition.isRunning()) {
            toolsRootTransition.addTransitionListener(new LayoutTransition.TransitionListener() {
                @Override
                public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                    // nothing
                }

                @Override
                public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                    // endTransition fires once per animated view, so waiting until the transition
                    // reports not running updates the icon once, after the last view; removing the
                    // listener keeps later transitions from calling it again.
                    if (transition != null && !transition.isRunning()) {
                        transition.removeTransitionListener(this);
                        updateBookmarkIcon();
                    }
                }
            });
        } else {
            updateBookmarkIcon();
        }
    }

    public final void tintIcon(boolean enabled, ImageView imageView) {
        @ColorInt int tint;
        if (enabled) {

            tint = androidx.core.content.ContextCompat.getColor(getContext(), R.color.white);
        } else {

            tint = androidx.core.content.ContextCompat.getColor(getContext(), R.color.grey_1);
        }

        imageView.setColorFilter(tint);
    }

    /** The article pager's name of bind. */
    public final void setup(Article model, boolean legacyEpub, ArticleToolsListener listener) {
        bind(model, legacyEpub, listener);
    }

    /**
     * Each call recomputes availability, rewires the click listeners of all six icons, rebuilds
     * the spacing and replaces the subscriptions, so one block can be rebound to another article.
     */
    public final void bind(Article model, boolean legacyEpub, ArticleToolsListener listener) {
        this.currentArticle = model;
        Service service = serviceManager.getDefaultService();
        Issue paper = model.paper;

        // With a paper, availability comes from its issue record; a paperless article derives it
        // from the service and the article itself.
        if (paper != null) {
            availability = ActionsConfig.fromArticle(paper.getIssueRecord(), service);
        } else {
            this.availability = ActionsConfig.forArticle(service, model);
        }

        final boolean online = NetworkUtils.isOnline();

        // Share shows only when copying is allowed, and is enabled and white only while online.
        shareIcon.setVisibility(availability.copying ? VISIBLE : GONE);
        shareIcon.setEnabled(online);

        tintIcon(online, shareIcon);

        shareIcon.setOnClickListener(new ActionClickListener2(this, listener, 4));

        if (!appConfig.features.commentsEnabled) {
            commentIcon.setVisibility(GONE);
        } else {
            commentIcon.setVisibility(model.isRestricted() ? VISIBLE : GONE);
            commentIcon.setEnabled(online);
        }

        // The tint is set even when the icon is hidden: white when the article is restricted and
        // online, or whenever the user's commenting setting is on.
        tintIcon(model.isRestricted() && online || getUserSettings().isCommentingEnabled(), commentIcon);
        commentIcon.setOnClickListener(new ToolbarActionClickListener(listener, 8));

        // Hidden when the bookmark feature is off or printing is not allowed; in the visible
        // branch printing is already true, so enabled reduces to online.
        if (!appConfig.features.bookmarksEnabled || !availability.printing) {
            bookmarkIcon.setVisibility(GONE);
        } else {
            bookmarkIcon.setVisibility(VISIBLE);
            bookmarkIcon.setEnabled(availability.printing && online);
        }

        // Same rule as updateBookmarkIcon's outline branch; the later refreshBookmarkAfterLayout
        // may replace it with the filled green icon.
        tintIcon(availability.printing && online, bookmarkIcon);
        bookmarkIcon.setOnClickListener(v -> listener.onBookmarkClicked());

        fontIcon.setOnClickListener(new FollowClickListener(this, 6));

        // When radio listening is allowed but isListenAllowed fails, the icon hides and that
        // option counts toward showing the more icon instead.
        boolean listenAllowed = isListenAllowed(model, availability, appConfig);
        listenIcon.setVisibility(availability.radioListening && listenAllowed ? VISIBLE : GONE);
        listenIcon.setOnClickListener(new ToolsClickListener(this, model, listener));

        moreIcon.setOnClickListener(new ArticleActionClickListener(listener, 5));

        // Counts the actions the more icon could offer; with none it hides. For example,
        // legacyEpub true with pageViewing, textViewing, translation and radioListening all false
        // gives 0 and hides it, while legacyEpub false alone gives 1 and shows it.
        int allowedMoreButtonsCount = 0;
        ActionsConfig c = availability;
        allowedMoreButtonsCount += c.pageViewing ? 1 : 0;
        allowedMoreButtonsCount += c.textViewing ? 1 : 0;
        allowedMoreButtonsCount += c.translation ? 1 : 0 ;
        allowedMoreButtonsCount += c.radioListening && !listenAllowed ? 1 : 0;
        allowedMoreButtonsCount += !legacyEpub ? 1 : 0;

        if (allowedMoreButtonsCount == 0) {
            moreIcon.setVisibility(GONE);
        } else {
            moreIcon.setVisibility(VISIBLE);
        }

        // Rebuild the flexible spaces so the visible icons are spread evenly
        LinearLayout linearLayout = (LinearLayout) getChildAt(0);
        // The index advances only when a child is kept, because removing one shifts the next child
        // into the same index.
        for (int i = 0; i < linearLayout.getChildCount(); ) {
            View child = linearLayout.getChildAt(i);
            if (child instanceof Space) {
                linearLayout.removeViewAt(i);
            } else {
                i++;
            }
        }

        // Zero width with weight 1 gives each space an equal share of the free width; this one
        // leads the row.
        View space1 = new Space(getContext());
        space1.setLayoutParams(new LinearLayout.LayoutParams(0, 1, 1));
        linearLayout.addView(space1, 0);

        // Starting after the leading space, each visible child gets a space right after it and ++i
        // steps past that new space; hidden icons get none, so they add no gap. [share, comment
        // gone, bookmark] becomes [space, share, space, comment, bookmark, space].
        for (int i = 1; i < linearLayout.getChildCount(); ++i) {
            View child = linearLayout.getChildAt(i);
            if (child.getVisibility() != VISIBLE) continue;
            View space = new Space(getContext());
            space.setLayoutParams(new LinearLayout.LayoutParams(0, 1, 1));
            linearLayout.addView(space, ++i);
        }

        // Runs after the visibility changes above, so a layout transition they started is already
        // running when it is checked.
        refreshBookmarkAfterLayout();

        // Drops the previous article's subscriptions so their results cannot reach this block
        // after it is rebound.
        compositeDisposable.clear();

        // Articles with ids already show the filled icon, so only the others look the bookmark up:
        // the repository result is observed on the main thread, mapped by ResponseMapper.INSTANCE
        // and passed to BookmarkStateConsumer, with errors going to RxJava's default error
        // consumer.
        if (!model.hasIds()) {
            io.reactivex.Single bookmarkSource = storyRepository.getBookmark(serviceManager.getDefaultService(), currentArticle.getArticleId()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            io.reactivex.Single bookmarkState = new io.reactivex.internal.operators.single.SingleMap<>(bookmarkSource, ResponseMapper.INSTANCE);
            io.reactivex.internal.observers.ConsumerSingleObserver bookmarkObserver = new io.reactivex.internal.observers.ConsumerSingleObserver<>(new BookmarkStateConsumer(this, 9), Functions.ERROR_CONSUMER);
            bookmarkState.subscribe(bookmarkObserver);
            compositeDisposable.add(bookmarkObserver);
        }

        // Bus events are observed on the main thread and reach ArticleEventConsumer only when the
        // ActionDispatcher predicate built from this model passes.
        io.reactivex.Observable articleEvents = EventBus.instance.listen(ArticleEvent.class).toObservable().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        compositeDisposable.add(new io.reactivex.internal.operators.observable.ObservableFilter<>(articleEvents, new ActionDispatcher(model, 3))
            .subscribe(new ArticleEventConsumer(this, 9)));

    }

    /**
     * The block's buttons report here. A listener overrides either the block's names (onReadClicked
     * ...) or the article pager's (onBookmarkClick ...): the block's names fall through to the pager's.
     */
    public interface ArticleToolsListener {
        /** The share icon's click (ActionClickListener2 kind 4) under the pager's name. */
        default void onReadClicked() { onShareClick(); }

        default void onCommentClicked() { onCommentsClick(); }

        default void onBookmarkClicked() { onBookmarkClick(); }

        default void onShareClicked(View v) { onShareClick(); }

        /**
         * No pager-side name backs this one, so unless a listener overrides it the listen click
         * does nothing.
         */
        default void onListenClicked() {}

        default void onBookmarkClick() {}

        default void onCommentsClick() {}

        default void onMoreClick(View anchor) {}

        /** The more icon's click (ArticleActionClickListener kind 5) under the pager's name: its menu opens at the icon. */
        default void onBookmarkClick(View anchor) { onMoreClick(anchor); }

        default void onShareClick() {}

        default void onTranslateClick() {}
    }

    /**
     * Clearing on detach stops the bus and bookmark callbacks from touching a view that has left
     * the window; a later bind subscribes again.
     */
    @Override
    public final void onDetachedFromWindow() {
        compositeDisposable.clear();
        super.onDetachedFromWindow();
    }
}
