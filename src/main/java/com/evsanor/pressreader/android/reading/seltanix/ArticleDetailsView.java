package com.evsanor.pressreader.android.reading.seltanix;

import accounts.ViewClickListener;
import actions.PaywallClickListener;
import app.ads2.AdPlacement;
import app.ads2.AdUnit;
import app.ads2.AdsRepository;
import app.ads2.ActionDispatcher;
import advertising.AdvertisementFramework;
import analytics.ImpressionTracker;
import session.SessionStore;
import articletext.ArticleTextListener;
import articletext.TagsListener;
import app.seltanix.scroll.PageSizeChooser;
import app.seltanix.scroll.TextScaler;
import articleview.VoteController;
import auth.ArticleDismissCallback;
import app.autotranslate.AutoTranslateStateMonitor;
import app.autotranslate.PopupClickListener;
import app.autotranslate.ReadingViewType;
import badge.TranslationBadgeClickListener;
import bridge.ArticleImagesListener;
import bridge.SelectFunction;
import catalog.DispatchingConsumer;
import callbacks.LoginSuccessCallback;
import app.callbacks.ResultCombiner;
import app.bundles.BundleCatalogLoader;
import app.bundles.MultiConsumer;
import app.ui3.ToolbarActionClickListener;
import clicks.TranslationInfoClickListener;
import config.AppConfiguration;
import app.content.ArticleApi;
import app.content.ResponseMapper;
import app.content.ResponseMapper2;
import coordinator.ToolbarCoordinator;
import app.core.NetworkUtils;
import app.core.OrderHelper;
import app.core.ReachabilityFactory;
import app.core.ReachabilityMonitor;
import app.core.Resource;
import app.core.SubscriptionState;
import app.core.UserNotification;
import app.articledetails.ArticleBitmapTarget;
import app.articledetails.ArticleGalleryDismissListener;
import app.articledetails.EmptyResultFunction0;
import app.articledetails.EmptyResultFunction2;
import app.articledetails.GetIssuesCallback;
import app.articledetails.ParallaxScrollListener;
import app.articledetails.TranslatedLanguageProvider;
import app.articledetails.ViewMode;
import device.DeviceUtils;
import app.di2.AppContainer;
import app.di2.ContextProvider;
import app.di4.DaggerAppComponent;
import app.auth.register.ErrorConsumer;
import events.ProfileFollowers;
import events.ServicePair;
import bus.EventBus;
import fetch.ArticleFetchConsumer;
import app.navigation.ArticleClickListener;
import app.download.ActionConsumer;
import gallery.GalleryAdapter;
import helpers.ArticleHelper;
import app.util.FeaturedRepository;
import hyphenation.HyphenationHelper;
import app.publications.ui.DispatchClickListener;
import imaging.ArticleImageUtils;

import interaction.GestureCallback;
import interaction.ScrollCoordinator;
import listeners.RetryClickListener;
import listeners.SignInClickListener;
import loaders.ArticleLoader;
import app.ui.publications.ToolbarClickListener;
import app.issue.Article;
import app.issue.ArticleMedia;
import app.issue.DefaultPage;
import app.issue.ImageInfo;
import app.issue.Issue;
import app.issue.LayoutRect;
import app.issue.LinkRelation;
import app.issue.RelatedLink;
import app.issue.TextBlock;
import app.util.transitions.AppUtils;
import services.ServiceLocator;
import more.MoreArticlesClickListener;
import ui.transitions.FragmentFactory;
import observers.ProfileFollowersObserver;
import observers.ScaleEventObserver;
import app.feed.holders.ArticlePreviewBinder;
import analytics.CallbackDispatcher;
import com.evsanor.pressreader.android.core.catalog.bundles.UserBundle;
import app.library2.ServiceSubjectCache;
import repository.SubjectErrorConsumer;
import app.library2.UserSubjectCache;
import app.social.UserFollowData;
import app.social.UserSummary;
import state.ArticleDataObserver;
import stats.CommentsClickListener;
import app.homefeed.FeedActionHandler;
import thumbnail.GlideConfig;
import transforms.HeaderImageTransformation;
import app.translation.TranslationLanguages;
import app.analytics2.ReadingEventTracker;
import app.analytics2.ArticleVisibilityEvent;
import tuple.Quadruple;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.layout.ArticleSource;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.reading.seltanix.comments.RawCommentsThreadView;
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;
import com.evsanor.pressreader.android.reading.seltanix.views.RelatedStoriesView;
import com.evsanor.pressreader.android.reading.seltanix.views.TagsPanel;
import com.evsanor.pressreader.android.reading.simple.ArticleGallery;
import com.evsanor.pressreader.android.reading.simple.ArticleImages;
import com.evsanor.pressreader.android.reading.simple.ArticleLayoutBase;
import com.evsanor.pressreader.android.view.ArticleText;
import com.evsanor.pressreader.android.view.AvatarView;
import com.evsanor.pressreader.android.view.ParallaxOverScrollView;
import com.evsanor.pressreader.android.view.ParallaxScrollView;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class ArticleDetailsView extends ArticleLayoutBase implements TranslatedLanguageProvider {
    /**
     * Colour laid over the header image in SRC_OVER mode by updateHeader through setImageTint;
     * being static, the one instance is shared by every view.
     */
    public static final ColorDrawable overlayTint;
    /**
     * 630 dp converted to pixels once when the class loads; at a density of 2.0 it is 1260 px. It
     * caps the body width in renderArticleBody and the related stories width in setArticle.
     */
    public static final int popupWidth;
    /**
     * The article as handed to setArticle. The article field may later hold a translated copy;
     * restoreArticle copies this one back, and applyTranslation compares its caption with the
     * requested language's iso.
     */
    public Article pendingArticle;
    /**
     * The header image resolveImage picked for the current article; restoreArticle copies it back
     * into savedImage after a translation changed that.
     */
    public ArticleMedia media;
    public Service service;
    public VoteController voteController;
    /**
     * Chooses which rules the access checks use: in SmartFlow isAccessBlocked falls back to
     * article.isActive and shouldShowLoginPrompt is false, while TextView lets a stored auto
     * translation apply and puts the badge into auto-translation mode.
     */
    public ViewMode displayMode;
    /**
     * Read by updateFollowButton; null hides the follow button.
     */
    public UserSummary followState;
    /**
     * Language of the translation now shown, or null for the untranslated article;
     * getTranslatedLanguageIso reports its iso.
     */
    public TranslationLanguages.Language translationInfo;
    /**
     * Kept so showImageGallery opens no second dialog while this one is showing.
     */
    public Dialog galleryDialog;
    /**
     * Called without a null check from the show-untranslated link, applyTranslation and the
     * related stories callbacks, so it must be set before those run; notifyClose and
     * onBottomOverScroll do check it.
     */
    public Listener listener;
    /** The service the open order of the article's issue is for (an order's service change sets it). */
    public com.evsanor.pressreader.android.core.Service currentService;
    /**
     * Fallback height for getReadingMapMaxScroll while the scroll container's first child has no
     * height yet.
     */
    public int readingMapScroll;
    public RawCommentsThreadView commentsView;
    /**
     * Working list of attachments for the current article: renderArticleBody removes the images it
     * places inline and toggleImage removes the header image, and what is left goes to
     * articleImages.loadImages.
     */
    public ArrayList articleImageList;
    /**
     * Images placed between text blocks. null means not yet chosen: setArticle and restoreArticle
     * reset it so the next renderArticleBody picks them again, and later renders reuse that
     * choice.
     */
    public ArrayList inlineImages;
    /** The pictures of the article as first shown, whose images a translation keeps with its own texts. */
    public ArrayList originalImages;
    /**
     * Image views built for article.mediaList in the last render; releaseResources clears each
     * one's pending Glide load.
     */
    public LinkedList imageViewsList;
    /**
     * Every body image view of the last render; the gesture listener checks touches against them
     * so a double tap on an image does not close the article.
     */
    public ArrayList allImageViews;
    /**
     * Order helper started by openSubscriptionFlow; releaseResources releases it.
     */
    public OrderHelper loginFlow;
    /**
     * Hashtag updateHeader falls back to when the article has no section.
     */
    public String explicitHashtag;
    /**
     * Set by fetchArticle; while it is true and neither blocked access nor a login prompt applies,
     * updateButtons shows the progress view.
     */
    public boolean loadPending;
    /**
     * Holds the fetchArticle request; cleared before each new fetch so only the latest result
     * reaches the view.
     */
    public final CompositeDisposable articleDisposables;
    /**
     * Holds the translation request; applyTranslation clears it first so a slower earlier language
     * cannot land after a newer one.
     */
    public final CompositeDisposable translationDisposables;
    /**
     * Holds the author profile request that setArticle starts.
     */
    public final CompositeDisposable lifecycleDisposables;
    /**
     * Holds the combined access-data subscription; cleared before setArticle builds a new one so
     * an earlier article's sources stop feeding articleDataLiveData.
     */
    public final CompositeDisposable articleFetchDisposables;
    /**
     * Holds the follower and ServicePair subscriptions made in the constructor and the scale-event
     * subscription of each attachment; releaseResources does not touch it.
     */
    private final CompositeDisposable busDisposables = new CompositeDisposable();
    /**
     * Scale-event subscription of the current attachment, removed again on detach.
     */
    private Disposable scaleEventsDisposable;
    /**
     * When true, updateHeader shows a hashtag even if showHomeFeedSection is off.
     */
    public boolean newspaperMode;
    /**
     * Translation results keyed by a kotlin Pair of article id and language code; applyTranslation
     * hands a stored Resource to the listener when its data is true.
     */
    public final HashMap cachedResults;
    public final GestureCallback gestureListener;
    /**
     * True when the article's notes hold a Continuation link; updateButtons shows the read-more
     * button only then.
     */
    public boolean hasContinuation;
    /**
     * Scale-change events relayed from the event bus; LiveData delivers them to ScaleEventObserver
     * only while the owner is active.
     */
    public final MutableLiveData<TextScaler.ScaleChangedEvent> eventsLiveData;
    /**
     * Latest combined access data from the four sources setArticle subscribes to, observed by
     * ArticleDataObserver.
     */
    public final MutableLiveData<Resource<Quadruple<UserFollowData, List<UserBundle>, List<Bundle>, SubscriptionState>>> articleDataLiveData;
    public AdvertisementFramework adViewFactory;
    public BundleCatalogLoader feedRepository;
    public UserSubjectCache bookmarkRepository;
    public ServiceSubjectCache followRepository;
    public SessionStore sessionStore;
    public AdsRepository adSlots;
    public AutoTranslateStateMonitor translationManager;
    /**
     * Starts as Resource.Empty; isPurchased, isBookmarked and isSaved return false whenever its
     * getData is null.
     */
    public Resource<Quadruple<UserFollowData, List<UserBundle>, List<Bundle>, SubscriptionState>> articleState;
    public final AppConfiguration appSettings;
    public final ReachabilityMonitor networkState;
    public final UserNotification userNotification;
    public final FragmentFactory pageController;
    public final ImpressionTracker impressionTracker;
    /** The issue's PDF controller (page images come from it when set). */
    public ArticleLoader articleLoader;
    public final View tintView;
    public View scrollContainer;
    public ImageView headerImage;
    public final ImageView toolbarTintImage;
    public TextView titleView;
    public TextView titleOnImage;
    public TagsPanel tagsPanel;
    public final TextView hashtagView;
    public final TextView hashtagOnImageView;
    public final TextView copyrightView;
    public ArticleText articleText;
    public final View progressView;
    public final View signInButton;
    public final View paywallButton;
    public final View tryAgainButton;
    public final Button readMoreButton;
    public ArticleImages articleImages;
    public final View postAuthorView;
    public final AvatarView postAuthorAvatar;
    public final TextView postAuthorTitle;
    public final TextView postAuthorDate;
    public View sourceView;
    public TextView sourceByline;
    public final TextView sourceTitleView;
    public final TextView followButton;
    public TextView subTitleView;
    public final TextView toolbarTitle;
    public final TextView toolbarTitleImage;
    public final TextView moreStatsView;
    public final View moreStatsParent;
    public final TextView commentsCountView;
    public final View commentsParent;
    public final View statsSeparator;
    public final View statsContainer;
    /**
     * Shows the translation state; setArticle resets it to Empty each time an article is bound.
     */
    public final TranslationBadgeView translationBadge;
    public LinearLayout contentLayout;
    public final Toolbar toolbar;
    public final View headerSpacer;
    /**
     * Line shown by updateLayout while a translation is displayed and hidden again by
     * restoreArticle.
     */
    public View translationDisclaimer;
    public final RelatedStoriesView relatedStories;

    static {
        new ColorDrawable(Integer.MIN_VALUE);
        overlayTint = new ColorDrawable(436207616);
        popupWidth = (int) (630 * DeviceUtils.density);
    }

    public ViewMode getMode() {
        return displayMode;
    }

    /**
     * Callbacks to the host screen. A host must implement every abstract method; the default ones
     * may be left as they are.
     */
    public interface Listener {
        void onArticleSelected(Article article);

        void onArticleOpened(Article article);

        void onSectionSelected(HomeFeedSection section);

        /**
         * Receives the translation state for the article: Empty when the untranslated article is
         * shown again, Loading when a translation starts, or a cached result whose data is true.
         */
        void onArticleDataLoaded(Resource<Boolean> state, Article article);

        /** onArticleDataLoaded under the name the translation's error path calls. */
        default void update(Resource<Boolean> state, Article article) {
            onArticleDataLoaded(state, article);
        }

        void onLoadMore();

        void onArticleShared(Article article);

        void onRetry();

        /**
         * The related stories list passes 0 for left and top.
         */
        void onArticleImageClick(Article article, int left, int top, View imageView);

        /**
         * Sent by notifyClose, which the double-tap gesture calls.
         */
        void onCloseRequested();

        void onArticleRemoved(Article article);

        void onSignIn();

        void onPaywallClick();

        /** The article was pulled past its top; hosts that react to it override this. */
        default void onTopOverScroll() {
        }

        /** The add-comment panel has slid in. */
        default void onAddCommentShown() {
        }

        /** The translation popup's language row was used. */
        default void onPopupDismissed() {
        }
    }

    /**
     * The header binder of one article view (the toolbar coordinator the view sets up): it binds
     * the toolbar's logo or title from this view's article.
     */
    /** What the toolbar coordinator of this view (setupCoordinator) is told through: the view itself. */
    public class CoordinatorCallback {
        public ArticleDetailsView getView() {
            return ArticleDetailsView.this;
        }
    }

    /**
     * Abstract toolbar theme host bound to one article view; subclasses reach that view through
     * this$0, which the constructor sets after passing the top bar and its views to the
     * superclass.
     */
    public abstract static class ToolbarHeaderBinder extends app.toolbar.ToolbarThemeHost {
        public final ArticleDetailsView this$0;

        public ToolbarHeaderBinder(ArticleDetailsView view, ViewGroup topBar, List<View> topViews) {
            super(topBar, topViews);
            this$0 = view;
        }
    }

    /**
     * Builds everything in a fixed order: services and repositories come from the app container,
     * the layout is inflated, views are looked up, listeners and LiveData observers are attached,
     * and event bus subscriptions are opened. A null toolbar makes the view use the toolbar of its
     * own layout.
     */
    public ArticleDetailsView(Context context, AttributeSet attrs, Toolbar toolbar, View headerSpacer, LifecycleOwner lifecycleOwner) {
        super(context, attrs);
        loadPending = false;
        articleDisposables = new CompositeDisposable();
        translationDisposables = new CompositeDisposable();
        lifecycleDisposables = new CompositeDisposable();
        articleFetchDisposables = new CompositeDisposable();
        newspaperMode = false;
        cachedResults = new HashMap<>();
        // Tracks whether the latest touch landed on an image or the vote area, so that a double
        // tap there is not read as a request to close.
        gestureListener = new GestureCallback() {
            public boolean touched;
            public final Rect bounds = new Rect();

            @Override
            public final void onTouch(MotionEvent event) {
                // Reset on every event, so touched reflects only the latest touch.
                touched = false;
                ImageView image = headerImage;
                if (image != null && isTouchInside(image, event)) {
                    return;
                }
                ArrayList images = allImageViews;
                if (images != null) {
                    for (ImageView view : (ArrayList<ImageView>) images) {
                        if (isTouchInside(view, event)) {
                            return;
                        }
                    }
                }
                // Only the side effect matters here: isTouchInside sets touched when the touch
                // falls inside the vote area.
                View voteRootView = findViewById(R.id.vote_root_view);
                if (voteRootView != null) {
                    isTouchInside(voteRootView, event);
                }
            }

            // Fills bounds with the view's visible on-screen rectangle and tests the event point
            // against it, setting touched on a hit.
            public final boolean isTouchInside(View view, MotionEvent event) {
                view.getGlobalVisibleRect(bounds);
                if (bounds.contains((int) event.getX(), (int) event.getY())) {
                    touched = true;
                    return true;
                }
                return false;
            }

            @Override
            public final void onSingleTap() {
            }

            @Override
            public final void onDoubleTap() {
                // Closes only when the resource flag allows it and the last touch missed every
                // image and the vote area.
                if (getContext().getResources().getBoolean(R.bool.article_close_on_double_tap) && !touched) {
                    notifyClose();
                }
            }
        };
        hasContinuation = false;
        // Filled by ProfileFollowers events from the bus and observed by ProfileFollowersObserver.
        LiveData followersData = new MutableLiveData<>();
        eventsLiveData = new MutableLiveData<>();
        articleDataLiveData = new MutableLiveData<>();
        DaggerAppComponent component = AppContainer.getInstance().appComponent;
        adViewFactory = ReachabilityFactory.create(component.appFramework, component.appConfigurationProvider.get());
        feedRepository = component.bundleCatalog.get();
        bookmarkRepository = new UserSubjectCache(ContextProvider.provideContext(component.appModule));
        followRepository = component.followRepository.get();
        sessionStore = component.sessionStore.get();
        adSlots = new AdsRepository(ContextProvider.provideContext(component.appModule), component.appConfigurationProvider.get(),
                component.serviceManagerProvider.get());
        translationManager = component.translationMonitor.get();
        // No access data yet; the access checks treat the article as lacking data until the
        // combined sources emit.
        articleState = new Resource.Empty<>();
        appSettings = AppContainer.getInstance().getAppConfiguration();
        networkState = AppContainer.getInstance().getSearchService();
        userNotification = AppContainer.getInstance().getSyncService();
        pageController = AppContainer.getInstance().getPreferenceManager();
        // One tracker per view, reporting under the "Articles" label with the shared session
        // store; setArticle tracks a visibility event through it.
        impressionTracker = new ImpressionTracker(new ReadingEventTracker("Articles", 1), sessionStore);

        // Inflation must come before any findViewById below. The layout comes from getLayoutId,
        // which the popup subclass overrides, and the wrapper forces the light article theme on
        // the inflated views.
        LayoutInflater.from(themedContext(context)).inflate(getLayoutId(), this);
        tintView = findViewById(R.id.details_tint);
        scrollContainer = findViewById(R.id.scroll_container);
        headerImage = findViewById(com.appboy.ui.R.id.image);
        toolbarTintImage = findViewById(R.id.image_toolbar_tint);
        titleView = findViewById(com.appboy.R.id.title);
        titleOnImage = findViewById(R.id.title_onimage);
        tagsPanel = findViewById(R.id.tags_panel);
        // Hashtag and toolbar title views live in the host's toolbar when one is given, else in
        // this layout.
        hashtagView = toolbar == null ? findViewById(R.id.hashtag) : toolbar.findViewById(R.id.hashtag);
        hashtagOnImageView = findViewById(R.id.hashtag_onimage);
        copyrightView = findViewById(R.id.copyright);
        articleText = findViewById(com.appboy.R.id.text);
        progressView = findViewById(R.id.progress);
        signInButton = findViewById(R.id.sign_in_button);
        paywallButton = findViewById(R.id.paywall_button);
        tryAgainButton = findViewById(R.id.try_again_button);
        readMoreButton = findViewById(R.id.read_more_button);
        articleImages = findViewById(R.id.articleImages);
        postAuthorView = findViewById(R.id.post_author);
        postAuthorAvatar = findViewById(R.id.post_author_avatar);
        postAuthorTitle = findViewById(R.id.post_author_title);
        postAuthorDate = findViewById(R.id.post_author_date);
        sourceView = findViewById(R.id.source);
        sourceByline = findViewById(R.id.source_byline);
        sourceTitleView = findViewById(R.id.source_title);
        followButton = findViewById(R.id.post_author_follow);
        subTitleView = findViewById(R.id.subTitle);
        toolbarTitle = toolbar == null ? findViewById(R.id.article_title) : toolbar.findViewById(R.id.article_title);
        toolbarTitleImage = toolbar == null ? findViewById(R.id.article_title_img) : toolbar.findViewById(R.id.article_title_img);
        moreStatsView = findViewById(R.id.stats_more);
        moreStatsParent = findViewById(R.id.stats_more_parent);
        commentsCountView = findViewById(R.id.stats_comments);
        commentsParent = findViewById(R.id.stats_comments_parent);
        statsSeparator = findViewById(R.id.stats_separ);
        statsContainer = findViewById(R.id.stats_container);
        translationBadge = findViewById(R.id.article_translation_badge_view);

        // Text styles come from the shared TextScaler; the optional views are null-checked since
        // not every layout has them.
        TextScaler.INSTANCE.applyHeadlineStyle(titleView, subTitleView, null);
        if (titleOnImage != null) {
            TextScaler.INSTANCE.applyTitleStyle(titleOnImage);
        }
        if (sourceByline != null) {
            TextScaler.INSTANCE.applyBylineStyle(sourceByline);
        }
        if (sourceTitleView != null) {
            TextScaler.INSTANCE.applyBoldStyle(sourceTitleView);
        }
        if (copyrightView != null) {
            TextScaler.INSTANCE.applyBylineStyle(copyrightView);
        }
        contentLayout = findViewById(R.id.article_content);
        articleImages.setListener(new ArticleImagesListener(this));
        // Runs before any body content exists, so only the header and author views get styled
        // here; renders add body views later.
        applyFontSettings();
        this.toolbar = toolbar == null ? findViewById(R.id.toolbar) : toolbar;
        this.headerSpacer = headerSpacer;
        // isPopup reads scrollContainer, found above. A popup shows a close icon; otherwise the
        // back arrow is tinted white, and mutate gives this view its own drawable state so the
        // tint does not reach other users of the same resource.
        if (isPopup()) {
            this.toolbar.setNavigationIcon(R.drawable.ic_close);
        } else {
            final Drawable backIcon = getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp).mutate();
            backIcon.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
            this.toolbar.setNavigationIcon(backIcon);
        }
        this.toolbar.setNavigationOnClickListener(new ToolbarActionClickListener(this, 5));

        translationDisclaimer = findViewById(R.id.translation_disclaimer);
        relatedStories = findViewById(R.id.related_stories);
        // Underlined link that brings back the untranslated article and tells the listener with an
        // Empty state so the host clears its translation display.
        final TextView showOriginalView = translationDisclaimer.findViewById(R.id.tv_show_original);
        showOriginalView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        showOriginalView.setOnClickListener(v -> { restoreArticle(); listener.onArticleDataLoaded(new Resource.Empty<>(), article); });
        signInButton.setOnClickListener(new SignInClickListener(this, 3));
        tryAgainButton.setOnClickListener(new RetryClickListener(this, 3));

        paywallButton.setOnClickListener(new PaywallClickListener(this, 4));
        translationDisclaimer.findViewById(R.id.iv_translated_info).setOnClickListener(new TranslationInfoClickListener(this, 3));

        // The three observers follow lifecycleOwner, so LiveData stops delivering to them once the
        // owner is destroyed.
        followersData.observe(lifecycleOwner, new ProfileFollowersObserver(this, 3));
        eventsLiveData.observe(lifecycleOwner, new ScaleEventObserver(this, 2));
        articleDataLiveData.observe(lifecycleOwner, new ArticleDataObserver(this, 1));
        // With hyphenation disabled in the configuration, the three header text views never break
        // words.
        if (AppContainer.getInstance().getAppConfiguration().display.disableHyphenation) {
            toolbarTitle.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
            subTitleView.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
            titleView.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
        }

        // ProfileFollowers events are moved to the main thread and pushed into followersData.
        busDisposables.add(
                EventBus.INSTANCE.observe(ProfileFollowers.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ActionConsumer(followersData, 7)));
        // ServicePair events are mapped by SelectFunction before FeedActionHandler gets them on
        // the main thread.
        busDisposables.add(new io.reactivex.internal.operators.observable.ObservableMap<>(
                EventBus.INSTANCE.observe(ServicePair.class).toObservable(),
                SelectFunction.INSTANCE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FeedActionHandler(this, 6)));
        // Kept through recycling; released with the owner.
        lifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) busDisposables.dispose();
        });
    }

    /**
     * Starts one of three purchase paths. When a subscription is required with follow enabled, or
     * the article can be bought, the subscriptions screen opens with the loaded state's user list
     * copied under "cids". Otherwise, if the configuration asks for sign-in before purchase, the
     * sign-in screen opens. In all other cases an order helper is built for the activity and
     * started.
     */
    public static void openSubscriptionFlow(ArticleDetailsView view) {
        if (view.isSubscriptionRequired() && view.isFollowEnabled() || view.isPurchasable()) {
            ArrayList cids = view.articleState.getData().first.userList;
            android.os.Bundle bundle = new android.os.Bundle();
            bundle.putStringArrayList("cids", new ArrayList<>(cids));
            view.getPageController().openSubscriptions(view.getDialogRouter(), bundle);
        } else if (view.appSettings.flags.loginBeforePurchase) {
            view.getPageController().openSignIn(view.getContext());
        } else {
            // The title's cid: the article's issue (paper, which the parser and the issue's layout both set) holds it in year.
            (view.loginFlow = AppContainer.getInstance().createOrderHelper(FragmentFactory.activityOf(view.getContext())))
                    .init(view.article.paper.getYear(), view.service);
            // Options and callbacks are set before start, so the flow has them when it begins; the
            // callbacks return to this view on success, on dismissal and when issues are loaded.
            OrderHelper flow = view.loginFlow;
            flow.options.fromArticle = true;
            flow.successCallback = new LoginSuccessCallback(view);
            flow.showProgress = true;
            flow.dismissCallback = new ArticleDismissCallback(view);
            flow.issuesCallback = new GetIssuesCallback(view);
            flow.start();
        }
    }

    /**
     * The issue's date when the article has one, else the source's date, formatted with
     * date_format_2 in the default locale.
     */
    private String getDate() {
        String format = getResources().getString(R.string.date_format_2);
        Article article = this.article;
        Issue issue = article.paper;
        return issue != null ? issue.formatDate(format, Locale.getDefault())
                : article.source.formatDate(format, Locale.getDefault());
    }

    public int getLayoutId() {
        return R.layout.article_flow_layout;
    }

    public final Context themedContext(Context context) {
        return new ContextThemeWrapper(context,
                R.style.Theme_Pressreader_Light);
    }

    public void setMode(ViewMode mode) {
        this.displayMode = mode;
    }

    /**
     * A null article language is passed on as an empty string; the language override goes along
     * unchanged.
     */
    public final Spannable formatText(String text) {
        final Context context = articleText.getContext();
        String language = article.language;
        return ArticlePreviewBinder.INSTANCE.formatText(context, text,
                language == null ? "" : language, article.languageOverride, 0);
    }

    /**
     * Each call makes a new controller with its own CompositeDisposable; releaseResources clears
     * that disposable.
     */
    public final void initVoteView() {
        voteController = new VoteController(article,
                findViewById(R.id.vote_root_view), new CompositeDisposable(), false);
    }

    /**
     * Prefers the real height of the scroll container's first child once laid out. Example:
     * readingMapScroll 5000 with a child of height 0 gives 5000; after layout at 3200 px it gives
     * 3200.
     */
    public int getReadingMapMaxScroll() {
        int value = readingMapScroll;
        final ViewGroup root = (ViewGroup) scrollContainer;
        final int childCount = root.getChildCount();
        final View child = childCount > 0 ? root.getChildAt(0) : null;
        if (child != null && child.getHeight() > 0) {
            value = child.getHeight();
        }
        return value;
    }

    public void setExplicitHashtag(String explicitHashtag) {
        this.explicitHashtag = explicitHashtag;
    }

    /** Goes to the home screen of the view's activity (the comment editor's way out). */
    public static void navigateHome(ArticleDetailsView view) {
        if (view != null) {
            app.di2.AppContainer.getInstance().getNavigationController().openHomeScreen(view.getContext());
        }
    }

    /** The issue's PDF controller (the article pager's). */
    public void setPdfController(ArticleLoader controller) {
        this.articleLoader = controller;
    }

    /** Frees the view before the pager reuses it for another article. */
    public void recycle() {
        releaseResources();
    }

    /**
     * The article pager's form: it passes the article's page name where an image would be selected
     * (an image given here is selected, anything else selects none).
     */
    public final void setArticle(Article article, Service service, String articleId, Object pageName,
                                 ViewMode displayMode, TranslationLanguages.Language translation) {
        setArticle(article, service, articleId, pageName instanceof ArticleMedia ? (ArticleMedia) pageName : null, displayMode, translation);
    }

    /**
     * Binds a new article; the pager calls it again on the same view for each article. Order
     * matters: resolveImage sets savedImage before loadHeaderImage reads it, and the inline image
     * choice is reset before renderArticleBody runs. The later steps decide whether to translate,
     * fetch the full text or show what is already there.
     */
    public final void setArticle(Article article, Service service, String articleId, ArticleMedia selectedImage,
                                 ViewMode displayMode, TranslationLanguages.Language translation) {
        // Impression tracking happens first, for every bound article, including one later shown
        // behind a paywall.
        ArticleVisibilityEvent viewEvent = new ArticleVisibilityEvent();
        viewEvent.addArticle(article.getPublishedTitle(), 1.0F, 1.0F, true,
                article.caption, article.description, article.rawJson);
        impressionTracker.track(viewEvent);
        // Computed once and reused for the header image, the image strip and the related stories.
        int width = getImageMaxWidth();
        this.displayMode = displayMode;
        this.key = articleId;
        this.article = article;
        this.pendingArticle = article;
        this.translationInfo = translation;
        this.service = service;
        // A reused view starts at the top.
        scrollContainer.scrollTo(0, 0);
        // The previous article's comment thread is removed and released before a new one may be
        // added below.
        if (commentsView != null) {
            contentLayout.removeView(commentsView);
            commentsView.release();
            commentsView = null;
        }
        // Attachments are read again and the inline choice and continuation flag start over for
        // this article.
        this.articleImageList = (ArrayList) this.article.getAttachments();
        this.originalImages = this.articleImageList;
        this.inlineImages = null;
        hasContinuation = false;
        resolveImage(article, selectedImage);
        loadHeaderImage(width);
        if (hasArticle()) {
            // With showAuthor off, the source block gives way to a post-author block whose profile
            // is requested from social/profiles/<id>/full with the id URL-encoded; the mapped
            // result goes to CallbackDispatcher on the main thread.
            if (!appSettings.paywall.showAuthor) {
                sourceView.setVisibility(View.GONE);
                postAuthorView.setVisibility(View.VISIBLE);
                postAuthorTitle.setText(article.source.getName());
                postAuthorDate.setText(article.source.getDate());
                postAuthorAvatar.setUser(article.source.getName(), article.source.getAvatarUrl());
                final String userId = article.source.getUserId();
                Single profileRequest = new ApiRequest(ServiceLocator.currentService(),
                        "social/profiles/" + URLEncoder.encode(userId) + "/full").toSingle();
                lifecycleDisposables.add(new io.reactivex.internal.operators.single.SingleMap<>(profileRequest, ResponseMapper.USER_PROFILE)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CallbackDispatcher(this, 8)));
                followButton.setOnClickListener(new ArticleClickListener(this, userId, 2));
            }
            // Access data is gathered only for non-free access levels.
            if (appSettings.paywall.access != AppConfiguration.AccessLevel.Free) {
                final ArticleSource source = article.source;

                // Drops the previous article's combined subscription; loadUserProfile then starts
                // a user request if the cached subject needs one and refreshes the bundle catalog.
                articleFetchDisposables.clear();
                loadUserProfile();
                Observable.combineLatest(bookmarkRepository.subjectForUser(source.getUserId()),
                        feedRepository.newspapersSubject, feedRepository.bundlesSubject,
                        followRepository.getOrCreateSubject(this.service),
                        ResultCombiner.ALT_INSTANCE)
                        .observeOn(AndroidSchedulers.mainThread());
                // combineLatest emits only after all four sources have emitted once, then again on
                // every later emission, each time as one value built by
                // ResultCombiner.ALT_INSTANCE and posted to articleDataLiveData on the main
                // thread.
                articleFetchDisposables.add(Observable.combineLatest(bookmarkRepository.subjectForUser(source.getUserId()),
                        feedRepository.newspapersSubject, feedRepository.bundlesSubject,
                        followRepository.getOrCreateSubject(this.service),
                        ResultCombiner.ALT_INSTANCE)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(value -> articleDataLiveData.setValue((Resource) value)));
            }
        }
        // Only the first Continuation link counts; its text labels the read-more button and its
        // click goes to ViewClickListener.
        for (RelatedLink link : this.article.notes) {
            if (link.rel == LinkRelation.Continuation) {
                hasContinuation = true;
                readMoreButton.setText(link.text);
                readMoreButton.setOnClickListener(new ViewClickListener(this, link, 2));
                break;
            }
        }
        // Without an issue the vote area hides. Connected, not offline and with comments enabled,
        // a comment thread is added when the article has ids and the vote area shows. Not
        // connected but not marked offline, the vote area shows with no thread. Otherwise it is
        // hidden.
        if (article.issue == null) {
            findViewById(R.id.vote_root_view).setVisibility(GONE);
        } else if (NetworkUtils.isConnected() && !networkState.isOffline()
                && appSettings.display.commentsEnabled) {
            if (this.article.hasIds()) {
                commentsView = new RawCommentsThreadView(getContext(), null, new AddCommentPresenter(this), service);
                final int commentsSpacing = (int) getContext().getResources().getDimension(R.dimen.comments_margin_horizontal);
                commentsView.setPadding(commentsSpacing, 0, commentsSpacing, 0);
                contentLayout.addView(commentsView);
                commentsView.loadComments(service, article, null);
            }
            findViewById(R.id.vote_root_view).setVisibility(VISIBLE);
            initVoteView();
        } else if (!networkState.isOffline() && appSettings.display.commentsEnabled) {
            findViewById(R.id.vote_root_view).setVisibility(VISIBLE);
            initVoteView();
        } else {
            findViewById(R.id.vote_root_view).setVisibility(GONE);
        }
        scrollContainer.requestLayout();
        // Header, body and buttons are rebuilt from the state set above.
        bindArticleHeader();
        renderArticleBody();
        updateButtons();
        // A stored auto translation is looked up by the article's description for the details view
        // type.
        final TranslationLanguages.Language translatedInfo = translationManager.translations
                .find(article.description, ReadingViewType.ARTICLE_DETAILS);
        // An explicit translation wins, and a stored one applies only in TextView mode. A selected
        // article, or one behind a login prompt, is fetched in full; otherwise the image strip
        // loads unless access is blocked, and the article is saved to data storage.
        if (translation != null) {
            applyTranslation(translation);
        } else if (translatedInfo != null && displayMode == ViewMode.TextView) {
            applyTranslation(translatedInfo);
        } else if (article.selected || shouldShowLoginPrompt()) {
            fetchArticle(false);
        } else {
            if (!isAccessBlocked()) {
                articleImages.loadImages(articleImageList, savedImage, articleLoader, width);
            }
            AppContainer.getInstance().getDataStorage().save(article);
        }

        // Related stories get the smaller of the view width and popupWidth; for example 1080 px
        // against 1890 px at density 3 gives 1080.
        relatedStories.setArticles(article.relatedArticles, Math.min(width, popupWidth),
                new RelatedStoriesView.Listener() {
                    @Override
                    public final void onImageClick(Article item, View image) {
                        ArticleDetailsView.this.listener.onArticleImageClick(item, 0, 0, image);
                    }

                    @Override
                    public final void onArticleClick(Article item) {
                        ArticleDetailsView.this.listener.onArticleSelected(item);
                    }
                });

        // The stats row shows when counts are enabled with a nonzero comment count, or
        // more-articles is enabled with a nonzero count. Each half then hides on its own, and the
        // separator hides whenever either half does. Example: 5 comments with counts on and 0 more
        // articles leaves only the comment half, reading "5".
        if ((appSettings.display.showCounts && this.article.commentCount != 0) ||
                (appSettings.paywall.showMoreArticles && this.article.moreArticlesCount != 0)) {
            statsContainer.setVisibility(VISIBLE);
            statsSeparator.setVisibility(VISIBLE);
            moreStatsParent.setVisibility(VISIBLE);
            commentsParent.setVisibility(VISIBLE);
            if (this.article.moreArticlesCount > 0 && appSettings.paywall.showMoreArticles) {
                moreStatsView.setText(getResources().getString(R.string.more_articles,
                        Integer.valueOf(this.article.moreArticlesCount)));
                moreStatsParent.setOnClickListener(new MoreArticlesClickListener(this, 3));
            } else {
                moreStatsView.setVisibility(View.GONE);
                moreStatsParent.setVisibility(View.GONE);
                statsSeparator.setVisibility(View.GONE);
            }
            int commentCount = this.article.commentCount;
            if (commentCount > 0 && appSettings.display.showCounts) {
                commentsCountView.setText(String.valueOf(commentCount));
                commentsParent.setOnClickListener(new CommentsClickListener(this, 1));
            } else {
                commentsParent.setVisibility(View.GONE);
                statsSeparator.setVisibility(View.GONE);
            }
        } else {
            statsContainer.setVisibility(View.GONE);
        }
        // The badge restarts at Empty for each article; its mode follows the display mode.
        setTranslationBadge(new Resource.Empty<>());
        if (getMode() == ViewMode.TextView) {
            translationBadge.setMode(TranslationBadgeView.Mode.AUTO_TRANSLATION);
        } else {
            translationBadge.setMode(TranslationBadgeView.Mode.DEFAULT);
        }
        translationBadge.setOnClickListener(new TranslationBadgeClickListener(this, 3));
    }

    /** The main picture drawn again after a translation gave it new texts. */
    public final void updateMainImage(int width) {
        loadHeaderImage(width);
    }

    public final void updateTitle() {
        bindArticleHeader();
    }

    public final void updateBody() {
        renderArticleBody();
    }

    /** A translation is shown: the disclaimer line ("Translated into ...", show original) appears. */
    public final void updateLayout() {
        translationDisclaimer.setVisibility(VISIBLE);
        scrollContainer.requestLayout();
    }

    public void setTranslationBadge(Resource<Boolean> resource) {
        translationBadge.setState(resource);
    }

    /**
     * Puts the untranslated article back: attachments are read again, the inline choice is reset,
     * the header image is taken from media and the translation cleared, then the header image,
     * header and body are rebuilt. The buttons and the listener are left to the caller.
     */
    public final void restoreArticle() {
        translationDisclaimer.setVisibility(View.GONE);
        article = pendingArticle;
        articleImageList = (ArrayList) article.getAttachments();
        originalImages = articleImageList;
        inlineImages = null;
        savedImage = media;
        translationInfo = null;
        loadHeaderImage(getImageMaxWidth());
        bindArticleHeader();
        renderArticleBody();
    }

    /**
     * The per-user subject is shared through the repository, so a request starts only when its
     * current value needs loading, and Loading is pushed first so a second caller sees the request
     * under way. The subscription lives in the repository's disposables, not this view's, so
     * recycling does not cancel it. The feed catalog refreshes on every call.
     */
    public final void loadUserProfile() {
        final String userId = article.source.getUserId();
        UserSubjectCache repository = bookmarkRepository;
        Service service = this.service;
        BehaviorSubject<Resource<UserFollowData>> subject = repository.subjectForUser(userId);
        if (LoadingState.needsLoading(subject.getValue())) {
            subject.onNext(new Resource.Loading<>(null, 3));
            Single request = new ApiRequest(service,
                    "v2/users/" + URLEncoder.encode(userId) + "/full").toSingle();
            repository.disposables.add(new io.reactivex.internal.operators.single.SingleMap<>(request, ResponseMapper2.INSTANCE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(value -> subject.onNext((Resource<UserFollowData>) value), new SubjectErrorConsumer(subject, repository, 0)));
        }
        feedRepository.refresh();
    }

    /**
     * Expects LinearLayout parameters on the source title view, as the cast requires.
     */
    private void setSourceTitleMargin(int topMargin) {
        if (sourceTitleView != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sourceTitleView.getLayoutParams();
            params.topMargin = topMargin;
            sourceTitleView.setLayoutParams(params);
        }
    }

    /**
     * Sizes and loads the header image from savedImage, or hides the header when there is none or
     * it has no rect. A width of 0 defers the call to a later turn of the message loop with a
     * freshly measured width.
     */
    public final void loadHeaderImage(int width) {
        if (width == 0) {
            this.post(() -> loadHeaderImage(getImageMaxWidth()));
            return;
        }
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        final ArticleMedia image = savedImage;
        if (image != null) {
            LayoutRect rect = image.rect;
            if (rect != null) {
                // Height follows the image's aspect ratio at the given width, capped at 67% of the
                // display height. Example: width 1080 and an 800 by 600 rect give 810; a 600 by
                // 1200 rect gives 2160, capped to 1286 on a 1920 px display.
                int height = (int) Math.min((int) (width * 1.0F * rect.height / rect.width), metrics.heightPixels * 0.67F);
                headerImage.setVisibility(View.VISIBLE);
                headerImage.getLayoutParams().height = height;
                headerImage.requestLayout();
                headerImage.setOnClickListener(new DispatchClickListener(this, image, 1));
                // A DefaultPage loads as a bitmap, is scaled to fit a square of its imageInfo's
                // larger side, or of width when both sides are 0, and gets a video icon drawn over
                // it. A computed height of 0 switches the view to wrap content.
                if (image instanceof DefaultPage) {
                    if (height == 0) {
                        headerImage.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                    final RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(getContext()).asBitmap()
                            .load(ArticleHelper.imageUrl(articleLoader, image));

                    bitmapRequestBuilder
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public final void onLoadCleared(@Nullable Drawable placeholder) {
                                }

                                @Override
                                public final void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    final ImageInfo imageSizeInfo = ((DefaultPage) image).imageInfo;
                                    int imageSize = Math.max(imageSizeInfo.width, imageSizeInfo.height);
                                    if (imageSize == 0) {
                                        imageSize = width;
                                    }
                                    final Bitmap scaledAndRoundedImage = AppUtils.scaleBitmapToFit(resource, imageSize, imageSize);
                                    ArticleImageUtils.drawVideoIconOverlay(scaledAndRoundedImage);
                                    ArticleDetailsView.this.headerImage.setImageBitmap(scaledAndRoundedImage);
                                }
                            });
                    // Replaces the listener set above, so clicks on a DefaultPage header go to
                    // PopupClickListener.
                    headerImage.setOnClickListener(new PopupClickListener(this, image, 3));
                } else {
                    timber.log.Timber.i(width + " / " + image.rect.width + " > 1 && " + articleLoader + " == null", new Object[0]);

                    // Integer division: the sized URL with a thumbnail is used only when the view
                    // is at least twice the rect width and no article loader is set. Example: 1080
                    // / 500 = 2 takes this path; 1080 / 600 = 1 does not.
                    if (width / image.rect.width > 1 && articleLoader == null) {
                        Glide.with(headerImage)
                                .load(ArticleHelper.imageUrlWithSize(articleLoader, image, width))
                                .priority(Priority.IMMEDIATE)
                                .apply(RequestOptions.bitmapTransform(new HeaderImageTransformation()))
                                .thumbnail(
                                        Glide.with(headerImage)
                                                .load(ArticleHelper.imageUrl(articleLoader, image))
                                                .apply(RequestOptions.bitmapTransform(new HeaderImageTransformation()))
                                )
                                .into(headerImage);
                    } else {
                        // Otherwise the unsized URL loads with a cross-fade.
                        Glide.with(headerImage)
                                .load(ArticleHelper.imageUrl(articleLoader, image))
                                .priority(Priority.IMMEDIATE)
                                .apply(RequestOptions.bitmapTransform(new HeaderImageTransformation()))
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(headerImage);
                    }
                }

                updateCaption(image);
                return;
            }
        }
        // No usable image: the header is hidden and updateHeader shows the plain title.
        headerImage.setVisibility(GONE);
        updateHeader();
        updateCaption(savedImage);
    }

    /**
     * Popup views use the popup width dimension; others use the screen width.
     */
    public int getImageMaxWidth() {
        if (isPopup()) {
            return (int) getContext().getResources().getDimension(R.dimen.article_popup_width);
        } else {
            Point size = DeviceUtils.screenSize(getContext());
            return size.x;
        }
    }

    /**
     * Height of the window's visible frame, falling back to the display height while that frame is
     * still empty.
     */
    private int getImageMaxHeight() {
        final Rect r = new Rect();
        final Window window = FragmentFactory.activityOf(getContext()).getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(r);
        int height = r.height();
        if (height == 0) {
            height = getResources().getDisplayMetrics().heightPixels;
        }
        return height;
    }

    /**
     * The toolbar shows a backdrop only when the header image has a rect; a ParallaxScrollView
     * drives the coordinator through ParallaxScrollListener.
     */
    public void setupCoordinator(Toolbar toolbar) {
        final ArticleMedia image = savedImage;
        final boolean showBackdrop = image != null && image.rect != null;
        ScrollCoordinator toolbarCoordinator = new ToolbarCoordinator(toolbar, showBackdrop,
                scrollContainer.getScrollY(), new CoordinatorCallback());
        if (scrollContainer instanceof ParallaxOverScrollView) {
            final ParallaxOverScrollView parallaxScrollView = (ParallaxOverScrollView) scrollContainer;
            parallaxScrollView.setListener(new ParallaxOverScrollView.Listener() {
            });
        } else if (scrollContainer instanceof ParallaxScrollView) {
            final ParallaxScrollView parallaxScrollView = (ParallaxScrollView) scrollContainer;
            parallaxScrollView.setListener(new ParallaxScrollListener(this, parallaxScrollView, toolbarCoordinator));
        }
    }

    /**
     * Hidden when there is no media, no URL, or a null or empty caption; a layout without the
     * caption view leaves nothing to do.
     */
    public final void updateCaption(ArticleMedia media) {
        final TextView imageCaption = findViewById(R.id.image_caption);
        if (imageCaption != null) {
            final boolean hasImage = media != null && media.getUrl() != null;
            if (!hasImage || media.caption == null || media.caption.isEmpty()) {
                imageCaption.setVisibility(GONE);
            } else {
                imageCaption.setText(media.caption.text);
                imageCaption.setVisibility(VISIBLE);
            }
        }
    }

    public final void bindArticleHeader() {
        if (article.getTitle(true) == null || article.getTitle(true).text == null
                || TextUtils.isEmpty(article.getTitle(true).text)) {
            titleView.setVisibility(View.GONE);
            titleOnImage.setVisibility(View.GONE);
        } else {
            bindTitle();
        }

        if (article.summary == null || article.summary.text == null
                || TextUtils.isEmpty(article.summary.text)) {
            subTitleView.setVisibility(View.GONE);
        } else {
            final Spannable text = formatText(article.summary.text);
            subTitleView.setText(text);
            subTitleView.setVisibility(View.VISIBLE);
        }
        // 22 dp above the source title by default (44 px at density 2); the logo branches below
        // set it to 0.
        setSourceTitleMargin((int) (22 * DeviceUtils.density));
        final boolean isProtected = appSettings.paywall.showAuthor;
        // The source block hides when there is no issue and either showAuthor is off or there is
        // no source, and in SmartFlow when there is no byline.
        if (article.issue == null && (!isProtected || article.source == null)) {
            sourceView.setVisibility(View.GONE);
        } else if (!hasSource() && displayMode == ViewMode.SmartFlow) {
            sourceView.setVisibility(View.GONE);
        } else {
            if (sourceView != null) {
                sourceView.setVisibility(VISIBLE);
            }
            if (sourceByline != null) {
                if (hasSource()) {
                    // Byline and date joined by a middle dot; a byline "Staff" becomes "Staff · "
                    // followed by the formatted date.
                    String byline = article.getByline().text + " \u00b7 " + getDate();
                    sourceByline.setText(byline);
                    HyphenationHelper.apply(sourceByline);
                } else {
                    sourceByline.setText(getDate());
                }
            }
            // Only when showsArticleSource is false and the title view is visible is the title
            // replaced: first by the issue title or source name, then by the newspaper logo file,
            // by a logo fetched at 24 dp height, or, in news-only mode or without an issue, by the
            // app logo tinted with the theme's primary colour.
            if (!showsArticleSource() && sourceTitleView != null && sourceTitleView.getVisibility() == VISIBLE) {
                sourceTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                sourceTitleView.setText(article.issue != null ? article.issue.getTitle() : article.source.getName());
                if (!isNewsOnly() && article.issue != null) {
                    if (article.issue.getNewspaper() != null && article.issue.getNewspaper().getLogoFile().exists()) {
                        // Decoding sits in a catch of Throwable, so a bad or oversized file is
                        // logged and the text title stays.
                        try {
                            Bitmap bitmap = BitmapFactory.decodeFile(article.issue.getNewspaper().getLogoFile().getAbsolutePath());
                            sourceTitleView.setCompoundDrawablesWithIntrinsicBounds(null,
                                    null, null,
                                    new BitmapDrawable(toolbarTitle.getResources(), bitmap));
                            sourceTitleView.setText(null);
                            setSourceTitleMargin(0);
                        } catch (Throwable e) {
                            timber.log.Timber.e(e);
                        }
                    } else if (article.issue.hasLogoUrl()) {
                        int height = (int) (24 * DeviceUtils.density);
                        String imageUrl = article.issue.getLogoUrl(height);
                        RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(toolbarTitle.getContext()).asBitmap()
                                .load(imageUrl);
                        bitmapRequestBuilder.into(new ArticleBitmapTarget(this));
                    }
                } else {
                    Drawable icon = getResources().getDrawable(R.drawable.logo_toolbar).mutate();
                    TypedValue tv = new TypedValue();
                    getContext().getTheme().resolveAttribute(com.appboy.ui.R.attr.colorPrimary, tv, true);
                    DrawableCompat.setTint(icon, tv.data);
                    sourceTitleView.setCompoundDrawablesWithIntrinsicBounds(null,
                            null, null,
                            icon);
                    sourceTitleView.setText(null);
                    setSourceTitleMargin(0);
                }
            }
        }

        if (tagsPanel != null) {
            // The tags panel shows only when the article has annotations.
            tagsPanel.setVisibility(article.annotations.size() == 0 ? GONE : VISIBLE);
            tagsPanel.setClickable(true);
            tagsPanel.setListener(new TagsListener(this));
            tagsPanel.setTags(article.annotations);
        }

        if (article.thumbnail == null || TextUtils.isEmpty(article.thumbnail.text)) {
            copyrightView.setVisibility(View.GONE);
        } else {
            copyrightView.setText(article.thumbnail.text);
            HyphenationHelper.apply(copyrightView);
        }
    }

    /**
     * The same formatted title goes into both title views; updateHeader then decides which one
     * shows.
     */
    public final void bindTitle() {
        Spannable text = formatText(article.getTitle(true) != null ?
                article.getTitle(true).text : "");
        this.titleView.setText(text);
        this.titleOnImage.setText(text);
        updateHeader();
    }

    /**
     * Rebuilds the body from scratch into articleText. Preview mode (login prompt or blocked
     * access) keeps at most one block and no inline images. Full mode places the teaser, each
     * block by type, inline ads at their positions, inline images spread evenly, then the
     * article's media list.
     */
    public final void renderArticleBody() {
        // Example: a 1080 px screen at density 3 makes popupWidth 1890, so maxWidth is 1080.
        final int maxWidth = Math.min(popupWidth, getImageMaxWidth());
        try {
            articleText.removeAllViews();
            boolean showPreview = shouldShowLoginPrompt() || isAccessBlocked();
            List textBlocks;
            if (showPreview) {
                final List allPages = article.getAllPages();
                textBlocks = new ArrayList<>(1);
                if (!allPages.isEmpty()) {
                    // The preview shows the first block without markup, or else the first block.
                    for (TextBlock block : (List<TextBlock>) allPages) {
                        if (block.formattings.isEmpty()) {
                            textBlocks.add(block);
                            break;
                        }
                    }
                    // Every block has markup, so the first block is used as it is.
                    if (textBlocks.isEmpty()) {
                        textBlocks = allPages.subList(0, 1);
                    }
                }
            } else {
                textBlocks = article.getAllPages();
            }
            // The header image is taken out of the strip list (see toggleImage).
            ArticleMedia top = savedImage;
            if (top != null) {
                toggleImage(top);
            }
            allImageViews = new ArrayList<>();
            // Inline images are chosen once per article, and not for selected articles or
            // previews.
            if (inlineImages == null && !article.selected && !showPreview) {
                int count = articleImageList.size();
                inlineImages = new ArrayList<>(count);
                final int imageMaxHeight = getImageMaxHeight();
                for (ArticleMedia image : (ArrayList<ArticleMedia>) articleImageList) {
                    if (image.rect == null) continue;
                    final int height = image.rect.height;
                    final int width = image.rect.width;
                    // An image goes inline when its height at maxWidth stays under 90% of the
                    // visible window height and it is not flatter than 4:1. Example: maxWidth 1080
                    // and a window of 1800: an 800 by 600 image scales to 810 < 1620 and 600 >
                    // 200, so it goes inline; a 1000 by 200 image fails because 200 is not above
                    // 250.
                    if (maxWidth * 1.0F / width * height < imageMaxHeight * 0.9 && height > width * 0.25) {
                        inlineImages.add(image);
                    }
                    // Stops once the count equals the number of blocks minus one, so each image
                    // can sit between two blocks.
                    if (inlineImages.size() == textBlocks.size() - 1) break;
                }
                // Images placed inline leave the strip list so the image strip does not show them
                // again.
                for (ArticleMedia image : (ArrayList<ArticleMedia>) inlineImages) {
                    articleImageList.remove(image);
                }
            }

            if (article.getTeaser() != null
                    && !TextUtils.isEmpty(article.getTeaser().text)) {
                addTextBlock(article.getTeaser());
            }
            float pageInterval = 0;
            if (inlineImages != null && inlineImages.size() > 0) {
                // Blocks per image gap; 6 blocks and 2 inline images give 2.0.
                pageInterval = textBlocks.size() * 1.0f / (inlineImages.size() + 1);
            }

            float blockCount = 0;
            int inlineImageCount = 0;
            for (int i = 0; i < textBlocks.size(); i++) {
                final TextBlock block = (TextBlock) textBlocks.get(i);
                // 1 is plain text, 2 a heading, 3 embedded HTML, and anything else rich text with
                // markup.
                switch (block.type) {
                    case 1:
                        addTextBlock(block);
                        break;
                    case 2: {
                        Context context = articleText.getContext();
                        // This local shadows the titleView field; the article title view is not
                        // touched.
                        TextView titleView = new TextView(context, null,
                                0, R.style.TextAppearanceAppCompatTitle);
                        TextScaler.INSTANCE.applyBoldStyle(titleView);
                        titleView.setText(formatText(block.text));
                        int padding = (int) (16 * DeviceUtils.density);
                        // The top padding is 20 raw pixels while the other sides scale with
                        // density.
                        titleView.setPadding(padding, 20, padding, padding);
                        articleText.addView(titleView);
                        break;
                    }
                    case 3: {
                        addHtmlBlock(block);
                        break;
                    }
                    default:
                        addRichTextBlock(block);
                        break;
                }
                // inlinePosition is 1-based: a position of 3 places the ad after the third block
                // (i == 2), before any inline image due at that block.
                for (AdUnit.Inline inlineAd : adSlots.<AdUnit.Inline>getInlineAdsIfExists(AdPlacement.ARTICLE)) {
                    if (inlineAd != null && i == inlineAd.inlinePosition - 1) {
                        FrameLayout adViewContainer = new FrameLayout(getContext());
                        adViewContainer.addView(adViewFactory.createView(getContext(), inlineAd, EmptyResultFunction2.INSTANCE,
                                EmptyResultFunction0.INSTANCE, EmptyResultFunction0.INSTANCE, EmptyResultFunction0.INSTANCE));
                        int padding = (int) (15 * DeviceUtils.density);
                        adViewContainer.setPadding(0, padding, 0, padding);
                        articleText.addView(adViewContainer);
                    }
                }

                blockCount += 1.0F;
                // Places the next image once blockCount / pageInterval exceeds the number placed
                // so far; with 6 blocks and 2 images, blockCount 2 gives 1 > 0 and blockCount 4
                // gives 2 > 1, so images follow blocks 2 and 4.
                if (inlineImages != null && inlineImages.size() > 0 && pageInterval != 0
                        && (int) (blockCount / pageInterval) > inlineImageCount
                        && inlineImageCount < inlineImages.size()) {
                    final ArticleMedia inlineImage = (ArticleMedia) inlineImages.get(inlineImageCount++);
                    final View view = LayoutInflater.from(themedContext(articleText.getContext()))
                            .inflate(R.layout.article_flow_layout_text_image, articleText, false);
                    final ImageView imageView = view.findViewById(com.appboy.ui.R.id.image);
                    // Height keeps the image's aspect at maxWidth; 1080 and an 800 by 600 rect
                    // give 810.
                    if (maxWidth > 0) {
                        int height = (int) (maxWidth * 1.0f / inlineImage.rect.width * inlineImage.rect.height);
                        imageView.setLayoutParams(new RelativeLayout.LayoutParams(maxWidth, height));
                    } else {
                        imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    // Clicks go to DispatchClickListener with the image, as for the header.
                    view.setOnClickListener(new DispatchClickListener(this, inlineImage, 1));
                    final TextView titleView = view.findViewById(R.id.image_title);
                    if (titleView != null && inlineImage.caption != null
                            && !TextUtils.isEmpty(inlineImage.caption.text)) {
                        titleView.setText(inlineImage.caption.text);
                        titleView.setVisibility(VISIBLE);
                    }
                    if (AppContainer.getInstance().getAppConfiguration().display.disableHyphenation) {
                        titleView.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
                    }
                    final RequestManager requestManager = Glide.with(imageView);
                    // The URL is built for maxWidth; the view joins allImageViews for the touch
                    // check.
                    final String url = app.article.media.ArticleImages2.buildImageUrl(inlineImage, maxWidth, true);
                    timber.log.Timber.i("Creating online url %s", new Object[]{url});
                    requestManager.load(url).into(imageView);
                    allImageViews.add(imageView);
                    articleText.addView(view);
                }
            }

            // Each media item becomes an image view below the body, except the one already shown
            // as a DefaultPage header.
            if (article.mediaList != null) {
                imageViewsList = new LinkedList<>();
                for (final ImageInfo imgInfo : (ArrayList<ImageInfo>) article.mediaList) {
                    final ArticleMedia savedImage = this.savedImage;
                    if (savedImage instanceof DefaultPage &&
                            ((DefaultPage) savedImage).imageInfo.equals(imgInfo)) {
                        continue;
                    }
                    final View view = LayoutInflater.from(getContext())
                            .inflate(R.layout.article_flow_layout_text_image, articleText, false);
                    final ImageView image = view.findViewById(com.appboy.ui.R.id.image);
                    // Sized by aspect at maxWidth only when both dimensions are known; otherwise
                    // full width with wrap content.
                    if (maxWidth > 0 && imgInfo.height > 0 && imgInfo.width > 0) {
                        int height = (int) (maxWidth * 1.0f / imgInfo.width * imgInfo.height);
                        image.setLayoutParams(new RelativeLayout.LayoutParams(maxWidth, height));
                    } else {
                        image.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    imageViewsList.add(image);
                    allImageViews.add(image);
                    view.setOnClickListener(new ToolbarClickListener(this, imgInfo, 1));
                    final RequestBuilder<Bitmap> bitmapBuilder = Glide.with(getContext()).asBitmap().load(imgInfo.thumbnailUrl);
                    bitmapBuilder.into(new CustomTarget<Bitmap>() {
                        @Override
                        public final void onLoadCleared(@Nullable Drawable placeholder) {
                        }

                        @Override
                        public final void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            final Point screen = DeviceUtils.screenSize(ArticleDetailsView.this.getContext());
                            // Scales into a square of the larger known side; when both are 0 it
                            // uses maxWidth, or the larger screen side when maxWidth is 0 as well.
                            int imageSize = Math.max(imgInfo.width, imgInfo.height);
                            if (imageSize == 0) {
                                imageSize = Math.max(maxWidth == 0 ? screen.x : maxWidth, maxWidth == 0 ? screen.y : maxWidth);
                            }
                            final Bitmap scaledAndRoundedImage = AppUtils.scaleBitmapToFit(resource, imageSize, imageSize);
                            ArticleImageUtils.drawVideoIconOverlay(scaledAndRoundedImage);
                            image.setImageBitmap(scaledAndRoundedImage);
                        }
                    });
                    articleText.addView(view);
                }
            }

            // The listener and the header views are handed to articleText after all children are
            // in place.
            articleText.setListener(new ArticleTextListener(this));
            articleText.setArticleViews(titleView, subTitleView, sourceByline, copyrightView);
        } catch (IOException e) {
            timber.log.Timber.e(e);
        }
    }

    /**
     * Takes an image out of articleImageList: it is removed when present; otherwise, in a list of
     * other than one entry, the first entry with the same id or the same non-null regionGuid is
     * removed, and a list of exactly one entry is emptied. Returning right after a removal keeps
     * the loop from advancing over the changed list.
     */
    public final void toggleImage(ArticleMedia image) {
        if (articleImageList.contains(image)) {
            articleImageList.remove(image);
        } else {
            if (articleImageList.size() != 1) {
                for (ArticleMedia item : (ArrayList<ArticleMedia>) articleImageList) {
                    if (item.id != image.id) {
                        UUID uuid = item.regionGuid;
                        if (uuid == null || !uuid.equals(image.regionGuid)) {
                            continue;
                        }
                    }
                    articleImageList.remove(item);
                    return;
                }
                return;
            }
            articleImageList.clear();
        }
    }

    /**
     * Opens a full-screen black dialog with a gallery over the article's attachments, starting at
     * the given image. A null image or an already showing dialog makes it return at once.
     */
    public final void showImageGallery(ArticleMedia image) {
        if (image == null) {
            return;
        }
        if (galleryDialog != null && galleryDialog.isShowing()) {
            return;
        }
        galleryDialog = new Dialog(getContext(),
                android.R.style.Theme_Black_NoTitleBar);
        final ArticleGallery gallery = new ArticleGallery(getContext(), null);
        galleryDialog.setContentView(gallery);
        galleryDialog.setOnDismissListener(new ArticleGalleryDismissListener(gallery));
        final List<ArticleMedia> images = article.getAttachments();
        final ArticleLoader articleLoader = this.articleLoader;
        gallery.setAdapter(new GalleryAdapter(gallery, images, articleLoader));
        gallery.setCurrentItem(images.indexOf(image));
        galleryDialog.show();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the view's context start the viewer even when that context is
     * not an activity.
     */
    public final void openLink(ImageInfo info) {
        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.url))
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void showSignIn(ArticleDetailsView view) {
        view.getPageController().openSignIn(view.getContext());
    }

    public static void showSignInFromPaywall(ArticleDetailsView view) {
        view.getPageController().openSignIn(view.getContext());
    }

    /** Stand-in colour of an image still loading. */
    public static ColorDrawable placeholderDrawable = new ColorDrawable(Color.LTGRAY);

    /** The add-comment panel over the article, while one is open. */
    public com.evsanor.pressreader.android.reading.seltanix.comments.AddCommentViewFlow commentsPanel;

    /** Shows the article's comment count after the comments changed. */
    public void updateCommentsCount() {
        // Example: a count of 0 hides the comments part; 3 shows "3".
        commentsCountView.setText(String.valueOf(article.commentCount));
        commentsParent.setVisibility(article.commentCount > 0 ? VISIBLE : GONE);
    }

    /** The source title shows the publication's logo in place of its name: no margin above it. */
    public static void resetTitleMargin(ArticleDetailsView view) {
        // Unlike setSourceTitleMargin, any margin parameters are accepted, and other parameter
        // types are left alone.
        ViewGroup.LayoutParams params = view.sourceTitleView.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = 0;
            view.sourceTitleView.setLayoutParams(params);
        }
    }

    public static FragmentFactory pageControllerOf(ArticleDetailsView view) {
        return view.getPageController();
    }

    public static void resetSourceTitleMargin(ArticleDetailsView view) {
        view.setSourceTitleMargin(0);
    }

    public static RouterFragment dialogRouterOf(ArticleDetailsView view) {
        return view.getDialogRouter();
    }

    private RouterFragment getDialogRouter() {
        return FragmentFactory.routerOf(getContext());
    }

    private FragmentFactory getPageController() {
        return pageController;
    }

    /**
     * Sign-in follows the login prompt. When access is blocked the paywall shows, except that with
     * an article bound a loading state shows progress instead and a state without data shows retry
     * on error or nothing. When access is open only progress may show, while a fetch is pending
     * and no login is needed. Read more shows only when a continuation exists and none of the
     * others does.
     */
    public final void updateButtons() {
        final boolean loginRequired = shouldShowLoginPrompt();
        final boolean isAccessRestricted = isAccessBlocked();
        boolean showPaywall = true;
        boolean showProgress = false;
        boolean showRetry = false;
        signInButton.setVisibility(loginRequired ? View.VISIBLE : View.GONE);
        if (isAccessRestricted) {
            if (hasArticle()) {
                if (LoadingState.isLoading(this.articleState)) {
                    showProgress = true;
                    showPaywall = false;
                } else if (!LoadingState.hasData(this.articleState)) {
                    showPaywall = false;
                    showRetry = LoadingState.hasError(this.articleState);
                }
            }
        } else {
            showPaywall = false;
            showProgress = !loginRequired && loadPending;
        }
        paywallButton.setVisibility(showPaywall ? View.VISIBLE : View.GONE);
        progressView.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        tryAgainButton.setVisibility(showRetry ? View.VISIBLE : View.GONE);

        readMoreButton.setVisibility(!hasContinuation || showPaywall || showProgress || showRetry || loginRequired
                ? View.GONE : View.VISIBLE);
    }

    /**
     * Plain text block: the scaled size plus LINE_OFFSET in sp, the body font when custom fonts
     * are on, else the merriweather font unless the default font is configured, 1.2 line spacing,
     * 16 dp side and bottom margins, and a left padding over the annotation background.
     */
    public final void addTextBlock(TextBlock content) {
        final TextView textView = new TextView(articleText.getContext(),
                null, 0, R.style.TextAppearanceAppCompatBody1);
        final TextScaler textScaler = TextScaler.INSTANCE;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textScaler.getScaledSize() + TextScaler.LINE_OFFSET);
        if (textScaler.isCustomFontEnabled()) {
            textView.setTypeface(ResourcesCompat.getFont(textView.getContext(), R.font.body_font));
            textView.setTextColor(ResourcesCompat.getColor(textView.getContext().getResources(),
                    R.color.article_body_text, null));
        } else if (!AppContainer.getInstance().getAppConfiguration().fonts.useDefaultFont) {
            textView.setTypeface(ResourcesCompat.getFont(textView.getContext(), R.font.merriweather));
        }
        textView.setLineSpacing(0.0F, 1.2F);
        textView.setText(formatText(content.text));
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        final int margin = (int) (16 * DeviceUtils.density);
        params.setMargins(margin, 0, margin, margin);
        textView.setLayoutParams(params);
        textView.setBackgroundResource(R.drawable.annotation_background);
        int padding = (int) (16 * DeviceUtils.density);
        textView.setPadding(padding, 0, 0, 0);
        articleText.addView(textView);
    }

    /**
     * Markup ranges become bold, italic or URL spans, start inclusive and end exclusive; other
     * markup types are ignored. LinkMovementMethod makes the URL spans respond to taps, and the
     * colour comes from articleBodyTextColor in this view's theme.
     */
    public final void addRichTextBlock(TextBlock block) {
        final TextView textView = new TextView(themedContext(articleText.getContext()),
                null, 0);
        if (AppContainer.getInstance().getAppConfiguration().display.disableHyphenation) {
            textView.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
        }
        TextScaler.INSTANCE.applyRichTextStyle(textView);
        Spannable spannableString = formatText(block.text);
        for (TextBlock.Markup markup : (ArrayList<TextBlock.Markup>) block.formattings) {
            switch (markup.type) {
                case BOLD:
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), markup.start, markup.end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    break;
                case ITALIC:
                    spannableString.setSpan(new StyleSpan(Typeface.ITALIC), markup.start, markup.end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    break;
                case LINK:
                    spannableString.setSpan(new URLSpan(markup.href), markup.start, markup.end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    break;
                default:
                    break;
            }
        }
        textView.setText(spannableString);
        HyphenationHelper.apply(textView);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        final int padding = (int) (16 * DeviceUtils.density);
        textView.setPadding(padding, 0, padding, padding);
        TypedValue value = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.articleBodyTextColor,
                value, true);
        textView.setTextColor(value.data);
        articleText.addView(textView);
    }

    /**
     * Renders the block's first HTML markup in a WebView; a block without one adds nothing.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void addHtmlBlock(TextBlock item) {
        WebView webView = new WebView(articleText.getContext());
        // File and content access are switched off before any content loads.
        final WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        TextBlock.Markup html = null;
        for (TextBlock.Markup markup : (List<TextBlock.Markup>) item.formattings) {
            if (markup.type == TextBlock.Formatting.HTML) {
                html = markup;
                break;
            }
        }
        if (html == null) return;
        String body = html.html;
        // Stretch an embedded iframe to the full width of the view.
        int iframeStart = body.indexOf("<iframe");
        int iframeEnd = iframeStart == -1 ? -1 : body.indexOf("</iframe>", iframeStart);
        // Only the first iframe is touched, and within it every width attribute becomes 100%;
        // <iframe width="560" height="315"> becomes <iframe width="100%" height="315">.
        if (iframeEnd != -1) {
            String iframe = body.substring(iframeStart, iframeEnd);
            String resizedIframe = iframe.replaceAll("width=\"[^\"]*\"", "width=\"100%\"");
            body = body.substring(0, iframeStart) + resizedIframe + body.substring(iframeEnd);
        }
        // The body is wrapped in html and body tags; relative references resolve against the app's
        // asset folder.
        webView.loadDataWithBaseURL("file:///android_asset/", "<html><body>" + body + "</body></html>", "text/html",
                "UTF-8", null);
        // Every navigation goes to the page controller's openLink with the activity; returning
        // true keeps the WebView from loading it itself.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                pageControllerOf(ArticleDetailsView.this).openLink(FragmentFactory.activityOf(ArticleDetailsView.this.getContext()),
                        request.getUrl().toString());
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        // JavaScript and DOM storage are enabled; the default font size matches the text blocks,
        // and applyFontSettings updates it later.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDefaultFontSize(TextScaler.INSTANCE.getScaledSize() +
                TextScaler.LINE_OFFSET);
        webView.setBackgroundColor(Color.TRANSPARENT);
        articleText.addView(webView);
    }

    /**
     * Clears rather than disposes the four composites so they accept new subscriptions for the
     * next article; busDisposables is left to the lifecycle owner.
     */
    public final void releaseResources() {
        articleDisposables.clear();
        translationDisposables.clear();
        lifecycleDisposables.clear();
        articleFetchDisposables.clear();
        if (voteController != null) {
            voteController.disposables.clear();
        }
        if (commentsView != null) {
            commentsView.release();
        }
        impressionTracker.release();
        articleImages.disposables.clear();
        if (imageViewsList != null) {
            for (ImageView image : (List<ImageView>) imageViewsList) {
                GlideConfig.clearView(getContext(), image);
            }
        }
        if (loginFlow != null) {
            loginFlow.release();
        }
    }

    /**
     * Popup variant with its own layout; it counts as a popup only when the feature is on and the
     * smallest screen width is at least 900 dp.
     */
    public static class PopupArticleDetailsView extends ArticleDetailsView {
        public PopupArticleDetailsView(Context context, AttributeSet attributeSet, Toolbar toolbar, View view, LifecycleOwner lifecycleOwner) {
            super(context, attributeSet, toolbar, view, lifecycleOwner);
        }

        @Override
        public final boolean isPopup() {
            return AppContainer.getInstance().getAppConfiguration().features.popupEnabled &&
                    DeviceUtils.smallestWidthDp >= 900;
        }

        @Override
        public int getLayoutId() {
            return R.layout.popup_article_flow_layout;
        }
    }

    public final void notifyClose() {
        if (listener != null) {
            listener.onCloseRequested();
        }
    }

    /**
     * Marks a load as pending and refreshes the buttons, drops any earlier fetch, then requests
     * the article by its display title; results reach ArticleFetchConsumer with allowDownLoad and
     * errors go to ActionDispatcher, both on the main thread.
     */
    public final void fetchArticle(boolean allowDownLoad) {
        loadPending = true;
        updateButtons();
        articleDisposables.clear();
        articleDisposables.add(ArticleApi.fetchArticle(service,
                String.valueOf(article.getDisplayTitle()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ArticleFetchConsumer(this, allowDownLoad, 1), new ActionDispatcher(this, 4)));
    }

    /**
     * Reads shouldShowPrompt of the subscription state, the fourth element; false until data
     * exists.
     */
    public final boolean isPurchased() {
        if (articleState.getData() == null) {
            return false;
        }
        return articleState.getData().fourth.shouldShowPrompt();
    }

    /**
     * True for any bound article while the paywall is blocking.
     */
    public final boolean isLimitedPreview() {
        return hasArticle() && appSettings.paywall.blocking;
    }

    /**
     * A blocking paywall with no purchase recorded, which includes the time before data arrives.
     */
    public final boolean isPurchasable() {
        return hasArticle() && appSettings.paywall.blocking && !isPurchased();
    }

    public final boolean isSubscriptionRequired() {
        return hasArticle() && appSettings.paywall.access == AppConfiguration.AccessLevel.RequiresSubscription;
    }

    /**
     * Checks the user bundles (second), the user list of the follow data (first) and the bundles
     * (third).
     */
    public final boolean isBookmarked() {
        if (articleState.getData() == null) {
            return false;
        }
        return ArticleHelper.isUserArticle((List) articleState.getData().second, articleState.getData().first.userList,
                false, (List) articleState.getData().third);
    }

    public final boolean isSaved() {
        if (articleState.getData() == null) {
            return false;
        }
        return FeaturedRepository.containsUser((List) articleState.getData().third, articleState.getData().first.userList, false);
    }

    /**
     * Decides whether the full text stays hidden. SmartFlow and the ungated cases fall back to
     * article.isActive being false. On the Bookmarks tab with a subscription and follow or limited
     * preview, the article stays blocked until articleState has data showing a purchase under
     * limited preview, a type-one subscription state, or, with follow enabled, a save or bookmark.
     * On other tabs the gated cases open once data shows a save, bookmark or purchase.
     */
    public final boolean isAccessBlocked() {
        if (displayMode != ViewMode.SmartFlow) {
            if (appSettings.features.tab == AppConfiguration.Tab.Bookmarks) {
                if (isSubscriptionRequired() && (isFollowEnabled() || isLimitedPreview())) {
                    boolean isBlocked = true;
                    if (LoadingState.hasData(articleState)) {
                        if (isLimitedPreview() && isPurchased()
                                || isSubscriptionRequired() && (articleState.getData() == null ? false : articleState.getData().fourth.isTypeOne())) {
                            return false;
                        }
                        if (isFollowEnabled() && (isSaved() || isBookmarked())) {
                            isBlocked = false;
                        }
                    }
                    return isBlocked;
                }
                return !article.isActive();
            }
            if (isSubscriptionRequired() && isFollowEnabled() || isLimitedPreview()) {
                return !(LoadingState.hasData(articleState) && (isSaved() || isBookmarked() || isPurchased()));
            }
            return !article.isActive();
        }
        return !article.isActive();
    }

    /**
     * Needs social on, no active trial, both repositories present and follow enabled in the
     * configuration.
     */
    public final boolean isFollowEnabled() {
        return isSocialEnabled() && !isTrialActive() && feedRepository != null && bookmarkRepository != null
                && AppContainer.getInstance().getAppConfiguration().features.followEnabled;
    }

    public final boolean isTrialActive() {
        return AppContainer.getInstance().getAppConfiguration().features.trialActive;
    }

    /**
     * A source is required as well as the article.
     */
    public final boolean hasArticle() {
        return article != null && article.source != null;
    }

    public final boolean hasSource() {
        return article.getByline() != null && !TextUtils.isEmpty(article.getByline().text);
    }

    /**
     * Base rule: a ParallaxScrollView container and the popup feature; the popup subclass replaces
     * it.
     */
    public boolean isPopup() {
        return scrollContainer instanceof ParallaxScrollView &&
                AppContainer.getInstance().getAppConfiguration().features.popupEnabled;
    }

    public final boolean isNewsOnly() {
        return isSocialEnabled() && isTrialActive() && displayMode != ViewMode.SmartFlow;
    }

    public final boolean isSocialEnabled() {
        return AppContainer.getInstance().getAppConfiguration().flags.socialEnabled;
    }

    /**
     * A login prompt needs a mode other than SmartFlow, a bound article and a service not marked
     * offline, plus either the login-required level with a device account or a blocking paywall
     * without purchase; service must be set.
     */
    public final boolean shouldShowLoginPrompt() {
        final boolean authPrompt = appSettings.paywall.access == AppConfiguration.AccessLevel.RequiresLogin
                && service.isDeviceAccount();
        final boolean paywall = appSettings.paywall.blocking && !isPurchased();
        return displayMode != ViewMode.SmartFlow && hasArticle()
                && !service.offline &&
                (authPrompt || paywall);
    }

    public final boolean showsArticleSource() {
        return isSocialEnabled() && !isTrialActive() && hasArticle();
    }

    private void setImageTint(ColorDrawable tintDrawable) {
        headerImage.setColorFilter(new PorterDuffColorFilter(tintDrawable.getColor(),
                PorterDuff.Mode.SRC_OVER));
    }

    /**
     * Hidden with no state, a private profile or the current user; otherwise the text and style
     * show following or follow.
     */
    public final void updateFollowButton() {
        if (followState == null || followState.isPrivate || followState.isCurrentUser) {
            followButton.setVisibility(GONE);
        } else {
            followButton.setVisibility(VISIBLE);
            if (followState.followedByCurrentUser) {
                followButton.setText(R.string.following);
                followButton.setTextAppearance(followButton.getContext(),
                        com.appboy.ui.R.style.TextAppearance_AppCompat_Widget_Button);
            } else {
                followButton.setText(R.string.follow);
                followButton.setTextAppearance(followButton.getContext(),
                        com.appboy.ui.R.style.TextAppearance_AppCompat_Widget_Button_Borderless_Colored);
            }
        }
    }

    /**
     * Re-applies text styles to the header views and to the body children present now: TextViews
     * through applyHeadlineStyle's third argument and WebViews by font size. Other children, such
     * as the ad and image containers, are skipped.
     */
    public final void applyFontSettings() {
        TextScaler.INSTANCE.applyHeadlineStyle(titleView, subTitleView, null);
        TextScaler.INSTANCE.applyTitleStyle(titleOnImage);
        TextScaler.INSTANCE.applyBylineStyle(copyrightView);
        TextScaler.INSTANCE.applyBylineStyle(postAuthorTitle);
        TextScaler.INSTANCE.applyBylineStyle(postAuthorDate);
        if (sourceByline != null) {
            TextScaler.INSTANCE.applyBylineStyle(sourceByline);
        }
        for (int i = 0; i < articleText.getChildCount(); i++) {
            final View v = articleText.getChildAt(i);
            if (v instanceof TextView) {
                TextScaler.INSTANCE.applyHeadlineStyle(null, null, (TextView) v);
            } else if (v instanceof WebView) {
                final WebSettings settings = ((WebView) v).getSettings();
                settings.setDefaultFontSize(TextScaler.INSTANCE.getScaledSize()
                        + TextScaler.LINE_OFFSET);
            }
        }
    }

    /**
     * Shows the plain title over the tinted header image, hides the on-image title and the toolbar
     * tint image, then picks a hashtag.
     */
    public final void updateHeader() {
        setImageTint(ArticleDetailsView.overlayTint);
        toolbarTintImage.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        titleOnImage.setVisibility(View.GONE);
        String hashtag = null;
        // Hashtags appear in newspaper mode or with showHomeFeedSection: the section title first,
        // then explicitHashtag, then the first element of the tag set, whose HashSet order does
        // not follow insertion.
        if (newspaperMode || appSettings.paywall.showHomeFeedSection) {
            if (article.section != null) {
                hashtag = article.section.title;
            } else {
                hashtag = explicitHashtag;
                if (hashtag == null) {
                    HashSet tags = article.tags;
                    if (tags != null && !tags.isEmpty()) {
                        hashtag = (String) article.tags.toArray()[0];
                    }
                }
            }
        }
        if (hashtag != null) {
            // With the prefix on, "sport" becomes "#sport"; each hashtag view takes the visibility
            // of its matching title view.
            String hashtagText = String.format("%s%s",
                    appSettings.paywall.showHashtagPrefix ? "#" : "", hashtag);
            hashtagView.setText(hashtagText);
            hashtagOnImageView.setText(hashtagText);
            hashtagView.setVisibility(titleView.getVisibility());
            hashtagOnImageView.setVisibility(titleOnImage.getVisibility());
        } else {
            hashtagView.setVisibility(View.GONE);
            hashtagOnImageView.setVisibility(View.GONE);
        }
        // The parent must be a FrameLayout, as the cast requires; its size parameters become
        // MATCH_PARENT.
        ViewGroup.LayoutParams params = ((FrameLayout) getParent()).getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * With no image given, the best image for the screen minus the status bar is chosen, stored in
     * article.geometry and used as the header image; a given image is used as it is and geometry
     * stays unchanged.
     */
    public final void resolveImage(Article article, ArticleMedia media) {
        if (media == null) {
            final Context context = getContext();
            final Point size = DeviceUtils.screenSize(context);
            size.y -= DeviceUtils.statusBarHeight(context);
            final PageSizeChooser sizeChooser = new PageSizeChooser(context, size.x, size.y);
            article.geometry = sizeChooser.chooseBestImage(article);
        }
        if (media != null) {
            savedImage = media;
            this.media = media;
        } else {
            this.media = savedImage = article.geometry;
        }
    }

    /**
     * Subscribes to scale changes on each attach; onDetachedFromWindow removes the subscription,
     * which disposes it, so repeated attaches do not stack subscriptions.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        scaleEventsDisposable = EventBus.INSTANCE
                .observe(TextScaler.ScaleChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(eventsLiveData::setValue);
        busDisposables.add(scaleEventsDisposable);
    }

    @Override
    public void onDetachedFromWindow() {
        if (scaleEventsDisposable != null) {
            busDisposables.remove(scaleEventsDisposable);
            scaleEventsDisposable = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * A new touch clears any text selection; interception itself stays with the superclass.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        ev.getX();
        ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            articleText.clearSelection();
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * The gesture listener sees every event before the children, so touched is set by the time a
     * double tap is reported.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        gestureListener.onTouch(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    @Nullable
    public String getTranslatedLanguageIso() {
        return translationInfo != null ? translationInfo.iso : null;
    }

    public UserNotification getUserNotification() {
        return userNotification;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Pulled past the article's bottom: the listener loads more. */
    public void onBottomOverScroll() {
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    /** The scroll listener an article view gives its over-scroll container; it knows its view. */
    public static class ArticleDetailsScrollCallback implements ParallaxOverScrollView.ScrollListener {
        public final ArticleDetailsView view;

        public ArticleDetailsScrollCallback(ArticleDetailsView view) {
            this.view = view;
        }
    }

    public void setNewspaperMode(boolean newspaperMode) {
        this.newspaperMode = newspaperMode;
    }

    /**
     * Shows the article in the given language. When the untranslated article's caption already
     * equals the target iso it restores that article instead. Otherwise the listener gets a cached
     * result or Loading, earlier translation requests are dropped, and the translation comes from
     * ArticleApi.articleCache or from articles/GetArticle.
     */
    @Override
    public final void applyTranslation(TranslationLanguages.Language language) {
        if (pendingArticle != null && !pendingArticle.selected
                && pendingArticle.caption.equals(language.iso)) {
            restoreArticle();
            listener.onArticleDataLoaded(new Resource.Empty<>(), article);
            return;
        }
        // The cache key is a kotlin Pair of article id and language code; only an entry whose data
        // is true is reported.
        final Resource cachedResult = (Resource) cachedResults.get(new kotlin.Pair<>(article.getId(), language.code));
        if (cachedResult != null && (Boolean) cachedResult.getData()) {
            listener.onArticleDataLoaded(cachedResult, article);
        } else {
            listener.onArticleDataLoaded(new Resource.Loading<>(), article);
        }
        translationInfo = language;
        translationDisposables.clear();
        final String key = String.valueOf(article.getDisplayTitle());
        final String iso = language.iso;
        Single request = null;
        // Reuse an already downloaded translation of this article when there is one.
        for (ArticleApi.ArticleKey cached : (java.util.List<ArticleApi.ArticleKey>) ArticleApi.articleCache) {
            // A cached entry matches when its articleId equals the iso and its article has the
            // same display title.
            if (cached.articleId.equals(iso) && cached.article.getDisplayTitle().equals(key)) {
                request = Single.just(cached.article);
                break;
            }
        }
        if (request == null) {
            // The request sends the display title as key, options 1, the iso as lng and
            // useContentProxy true; parsing runs on the computation scheduler, and
            // DispatchingConsumer sees each success along with the iso.
            ApiRequest serviceRequest = new ApiRequest(service, "articles/GetArticle");
            serviceRequest.addParam("key", key);
            serviceRequest.addParam("options", "1");
            serviceRequest.addParam("lng", iso);
            serviceRequest.addParam("useContentProxy", "true");
            Single response = serviceRequest.toSingle().observeOn(io.reactivex.schedulers.Schedulers.computation());
            request = new io.reactivex.internal.operators.single.SingleDoOnSuccess<>(new io.reactivex.internal.operators.single.SingleMap<>(response, ResponseMapper.TRANSLATED_ARTICLE), new DispatchingConsumer(iso, 3));
        }
        // Success goes to MultiConsumer and failure to ErrorConsumer, both with the language and
        // on the main thread.
        translationDisposables.add(request
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MultiConsumer(this, language, 1), new ErrorConsumer(this, language, 1)));
    }
}
