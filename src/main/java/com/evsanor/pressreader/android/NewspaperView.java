/*
 * Shows a newspaper issue page by page: onCreate finds the issue from the intent extras or the
 * saved state, builds the render views and panels, and loads the page state in the background
 * before restorePage shows the page. The view switcher holds a single-page and a double-page
 * render view, and setupRenderView wires whichever is current to the PDF controller and to a
 * RenderListener. The RenderListener turns the render view's page changes, taps, highlights and
 * link clicks into navigation, media, reading-map, toolbar and analytics updates. refreshPanels
 * and updateNavigation bring the side panel, the drawer panel and the page toolbar in line with
 * the flow router, which hosts the text flow, article details and galleries; many branches depend
 * on whether its flow is active. Subscriptions are grouped by lifetime: createDisposables and
 * sliderDisposables until onDestroy, and resumeDisposables from onResume until onPause.
 */
package com.evsanor.pressreader.android;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.ViewAnimator;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

import settings.SettingsHelper;
import app.menu.MenuItemsAdapter;
import menu.FeedSection;
import app.tracking.AnalyticsService;
import app.ixdadex.ArticleFragment;
import app.callbacks3.ArticleActionsListener;
import app.callbacks3.BaseActivity;
import app.callbacks3.DrawerSlideTracker;
import app.callbacks3.HighlightTipHelper;
import app.callbacks3.OrientationListener;
import app.callbacks3.PageSliderCallbackAdapter;
import app.callbacks3.RichMediaVideoData;
import model.PageSet;
import bus.EventBus;
import calendar.DatesCache;
import database.NewspaperProvider;
import config.AppConfiguration;
import config.AppContext;
import app.crash.ExceptionReporter;
import device.DeviceUtils;
import app.di3.Component;
import app.di4.DaggerAppComponent;
import app.di2.AppContainer;
import events.LibraryItemState;
import drawer.DrawerPanelHolder;
import events.ServiceEvent;
import events.ItemEvent;
import events.ToolbarEvent;
import app.articledetails.ViewMode;
import app.feed2.ArticleListener;
import ui.controls.ArticleViewModel;
import app.options.ModeOptions;
import flowtracking.FlowTracker;
import app.ui4.BaseFragment3;
import insets.WindowInsetsHelper;
import app.issue.Article;
import app.issue.ArticleReference;
import app.issue.IssueData;
import app.issue.IssuePage;
import app.issue.LayoutRect;
import app.issue.Link;
import app.issue.MediaItem;
import app.issue.PageRef;
import app.issue.SinglePageLayout;
import app.issue.VideoItem;
import keycodes.KeyCodes;
import app.download.Issue;
import app.download.LocalIssue;
import app.download.MyLibraryCatalog;
import app.download.OfflineCountsUpdater;
import app.libraryview.MyLibraryItemView;
import mapping.PageReadingMapListener;
import app.openflow.CloneableItem;
import app.openflow.ArticleOpenManager;
import app.openflow.PurchaseFlow;
import app.openflow.OpenNewspaperHelper;
import app.ralraro.RalraRoTextFragment;
import app.ralraro.PageFlowFragment;
import loaders.ArticleLoader;
import popup.ActionDialog;
import app.ui.PageType;
import app.ui.ScreenMetrics;
import profile.UserRepository;
import catalog.Publication;
import app.analytics2.PageViewEvent;
import readingmap.ScreenInfo;
import readingsession.ReadingSession;
import app.dq.DqResult;
import ui.transitions.FragmentFactory;
import ui.transitions.RouterHost;
import app.util.Holder;
import app.core.NetworkUtils;
import app.core.ReachabilityMonitor;
import app.core.ServiceManager;
import app.core.StorageUtils;
import smartflow.SmartFlowDataSource;
import sources.IssueSource;
import sync.SyncState;
import textview.presenter.ActionsConfig;
import textview.presenter.TextViewPresenter;
import textview.presenter.TextViewPresenterBuilder;
import app.dialog2.BannerDialog;
import util.BundleHelper;
import util.Tuple;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.AnalyticsTracker;
import com.evsanor.pressreader.android.flow.base.FlowRouterFragment;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.newspaperview.AbstractAnnotationRenderer;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;
import com.evsanor.pressreader.android.newspaperview.DoublePageNewspaperView;
import com.evsanor.pressreader.android.newspaperview.NewspaperRenderView;
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationInDrawerPanel;
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel;
import com.evsanor.pressreader.android.newspaperview.PageViewToolbar;
import com.evsanor.pressreader.android.newspaperview.SinglePageNewspaperView;
import com.evsanor.pressreader.android.pageslider.PageSliderCompact;
import com.evsanor.pressreader.android.pageslider.PageSliderView;
import com.evsanor.pressreader.android.view.CalendarView;
import com.evsanor.pressreader.android.view.VideoView;
import com.evsanor.pressreader.android.view.VideoWebView;
import com.evsanor.pressreader.android.view.WebViewerLayout;

import ep.odyssey.PdfDocument;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the RouterHost by returning the same flow router as both its primary and its secondary
 * fragment.
 */
public class NewspaperView extends BaseActivity implements RouterHost {
    public static final String TAG = "NewspaperView";
    /** The issue read (the same object as document) and the flow router (flowRouter), under their other names. */
    public Issue issue;
    public FlowRouterFragment routerFragment;
    /** The largest highlighted region of the page, where the highlight tip points. */
    public RectF highlightRect;
    /**
     * Static so the value outlives recreate(): onActivityResult stores an article id here just
     * before recreating, and the next onCreate moves it into previousArticleId and clears it.
     */
    public static String pendingArticleId;
    public AppConfiguration appConfiguration;
    public FlowRouterFragment flowRouter;
    public UserRepository userRepository;
    /**
     * Copied from the issue in onCreate before setupRenderView reads it; it mirrors the scroll
     * arithmetic in updateNavigation and sets the render view's reading direction.
     */
    public boolean rightToLeft;
    public TextViewPresenter textPresenter;
    /**
     * The issue being read. It is null only when onCreate could not resolve an issue, in which
     * case showError finishes the activity; the code that runs after onCreate expects it to be
     * set.
     */
    public Issue document;
    public Dialog fullScreenDialog;
    public View loadingView;
    /**
     * Re-entry guard for storageListener, so a second storage change is ignored while the first is
     * still being handled.
     */
    public boolean refreshing;
    /**
     * The render view the switcher currently shows. setupRenderView reassigns it after every
     * switch between single and double pages, and onDestroy releases it and sets it to null.
     */
    public BaseRenderView renderView;
    public ViewGroup windowContainer;
    public String pageTitle;
    public RectF visibleRect;
    public HighlightTipHelper highlightTip;
    /**
     * Receives pendingArticleId in onCreate, so it holds the article id saved before a recreate.
     */
    public String previousArticleId;
    /**
     * Set by openArticle from hasRenderState, recording whether the page was zoomed when the
     * reader left it for an article.
     */
    public boolean wasZoomed;
    /**
     * Created in onResume and released in onPause, so it only exists while the activity is in the
     * foreground.
     */
    public ArticleOpenManager libraryItemObserver;
    public ActionDialog actionDialog;
    /**
     * Becomes true after the first setupRenderView, so the PDF controller is given to both
     * switcher children only once.
     */
    public boolean childrenInitialized;
    public Publication publication;
    public InputMethodManager inputMethodManager;
    public ReadingSession readingSession;
    public Toolbar toolbar;
    /**
     * The page type whose content the web view container last loaded; updateWebViewLayout reloads
     * the content only when this changes or the container was hidden.
     */
    public PageType currentPageType;
    /**
     * Boxed so that null can mean there is no previous position; updateNavigation turns successive
     * render-view x positions into deltas for the side panel.
     */
    public Float lastScrollX;
    public View sliderContainer;
    public ViewGroup contentContainer;
    public ViewSwitcher viewSwitcher;
    /**
     * Created in onCreate only when PdfDocument reports PDF support, so it can stay null; the code
     * that reads it checks for null first.
     */
    public ArticleLoader pdfController;
    public PageSliderView pageSlider;
    public PageSliderCompact pageSliderCompact;
    public ProgressBar downloadProgress;
    /**
     * Set by the first configureSmartFlow that finds a flow router; later calls do nothing unless
     * they pass force.
     */
    public boolean smartFlowConfigured;
    /**
     * Set at the end of applyOrientation; refreshPanels waits for it before sliding the side panel
     * open on page 1.
     */
    public boolean orientationApplied;
    public NewspaperViewNavigationInDrawerPanel drawerPanel;
    public NewspaperViewNavigationPanel navigationPanel;
    public PageViewToolbar pageToolbar;
    public DrawerLayout drawerLayout;
    public FrameLayout drawerFrame;
    /**
     * Created on the first video or audio item. It holds the players attached to contentContainer,
     * so releaseMedia, hasPlayingMedia and onBackPressed can reach them.
     */
    public HashSet<MediaItem> activeMediaItems;
    /**
     * True only while relayout runs applyOrientation, so a releaseMedia during that call resumes
     * the current page's media instead of releasing it and keeps the set.
     */
    public boolean preserveOnPage;
    /**
     * A 1x1 view placed at the highlight point, which the text presenter uses as its anchor.
     */
    public View highlightAnchor;
    public ImageView favoriteButton;
    public OrientationListener orientationListener;
    /**
     * Set by the PageMode toolbar button; in landscape, applyOrientation picks the double-page
     * layout when it is true.
     */
    public boolean forceDoublePage;
    /**
     * Read from the default display in onStart.
     */
    public int displayOrientation;
    public final String simpleName = getClass().getSimpleName();
    public final AppContext appContext = AppContainer.getInstance().getAppContext();
    public final FragmentFactory fragmentFactory = AppContainer.getInstance().getFragmentFactory();
    public final ServiceManager serviceManager = AppContainer.getInstance().getServiceManager();
    public final AnalyticsTracker customProfilesTracker = AppContainer.getInstance().getCustomProfilesTracker();
    public final NewspaperProvider newspaperProvider = AppContainer.getInstance().getNewspaperProvider();
    public final AnalyticsService analyticsService = AppContainer.getInstance().analyticsService;
    public final MyLibraryCatalog libraryCatalog = AppContainer.getInstance().getLibraryCatalog();
    public final ReachabilityMonitor reachabilityMonitor = AppContainer.getInstance().getReachabilityMonitor();
    public final ExceptionReporter exceptionReporter = AppContainer.getInstance().exceptionReporter;
    /**
     * The smart-flow setting as it was when the activity was built; onActivityResult compares it
     * with the current setting and recreates the activity when they differ.
     */
    public final boolean smartFlowEnabled = appContext.smartFlowEnabled();
    /**
     * Used only for the delayed page-read analytics of onPageChanged; onStop and each page change
     * remove everything posted to it.
     */
    public final Handler handler = new Handler();
    /**
     * toggleFavorite pushes each new favourite state here, and onCreate subscribes to the
     * debounced stream that writes it to the provider.
     */
    public final io.reactivex.subjects.PublishSubject<Boolean> visibilityRelay = io.reactivex.subjects.PublishSubject.create();
    /**
     * With LATEST backpressure, only the newest favourite state is kept when the consumer falls
     * behind.
     */
    public final Flowable<Boolean> visibilityFlow = visibilityRelay.toFlowable(BackpressureStrategy.LATEST);
    /**
     * Holds the annotation-count jobs started by loadAnnotations; cleared in onDestroy.
     */
    public final CompositeDisposable sliderDisposables = new CompositeDisposable();
    /**
     * Subscriptions that live until onDestroy clears them: page state, publication, favourite
     * writes, library events and the background startup jobs.
     */
    public final CompositeDisposable createDisposables = new CompositeDisposable();
    /**
     * Event-bus subscriptions made in onResume; onPause clears them, and onResume clears them
     * again before subscribing.
     */
    public final CompositeDisposable resumeDisposables = new CompositeDisposable();
    /**
     * The 1-based page number shown. In the double-page layout, setDoublePageLayout and the link
     * handlers keep it even or 1; for example page 7 becomes 6.
     */
    public int currentPage = 1;
    /**
     * Library callbacks for this issue: refresh updates the download bar, and the group item is
     * built from the document the first time it is asked for.
     */
    public final MyLibraryItemView libraryListener = new MyLibraryItemView() {
        public CloneableItem groupItem;

        @Override
        public final void refresh() {
            // Callbacks can still arrive while the activity finishes; the progress views are not
            // touched then.
            if (NewspaperView.this.isFinishing()) {
                return;
            }
            NewspaperView.this.updateDownloadProgress();
        }

        @Override
        public final CloneableItem getMyLibraryGroupItem() {
            // Built lazily; if the document is still null the result is null, and the next call
            // tries again.
            if (groupItem == null) {
                Issue issue = NewspaperView.this.document;
                if (issue != null) {
                    groupItem = new CloneableItem(issue);
                }
            }
            return groupItem;
        }
    };
    /**
     * Shared with the calendars of both panels; isIssueAvailable reads it and onDestroy clears it.
     */
    public DatesCache datesCache = new DatesCache();
    /**
     * Handles a storage state change: while the issue is incomplete it updates the download bar,
     * and once it is complete it closes the full-screen dialog and shows the current page again.
     */
    public final StorageUtils.StorageListener storageListener = new StorageUtils.StorageListener() {
        @Override
        public final void onStateChanged() {
            NewspaperView view = NewspaperView.this;
            // The flag is set before the work and cleared after it, so one change is handled at a
            // time and nothing happens once the activity finishes.
            if (!view.refreshing && !view.isFinishing()) {
                view.refreshing = true;
                // The progress update is posted to the UI thread because it touches views.
                if (!view.document.isComplete()) {
                    view.runOnUiThread(view::updateDownloadProgress);
                } else {
                    // Only when the full-screen dialog is open is the page re-set, after the
                    // dialog is dismissed, from the field currentPage.
                    Dialog dialog = view.fullScreenDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                        view.renderView.setCurrentPage(view.document.articles.getPage(view.currentPage));
                    }
                }
                view.refreshing = false;
            }
        }
    };
    /**
     * Posted with a 3000 ms delay by setToolbarVisible on tablets and by onPageChanged; each touch
     * in dispatchTouchEvent cancels it.
     */
    public final Runnable hideToolbarTask = () -> {
        if (!isFinishing()) {
            RouterFragment currentFlowRouter = flowRouter;
            // The toolbar stays while the text flow is active; it is hidden only in page view.
            if (currentFlowRouter == null || !currentFlowRouter.isFlowActive())
                setToolbarVisible(false);
        }
    };
    /**
     * Switches to full-screen focus when the current page is loaded, or there is no PDF
     * controller, and canAutoFocus allows it; showActionDialog and onArticleRead remove it from
     * the handler.
     */
    public Runnable focusRunnable = new Runnable() {
        @Override
        public final void run() {
            if (isFinishing()) {
                return;
            }

            // focusEnabled is cleared by a touch near the top of the screen and after an article
            // opens, which stops this runnable from hiding the toolbar.
            if (focusEnabled) {
                ArticleLoader controller = pdfController;
                // getLoadedPage returning null means the page's PDF is not ready, so focus waits.
                if ((controller == null || controller.getLoadedPage(currentPage, false) != null) && canAutoFocus()) {
                    focusRenderView();
                }
            }
        }
    };
    public boolean focusEnabled = true;
    public boolean readyToShow = true;
    /**
     * Calendar callbacks for both panels: picking another date opens that issue, and picking the
     * issue's own date just closes the navigation on phones.
     */
    public CalendarView.CalendarListener calendarListener = new CalendarView.CalendarListener() {
        @Override
        public final void onDateSelected(Date date) {
            // Dates are compared by year and day of year, so another time on the same day counts
            // as the same issue.
            Calendar selected = Calendar.getInstance();
            selected.setTime(date);
            Calendar current = Calendar.getInstance();
            current.setTime(document.getIssueDate());
            // Without a publication no cid is known, so a different date is handled like the
            // current one.
            if (publication != null
                    && (selected.get(Calendar.YEAR) != current.get(Calendar.YEAR)
                    || selected.get(Calendar.DAY_OF_YEAR) != current.get(Calendar.DAY_OF_YEAR))) {
                NewspaperInfo info = new NewspaperInfo();
                info.cid = publication.cid;
                info.setDate(date);
                info.serviceName = document.getServiceName();
                PurchaseFlow.OpenOptions params = new PurchaseFlow.OpenOptions(info);
                // The issue of the chosen date replaces this reader once it opens.
                OpenNewspaperHelper.fetchAndOpen(NewspaperView.this, params, NewspaperView.this::finish);
                return;
            }
            // Tablets keep the side panel open after a pick; phones close the drawer.
            if (!DeviceUtils.isTablet()) {
                closeNavigation();
            }
        }

        @Override
        public final boolean isIssueAvailable() {
            // Uses the side panel when it exists and the drawer panel otherwise; an issue counts
            // as available when datesCache holds its (service, cid) pair.
            NewspaperViewNavigationPanel panel = navigationPanel != null ? navigationPanel : drawerPanel;
            DatesCache cache = datesCache;
            Service service = AppContainer.getInstance().getServiceManager().findService(panel.issue.getServiceName());
            return cache.contains(new Tuple<>(service, panel.issue.getCid()));
        }
    };

    /**
     * Run once after a configuration change, when the render view has been laid out again: it
     * reopens an open menu, applies the layout for the new orientation, shows the highlight tip
     * and refreshes the panels and navigation.
     */
    public static void relayout(NewspaperView activity) {
        // The open menu is anchored at the old position, so it is dismissed and opened again 250
        // ms later; with a null anchor it is anchored to the drawer panel's More view.
        ListPopupWindow popup = activity.actionDialog;
        if (popup != null && popup.isShowing()) {
            activity.actionDialog.dismiss();
            activity.actionDialog = null;
            DeviceUtils.getHandler().postDelayed(() -> activity.showActionDialog(null, false, false, false), 250L);
        }

        // The flag is on only for applyOrientation, so media on the current page keeps playing
        // through the layout switch.
        activity.preserveOnPage = true;
        activity.applyOrientation();
        activity.preserveOnPage = false;

        activity.highlightTip.show(1000L);
        // The panels are refreshed 250 ms later only when the drawer layout is shown.
        if (activity.drawerLayout.isShown()) {
            DeviceUtils.getHandler().postDelayed(activity::refreshPanels, 250L);
        }

        activity.updateNavigation();
    }

    /**
     * Zero when the side panel is disabled, so the navigation stub takes no width.
     */
    public static int getNavigationPanelWidth() {
        return isSidePanelEnabled() ? AppContainer.getInstance().context.getResources().getDimensionPixelOffset(R.dimen.newspaper_view_navigation_panel_width) : 0;
    }

    public static boolean isSidePanelEnabled() {
        return AppContainer.getInstance().getAppConfiguration().viewer.sidePanel;
    }

    /**
     * Adds a settings header and On/Off rows to actions. In the text flow only the smart-flow row
     * is offered; in page view smart zoom (when configured), full screen and highlights (when
     * configured) are offered. Each row flips its setting and then closes the menu. The sleep row
     * is added when the sleep configuration is not enabled.
     */
    public final void addSettingsActions(ActionDialog actionDialog, List<FeedSection> actions) {
        ArrayList<FeedSection> settingsActions = new ArrayList<>();

        RouterFragment flowRouter = this.flowRouter;

        if (flowRouter != null && flowRouter.isFlowActive()) {
            FeedSection smartFlow = new FeedSection(R.drawable.am_smartflow, getString(R.string.btn_text_smart), null, false, () -> {
                appContext.setSmartFlowEnabled(!appContext.smartFlowEnabled());
                dismissMenu(actionDialog);
            });
            // The row's value shows the setting before the tap; the click flips it.
            smartFlow.value = appContext.smartFlowEnabled()
                    ? getString(R.string.on)
                    : getString(R.string.off);

            settingsActions.add(smartFlow);
        } else {
            if (AppContainer.getInstance().getAppConfiguration().zoom.smartZoom) {
                FeedSection smartZoom = new FeedSection(R.drawable.am_smartzoom, getString(R.string.smart_zoom), null, false, () -> {
                    appContext.setSmartZoomEnabled(!appContext.smartZoomEnabled());
                    dismissMenu(actionDialog);
                });
                smartZoom.value = appContext.smartZoomEnabled()
                        ? getString(R.string.on)
                        : getString(R.string.off);
                settingsActions.add(smartZoom);
            }

            FeedSection fullScreen = new FeedSection(R.drawable.am_fullscreen, getString(R.string.full_sreen_setting), null, false, () -> {
                // The full-screen flag changes here, and setToolbarVisible then applies the system
                // UI flags for the new value.
                appContext.fullScreen = !appContext.fullScreen;
                dismissMenu(actionDialog);
                setToolbarVisible(true);
            });
            fullScreen.value = appContext.fullScreen
                    ? getString(R.string.on)
                    : getString(R.string.off);
            settingsActions.add(fullScreen);

            if (AppContainer.getInstance().getAppConfiguration().zoom.highlights) {
                FeedSection highlights = new FeedSection(R.drawable.am_highlight, getString(R.string.show_highlights_full_screen), null, false, () -> {
                    appContext.highlightsFullScreen = !appContext.highlightsFullScreen;
                    dismissMenu(actionDialog);
                });

                highlights.value = appContext.highlightsFullScreen
                        ? getString(R.string.on)
                        : getString(R.string.off);
                settingsActions.add(highlights);
            }
        }

        if (!AppContainer.getInstance().getAppConfiguration().sleep.enabled) {
            FeedSection postpone = new FeedSection(R.drawable.am_sleep, getString(R.string.postpone_sleep), null, false, () -> {
                AppContext settings = AppContainer.getInstance().getAppContext();
                // Cycles through the sleep options; with four options, index 3 moves back to 0.
                settings.setSleepIndex((settings.getSleepIndex() + 1) % settings.getSleepOptions().length);
                dismissMenu(actionDialog);
            });
            // Shows the option at the current sleep index as the row's value.
            postpone.value = String.valueOf((Object) AppContainer.getInstance().getAppContext().getSleepOptions()[AppContainer.getInstance().getAppContext().getSleepIndex()]);
            settingsActions.add(postpone);
        }

        // The header is added only when at least one row exists, so an empty section never
        // appears.
        if (!settingsActions.isEmpty()) {
            actions.add(new FeedSection(1, 0, getString(R.string.main_settings), null, null));
            actions.addAll(settingsActions);
        }
    }

    /**
     * Auto focus is allowed only when no highlight tip is showing, full screen is on, the text
     * flow is not active and the page slider is closed (or absent).
     */
    public final boolean canAutoFocus() {
        BannerDialog tooltip = highlightTip;
        if (tooltip != null && tooltip.dialog != null && tooltip.dialog.isShowing()) {
            return false;
        }

        if (!appContext.fullScreen) {
            return false;
        }

        RouterFragment flowRouter = this.flowRouter;
        if (flowRouter != null && flowRouter.isFlowActive()) {
            return false;
        }

        PageSliderView slider = pageSlider;
        return slider == null || !slider.controller.isOpen;
    }

    /**
     * The favourite is flipped locally at once and the panels redraw; persisting goes through
     * visibilityRelay, which onCreate debounces before writing.
     */
    public final void toggleFavorite() {
        Publication current = publication;
        if (current != null) {
            // The compound XOR flips the field and yields its new value: true becomes false and
            // false becomes true.
            boolean favorite = current.favorite ^= true;
            visibilityRelay.onNext(favorite);
            refreshPanels();
        }
    }

    /**
     * Chooses the layout for the current orientation. Portrait is single page. Landscape is single
     * page for cids with a tablet layout; otherwise it is double page when forced, when the cid is
     * PDF only, or on tablets, and single page on other phones. For example, a phone in landscape
     * without a forced mode and without a PDF-only cid gets the single-page layout.
     */
    public final void applyOrientation() {
        if (isFinishing()) {
            return;
        }
        if (getResources().getConfiguration().orientation == 1) //vertical
        {
            setSinglePageLayout();
            pageToolbar.setDoublePageVisibility(false);
        } else {
            pageToolbar.setDoublePageVisibility(true);
            // The tablet-layout check comes before the double-page conditions, so it wins even
            // when forceDoublePage is set.
            if (document != null && appContext.isTabletLayout(document.getCid())) {
                setSinglePageLayout();
            } else {
                if (forceDoublePage || (document != null && appContext.isPdfOnly(document.getCid())) || DeviceUtils.isTablet()) {
                    setDoublePageLayout();
                } else {
                    setSinglePageLayout();
                }
            }
        }

        // Marks that a layout has been chosen at least once; refreshPanels waits for it.
        orientationApplied = true;
    }

    public final void dismissMenu(ListPopupWindow actionDialog) {
        if (actionDialog != null) {
            actionDialog.dismiss();
        }

        // On phones the navigation is a drawer, which also closes after a menu action.
        if (!DeviceUtils.isTablet()) {
            closeNavigation();
        }
    }

    /**
     * Loads the issue's page state in the background; restart is true only from the redownload
     * dialog. On success the page is restored and the panels refreshed, and any error finishes the
     * reader through showError.
     */
    public final void loadPageState(boolean restart) {
        // Held in createDisposables, so a load that ends after onDestroy no longer reaches the
        // views.
        createDisposables.add(document.loadState(restart)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(itemState -> {
                    if (!isFinishing()) {
                        restorePage();
                        // The toolbar's buttons (text flow among them) follow the loaded articles.
                        refreshPanels();
                    }
                }, throwable -> showError()));
    }

    /**
     * Used when no issue can be resolved and when loading the page state fails; the caller gets
     * result code 1 before the activity finishes.
     */
    public final void showError() {
        Toast.makeText(this, getString(R.string.error_missing_or_corrupted_files), Toast.LENGTH_SHORT).show();
        setResult(1);
        finish();
    }

    public final void restorePage() {
        // The zoom state is taken before setCurrentPage and restored afterwards, so a zoom present
        // before the page is shown again is applied once more.
        BaseRenderView.RenderViewState state = null;
        if (renderView.hasRenderState()) {
            state = renderView.getRenderViewState();
        }
        BaseRenderView view = renderView;
        Issue issue = document;
        // Shows the page stored on the issue, not the field currentPage.
        view.setCurrentPage(issue.articles.getPage(issue.currentPage), true);
        if (state != null) {
            renderView.restoreRenderState(state);
        }
        highlightTip.show(4000L);
        // The page slider gets the issue's pages once they are loaded.
        if (pageSlider != null) {
            // The sliders get the document only now that its pages are loaded, each with a
            // callback adapter bound to this activity.
            pageSlider.setDocument(document);
            pageSlider.listener = new PageSliderCallbackAdapter(this);
        }
        if (pageSliderCompact != null) {
            pageSliderCompact.setDocument(document);
            pageSliderCompact.listener = new PageSliderCallbackAdapter(this);
        }
    }

    /**
     * The switcher's children are NewspaperRenderView wrappers whose getCurrent returns the inner
     * render view; without a switcher the field renderView is returned.
     */
    public final BaseRenderView getCurrentRenderView() {
        ViewAnimator switcher = this.viewSwitcher;
        if (switcher != null) {
            // Null when the switcher shows no child.
            NewspaperRenderView currentRenderView = (NewspaperRenderView) switcher.getCurrentView();
            return currentRenderView != null ? currentRenderView.getCurrent() : null;
        } else {
            return renderView;
        }
    }

    /**
     * Returns the issue's page for document.currentPage, or null when the issue or its pages are
     * not loaded.
     */
    public final IssuePage getCurrentIssuePage() {
        Issue issue = document;
        if (issue == null) return null;
        IssueData articles = issue.articles;

        if (articles != null && articles.getPages(false) != null) {
            // Pages are 1-based and the list is 0-based, so page 3 is index 2.
            return (IssuePage) articles.getPages(false).get(document.currentPage - 1);
        }
        return null;
    }

    /**
     * Only in full-screen mode: hides the toolbar and moves focus into the render view.
     */
    public final void focusRenderView() {
        if (appContext.fullScreen) {
            setToolbarVisible(false);
            View view = renderView;
            if (view != null) {
                view.requestFocus(View.FOCUS_DOWN);
            }
        }
    }

    /**
     * Each call starts a new page-view event for the issue, adds the render view's reading-map
     * rectangles and commits. An error while collecting rectangles is logged, and the event is
     * committed without them.
     */
    public final void sendReadingMap() {
        readingSession.setEvent(new PageViewEvent(document.getIssueKey()));

        BaseRenderView view = renderView;
        if (view != null) {
            try {
                PageViewEvent event = (PageViewEvent) readingSession.event;
                PageViewEvent.PageRect[] map = view.getRenderViewReadingMapData();
                Collections.addAll(event.pages, map);
            } catch (Exception e) {
                Timber.e(e);
            }
        }

        readingSession.commit();
    }

    /**
     * Makes the switcher's current child the render view and configures it; applyOrientation, the
     * layout switches and onCreate all come through here.
     */
    public final void setupRenderView() {
        // Both children get the PDF controller on the first call only, since childrenInitialized
        // is set right after.
        if (!childrenInitialized) {
            ((NewspaperRenderView) viewSwitcher.getChildAt(0)).setPdfDocumentController(pdfController);
            ((NewspaperRenderView) viewSwitcher.getChildAt(1)).setPdfDocumentController(pdfController);
        }

        renderView = getCurrentRenderView();
        childrenInitialized = true;

        Configuration config = getResources().getConfiguration();
        ViewAnimator switcher = this.viewSwitcher;

        // A double-page child is never used in portrait: the switcher moves to the other child and
        // the render view is read again.
        if (switcher != null && renderView instanceof DoublePageNewspaperView
                && config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            switcher.showNext();
            renderView = getCurrentRenderView();
        }

        // The listeners are set again on each call, so the child that became current receives the
        // callbacks.
        renderView.setPdf(pdfController != null);
        renderView.initialize();
        renderView.setBackgroundColor(document.pdfState);
        renderView.setRightToLeftOrientation(rightToLeft);
        renderView.setController(pdfController);
        renderView.setReadingMapListener(new PageReadingMapListener(this));
        renderView.setListener(new RenderListener());

        // Outside full screen the page is padded by the screen's top and bottom insets so the bars
        // do not cover it.
        if (!appContext.fullScreen) {
            renderView.setPaddingTop(ScreenMetrics.getTopInset(), ScreenMetrics.getBottomInset());
        }

        renderView.setVisibility(View.VISIBLE);
    }

    /**
     * Says whether the navigation may show. In page view with no media playing it is hidden while
     * the page slider is open, or on tablets when a gallery fragment is open. While the text flow
     * is active or media plays, it is hidden on tablets and shown on phones.
     */
    public final boolean isNavigationVisible() {
        RouterFragment flowRouter = this.flowRouter;
        boolean hidden;

        if ((flowRouter == null || !flowRouter.isFlowActive()) && !hasPlayingMedia()) {
            // An ArticleImageFragment among the router's fragments means a gallery is open.
            Iterator<Fragment> iterator = this.flowRouter.getFragments().iterator();
            boolean galleryShown = false;
            while (iterator.hasNext()) {
                if (iterator.next() instanceof ArticleImageFragment) {
                    galleryShown = true;
                    break;
                }
            }

            if (!galleryShown) {
                hidden = pageSlider.controller.isOpen;
            } else {
                hidden = DeviceUtils.isTablet();
            }
        } else {
            hidden = DeviceUtils.isTablet();
        }
        return !hidden;
    }

    /**
     * True when an active media item on the current page is playing; items on other pages do not
     * count.
     */
    public final boolean hasPlayingMedia() {
        HashSet<MediaItem> mediaItems = this.activeMediaItems;
        if (mediaItems != null && mediaItems.size() > 0) {
            for (MediaItem mediaItem : this.activeMediaItems) {
                if (mediaItem.pageNumber == currentPage && mediaItem.isPlaying()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Refreshes the issue's article data and refreshes the panels when it is done; nothing is done
     * until the articles are loaded.
     */
    public final void refreshArticles() {
        IssueData articles = document.articles;
        if (articles != null) {
            createDisposables.add(articles.refresh(this::refreshPanels));
        }
    }

    /**
     * Wires the flow router for smart flow: it sets the flow listener, applies the SmartFlow mode
     * for the issue, shares the PDF controller and builds the data source from the issue's service
     * and article data.
     */
    public final void configureSmartFlow(boolean force) {
        if (!smartFlowConfigured || force) {
            FlowRouterFragment router = flowRouter;
            if (router != null) {
                NewspaperViewSmartFlowListener flowListener = new NewspaperViewSmartFlowListener(this);
                router.getViewModel().flowListener = flowListener;
                FlowRouterFragment modeRouter = flowRouter;
                ViewMode mode = ViewMode.SmartFlow;
                Issue issue = document;
                // The mode is applied before the controller and the data source are set.
                modeRouter.applyMode(mode, new ModeOptions(issue));
                FlowRouterFragment controllerRouter = flowRouter;
                ArticleLoader controller = this.pdfController;
                // The controller must be set here, because the data source below reads it back
                // from the view model.
                controllerRouter.getViewModel().controller = controller;
                FlowRouterFragment sourceRouter = flowRouter;
                Issue item = document;
                Service service = AppContainer.getInstance().getServiceManager().getService(item.getServiceName());
                ArticleViewModel viewModel = sourceRouter.getViewModel();
                IssueData issueData = item.articles;
                IssueSource source = new IssueSource(service, issueData);
                ArticleListener internalListener = sourceRouter.getViewModel().getInternalListener();
                ArticleLoader flowController = sourceRouter.getViewModel().controller;
                FlowTracker tracker = sourceRouter.getViewModel().tracker;
                viewModel.dataSource = new SmartFlowDataSource(source, internalListener, flowController, tracker, mode, null);
                // Set only when a router was present, so calls without a router are retried on the
                // next call.
                smartFlowConfigured = true;
            }
        }
    }

    /** Shows the current page again in the render view (its scroll position follows the page). */
    public final void updateScroll() {
        renderView.setCurrentPage(getCurrentIssuePage());
    }

    /**
     * Shows document.currentPage, so callers set it first; pageNumber only decides whether the
     * display already holds that page. Navigation is updated in both cases.
     */
    public final void navigateToPage(int pageNumber) {
        // Focus first, so the toolbar hides before the page changes.
        focusRenderView();

        BaseRenderView currentRenderView = getCurrentRenderView();
        boolean alreadyScrolled = false;

        if (currentRenderView != null) {
            // In the double-page view either half can match, so asking for the other page of a
            // visible spread changes nothing.
            for (AbstractAnnotationRenderer item : currentRenderView.getDisplayBox().getItems()) {
                if (item != null) {
                    IssuePage page = item.page;
                    if (page != null && page.number == pageNumber) {
                        alreadyScrolled = true;
                        break;
                    }
                }
            }
        }

        if (!alreadyScrolled) {
            // The listener is taken off during these steps, so callbacks the render view raises
            // meanwhile do not reach RenderListener, whose page-change work is repeated below.
            BaseRenderView.Listener listener = renderView.getListener();
            renderView.setListener(null);

            try {
                Issue issue = document;
                // The field is synced from the issue before it is shown.
                int page = currentPage = issue.currentPage;

                IssueData issueData = issue.articles;
                // An early return still runs the finally block, so the listener is restored.
                if (issueData == null) {
                    return;
                }
                renderView.setCurrentPage(issueData.getPage(page));

                // The text flow's page fragment is scrolled to match the new page.
                RouterFragment flowRouter = this.flowRouter;
                if (flowRouter != null) {
                    BaseFragment3 topBaseFragment = flowRouter.getTopBaseFragment();
                    if (topBaseFragment instanceof PageFlowFragment) {
                        ((PageFlowFragment) topBaseFragment).scrollToPage();
                    }
                }

                // The steps after the page change: media is released, the title is updated, the
                // reading map is sent and annotations are loaded.
                releaseMedia();
                pageToolbar.updateTitle(!isSinglePageView());
                sendReadingMap();
                loadAnnotations();
            } finally {
                renderView.setListener(listener);
            }
        }

        updateNavigation();
    }

    /**
     * Locks or unlocks the drawer and then, with auto scroll configured, lays out the web view;
     * otherwise it moves the side panel along with the render view's horizontal position.
     */
    public final void updateNavigation() {
        updateDrawerLock();

        if (AppContainer.getInstance().getAppConfiguration().reading.autoScroll) {
            updateWebViewLayout();
            return;
        }

        if (navigationPanel != null) {
            if (!isNavigationVisible()) {
                return;
            }

            BaseRenderView currentRenderView = getCurrentRenderView();
            if (currentRenderView == null) {
                return;
            }

            // Auto scroll is on when zoomed, in single-page view, or away from page 1.
            boolean autoScrollEnabled = currentRenderView.hasRenderState() || currentRenderView.isSinglePage() || currentPage != 1;
            navigationPanel.setAutoScrollEnabled(autoScrollEnabled);

            float scrollX = currentRenderView.getX();

            // On the first spread of an unzoomed double-page view, the panel is set to an absolute
            // fraction taken from the sibling views' positions instead of a delta.
            if ((currentPage == 1 || currentPage == 2) && !currentRenderView.isSinglePage() && !currentRenderView.hasRenderState()) {
                DoublePageNewspaperView doublePageView = (DoublePageNewspaperView) currentRenderView;

                // Page 2 in left-to-right uses the previous sibling's x; in right-to-left it uses
                // the right edge of the next sibling (its x plus its width).
                if (currentPage == 2) {
                    if (rightToLeft) {
                        float siblingNextX = doublePageView.getSiblingNextX();
                        scrollX = doublePageView.getSiblingNextWidth() + siblingNextX;
                    } else {
                        scrollX = doublePageView.getSiblingPrevX();
                    }
                } else if (currentPage == 1 && rightToLeft) {
                    scrollX = doublePageView.getDisplayBoxXRight();
                }

                // Right-to-left measures from the view's right edge and divides by the drawer
                // panel's width; left-to-right subtracts the side padding and divides by the side
                // panel's width.
                if (rightToLeft) {
                    navigationPanel.scrollByFraction((currentRenderView.getWidth() - scrollX) / drawerPanel.getMaxWidth());
                } else {
                    scrollX -= (float) BaseRenderView.SIDE_PADDING;
                    navigationPanel.scrollByFraction(scrollX / navigationPanel.getMaxWidth());
                }

                // The absolute position becomes the base for the next delta.
                lastScrollX = scrollX;
                return;
            }

            // The first call seeds the base with the side padding added, so the first delta is
            // -SIDE_PADDING times the direction.
            if (lastScrollX == null) {
                lastScrollX = BaseRenderView.SIDE_PADDING + scrollX;
            }

            // Right-to-left flips the sign. With auto scroll on the delta is forced to zero or
            // below; for example, x 120 after 100 left-to-right gives 20, sent as -20.
            float direction = rightToLeft ? -1 : 1;
            float delta = (scrollX - lastScrollX) * direction;
            float dx = autoScrollEnabled ? -Math.abs(delta) : delta;

            // The base moves to the current x, so each call sends only the change since the last
            // one.
            navigationPanel.scrollBy(dx);

            lastScrollX = scrollX;
        }
    }

    /**
     * Opens the issue's article details starting at an article near the current page, and tracks
     * the issue opening.
     */
    public final void openArticleDetails() {
        Bundle bundle = fragmentFactory.createBundle(document.getTitle(), document.getCid(), document.getLayoutKey(), document.getServiceName(), true);

        Issue issue = document;
        IssueData articles = issue.articles;

        if (articles != null) {
            List<Article> allArticles = articles.getPage(issue.currentPage).sections;

            // On page 2 or later the first article of the current page is used; otherwise, in
            // double-page view, the first article of the next page is used, for example page 2's
            // on the first spread.
            if (allArticles != null && allArticles.size() > 0 && document.currentPage > 1) {
                bundle.putString("issue_article_id", allArticles.get(0).getId());
            } else if (document.currentPage < document.getPageCount() && !isSinglePageView()) {
                Issue current = document;
                allArticles = current.articles.getPage(current.currentPage + 1).sections;

                if (allArticles != null && allArticles.size() > 0) {
                    bundle.putString("issue_article_id", allArticles.get(0).getId());
                }
            }
        }

        // Tracked before launching, for every call.
        analyticsService.trackOpenIssue(this, Publication.fromIssueInfo(document));
        fragmentFactory.launch(flowRouter, bundle, 3);
    }

    /**
     * Pushes a RalraRoTextFragment for this issue onto the flow router.
     */
    public final void openRalraRo() {
        FlowRouterFragment router = flowRouter;
        // The issue id is read from a clone of the document.
        Issue item = (Issue) document.clone();
        long itemId = item.issueId;
        RalraRoTextFragment pagesFragment = new RalraRoTextFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("my_library_item_id", itemId);
        pagesFragment.setArguments(bundle);
        router.pushFragment(pagesFragment);
    }

    /**
     * Each touch cancels a pending toolbar hide. A touch within 64 dp of the top stops auto focus;
     * at density 2.0 that is y up to 128 px. While a finger is down the side panel's auto scroll
     * is suppressed, and it is re-enabled and animated on release or cancel.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent e) {
        DeviceUtils.getHandler().removeCallbacks(hideToolbarTask);

        if (e.getY() <= DeviceUtils.density * 64.0F) {
            focusEnabled = false;
        }

        NewspaperViewNavigationPanel panel = navigationPanel;
        if (panel != null) {
            // Every event unlocks the panel's scroll, and every event except up or cancel
            // suppresses auto scroll.
            panel.scrollLocked = false;
            panel.suppressAutoScroll = true;

            switch (e.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    panel.suppressAutoScroll = false;
                    panel.animateAutoScroll();
                    break;
            }
        }

        // The event is still dispatched normally; nothing here consumes it.
        return super.dispatchTouchEvent(e);
    }

    /**
     * Stops the active media. With preserveOnPage set, the items on the current page resume and
     * only the others are released, and the set is kept.
     */
    public final void releaseMedia() {
        HashSet<MediaItem> mediaItems = this.activeMediaItems;
        if (mediaItems != null && mediaItems.size() > 0) {
            for (MediaItem mediaItem : this.activeMediaItems) {
                // The page check uses the number each item was started on, recorded by
                // handleMediaItem.
                if (preserveOnPage && mediaItem.pageNumber == currentPage) {
                    mediaItem.resume();
                    continue;
                }
                mediaItem.release(contentContainer);
            }

            // The set is emptied only when nothing was preserved.
            if (!preserveOnPage) {
                this.activeMediaItems.clear();
            }
        }
    }

    /**
     * Shows the page's action popup through the text presenter, anchored to anchor or to the
     * drawer panel's More view. Errors are logged and reported, not thrown.
     */
    public final void showActionDialog(View anchor, boolean articleActions, boolean withPlay, boolean isPlaying) {
        try {
            // Pending toolbar hide and focus are cancelled, so the toolbar stays while the popup
            // opens.
            DeviceUtils.getHandler().removeCallbacks(hideToolbarTask);
            DeviceUtils.getHandler().removeCallbacks(focusRunnable);

            View dialogAnchor;
            if (anchor != null) {
                dialogAnchor = anchor;
            } else {
                dialogAnchor = drawerPanel.getMoreView();
            }

            int[] location = new int[2];
            // Screen coordinates of the anchor, used below to place the popup.
            dialogAnchor.getLocationOnScreen(location);

            // The footer links the popup to the issue details and to the settings menu.
            textPresenter.setFooter(new SettingsHelper() {
                @Override
                public final void openIssue() {
                    NewspaperView.this.openArticleDetails();
                }

                @Override
                public final void openSettings() {
                    NewspaperView view = NewspaperView.this;
                    View moreAnchor = anchor;
                    try {
                        if (moreAnchor == null) {
                            moreAnchor = view.drawerPanel.getMoreView();
                        }
                        // An older settings menu is dismissed before a new one replaces it, so
                        // only the latest one is kept in actionDialog.
                        ActionDialog previousDialog = view.actionDialog;
                        if (previousDialog != null) {
                            previousDialog.dismiss();
                        }
                        view.actionDialog = ActionDialog.create(view);
                        ArrayList<FeedSection> list = new ArrayList<>();
                        RouterFragment router = view.flowRouter;
                        // The font-size row leads the list only while the text flow is active.
                        if (router != null && router.isFlowActive()) {
                            list.add(new FeedSection(0, R.drawable.am_font, view.getString(R.string.btn_font_size), null,
                                    () -> view.flowRouter.showFontSettings()));
                        }
                        // The settings rows follow, built by addSettingsActions with this dialog
                        // so each row can close it.
                        view.addSettingsActions(view.actionDialog, list);
                        view.actionDialog.setAdapter(new MenuItemsAdapter(view, list));
                        ActionDialog dialog = view.actionDialog;
                        dialog.setAnchorView(moreAnchor);
                        dialog.show();
                    } catch (Throwable e) {
                        Timber.e(e);
                        view.exceptionReporter.report(new Throwable("NewspaperView.showActionDialog failed. " + e.getMessage()));
                    }
                }
            });
            // No anchor view and no header: the popup is placed by coordinates.
            textPresenter.attachView(null);
            textPresenter.getActionsConfig().showHeader = false;
            // The y coordinate is the anchor's top minus half its height; an anchor at y 300 with
            // height 48 gives 276.
            textPresenter.showArticle(null, null, location[0], location[1] - dialogAnchor.getHeight() / 2, currentPage);
        } catch (Throwable e) {
            Timber.e(e);
            exceptionReporter.report(new Throwable("NewspaperView.showActionDialog failed. " + e.getMessage()));
        }
    }

    /**
     * Opens an article, or with a null article opens the text flow for the current page. Nothing
     * happens until the issue's articles are loaded.
     */
    public final void openArticle(Article article) {
        Issue issue = document;
        if (issue == null || issue.articles == null) {
            return;
        }
        // Records whether the page was zoomed before the reader leaves it.
        wasZoomed = renderView.hasRenderState();
        StackTraceElement element = null;

        try {
            FlowRouterFragment router = flowRouter;
            // A null article with a router present means switching the page to the text flow.
            if (router != null && article == null) {
                // Tablets only open the flow for a page with articles; hasArticles opens it as
                // soon as a check succeeds.
                if (DeviceUtils.isTablet()) {
                    int pageCount = document.articles.getPages(false).size();

                    if (!hasArticles(currentPage)) {
                        if (pageCount <= 0) {
                            return;
                        }

                        // When the current page has none, pages are tried alternately before and
                        // after it, moving outward; from page 5 the order is 4, 6, 3, 7 and so on.
                        int pageNext = currentPage + 1;
                        int pagePrev = currentPage - 1;

                        // hasArticles opens the article flow for the first page with articles
                        while (true) {
                            // The loop ends when both directions are used up: the earlier pages
                            // reach 0 and the later pages reach pageCount, which stays unchecked.
                            if (pagePrev <= 0 && pageNext >= pageCount) {
                                break;
                            }

                            if (pagePrev > 0 && hasArticles(pagePrev)) {
                                break;
                            }

                            if (pageNext < pageCount && hasArticles(pageNext)) {
                                break;
                            }

                            pagePrev--;
                            pageNext++;
                        }
                    }
                } else {
                    // Phones open the text flow directly and scroll it to the current page.
                    openRalraRo();

                    BaseFragment3 topBaseFragment = flowRouter.getTopBaseFragment();
                    if (topBaseFragment instanceof PageFlowFragment) {
                        ((PageFlowFragment) topBaseFragment).scrollToPage();
                    }
                }
            } else {
                // A given article opens in the article details in text view mode.
                router.openArticleDetails(article, null, ViewMode.TextView);
            }

            // Cleared so focusRunnable does not switch to full screen behind the opened content.
            focusEnabled = false;

            // An article open and a page open are tracked separately.
            if (article != null) {
                analyticsService.trackArticleOpen(this, article);
            } else {
                analyticsService.trackPageOpen(this, document);
            }
        } catch (Throwable e) {
            // The exception is reported as it is, and then again with its first stack frame, the
            // document and the article's text; "null" stands in for anything not available.
            Timber.e(e);
            exceptionReporter.report(e);

            if (e.getStackTrace().length > 0) {
                element = e.getStackTrace()[0];
            }

            String place = element != null ? element.getFileName() + ":" + element.getLineNumber() : "null";

            String articleText = article != null && article.getText(true) != null ? article.getText(true).text : "null";

            exceptionReporter.report(new RuntimeException(e.toString() + " at " + place + " newspaper " + document + " Article=" + articleText));
        }
    }

    public final void showArticleText(Article article) {
        if (!isFinishing()) {
            // Reading time stops while the text shows.
            readingSession.pause();

            if (textPresenter != null) {
                // The footer and the text use the page stored on the document.
                int articlePageNumber = document.currentPage;
                if (!isFinishing()) {
                    TextViewPresenter presenter = textPresenter;
                    if (presenter != null) {
                        presenter.setFooter(new ArticleActionsListener(this, article, articlePageNumber));
                    }
                }
                // Shown at coordinates 0,0, without an anchor.
                textPresenter.showArticle(article, null, 0, 0, articlePageNumber);
            }
        }
    }

    /**
     * Handles a tapped media item by type: video, YouTube and audio play in place over the page,
     * galleries open a fragment, and web links open with the issue's cid and date; other types are
     * ignored.
     */
    public final void handleMediaItem(MediaItem mediaItem) {
        switch (mediaItem.mediaType) {
            case video:
            case youtube:
            case audio: {
                // The side panel closes after 500 ms, if it exists.
                View panel = navigationPanel;
                if (panel != null) {
                    panel.postDelayed(this::closeNavigation, 500L);
                }

                // Playback runs in full-screen focus when that is enabled.
                focusRenderView();

                if (activeMediaItems == null) {
                    activeMediaItems = new HashSet<>();
                }

                VideoItem video = (VideoItem) mediaItem;
                // The item records the page it was started on, which releaseMedia and
                // hasPlayingMedia compare with the current page.
                video.pageNumber = currentPage;
                // The video data carries the issue's date text, its slug and the current page
                // number.
                video.videoData = new RichMediaVideoData(document.getMetadata().getDateText(), document.getMetadata().getSlug(), String.valueOf(currentPage));

                ViewGroup container = contentContainer;

                // videoAttached stops a second tap from adding the player view again.
                if (!video.videoAttached) {
                    // Player kinds 1 and 2 use a web-based player forced to the small size; other
                    // kinds use the native view sized to the item's layout rectangle.
                    if (video.playerKind() != 1 && video.playerKind() != 2) {
                        if (video.videoView == null) {
                            VideoView videoView = new VideoView(this, video.small, video.mediaType == MediaItem.MediaType.audio, video.removeListener, video.videoData);
                            video.videoView = videoView;
                            LayoutRect rect = video.layoutRect;
                            videoView.setLayoutParams(new ViewGroup.MarginLayoutParams(rect.width, rect.height));
                        }
                    } else if (video.videoView == null) {
                        // The web player is built with the small size set just before.
                        video.small = true;
                        video.videoView = new VideoWebView(this, container, video.videoRect, video.small, video.removeListener, video.videoData);
                    }
                    // A player view is created once and kept on the item, so a detached item
                    // reuses its view here.
                    video.videoView.startPlayback(video.videoUrl);
                    // Added at index 1 of the content container, so it is drawn above the first
                    // child.
                    container.addView(video.videoView, 1);
                    video.videoAttached = true;
                }

                // Added even when it was already attached; the set keeps one entry for equal
                // items.
                activeMediaItems.add(mediaItem);
                break;
            }
            case imageGallery: {
                ArrayList<String> galleryLinks = mediaItem.galleryLinks;
                // A gallery without links does nothing.
                if (galleryLinks != null && !galleryLinks.isEmpty()) {
                    View panel = navigationPanel;
                    if (panel != null) {
                        panel.postDelayed(this::closeNavigation, 500L);
                    }

                    String newspaperDate = document.getMetadata().getDateText();
                    String newspaperSlug = document.getMetadata().getSlug();
                    String newspaperPage = String.valueOf(currentPage);

                    // The gallery fragment gets the issue's date, slug and page number with the
                    // links; the router's lifecycle callback updates the navigation when it
                    // resumes.
                    ArticleImageFragment fragment = new ArticleImageFragment();
                    Bundle bundle = BundleHelper.bundleOf(new Tuple<>(newspaperDate, "NEWSPAPER_DATE"), new Tuple<>(newspaperSlug, "NEWSPAPER_SLUG"),
                            new Tuple<>(newspaperPage, "NEWSPAPER_PAGE"));
                    bundle.putStringArrayList("resource_ids", galleryLinks);
                    fragment.setArguments(bundle);
                    flowRouter.openFragment(fragment, null, null);
                }
                break;
            }
            case webView:
                // The web link gets the cid and the issue date as eight digits, year, month and
                // day, formatted in the US locale so the digits do not vary with the device.
                fragmentFactory.openUrl(this, Uri.parse(mediaItem.webViewUrl).buildUpon().appendQueryParameter("cid", document.getCid()).appendQueryParameter("date", new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(document.getIssueDate())).toString());
                break;
            default:
                break;
        }
    }

    /**
     * Tablets animate the side panel closed; phones close the drawers.
     */
    public final void closeNavigation() {
        if (DeviceUtils.isTablet()) {
            NewspaperViewNavigationPanel panel = navigationPanel;
            if (panel != null) {
                panel.animateClose();
            }
        } else {
            drawerLayout.closeDrawers();
        }
    }

    public final void setSystemUiVisible(boolean show) {
        System.out.println(">>> showSystemToolbar:  " + show);

        // The flags change only in full-screen mode; outside it the system bars are left as they
        // are.
        if (appContext.fullScreen) {
            // Showing keeps the layout flags, so the content stays laid out behind the bars and
            // the page does not jump when they appear.
            if (show) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                // Hiding uses sticky immersive mode, so a swipe shows the bars only for a moment.
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }

    /**
     * Switches to the double-page render view and keeps the zoom state. The page is rounded down
     * to an even number, so 5 becomes 4, 3 becomes 2 and 1 stays 1.
     */
    public final void setDoublePageLayout() {
        // Without a switcher there is only one render view, so nothing changes.
        if (!isFinishing() && viewSwitcher != null) {
            pageToolbar.setDoublePage(true);
            BaseRenderView.RenderViewState state = null;
            BaseRenderView currentRenderView = getCurrentRenderView();

            if (currentRenderView != null) {
                // The zoom state is read before the switch, because the old view is released.
                if (currentRenderView.hasRenderState()) {
                    state = currentRenderView.getRenderViewState();
                }

                // The switch happens only from single page; otherwise the current child is kept
                // and just set up again.
                if (currentRenderView.isSinglePage()) {
                    BaseRenderView previous = renderView;
                    if (previous != null) {
                        previous.release();
                    }
                    viewSwitcher.showNext();
                }
            }

            // setupRenderView may step to the other child again in portrait.
            setupRenderView();
            int currentPage = this.currentPage;

            // Integer division rounds down to an even number; pages 0 and 1 are left alone.
            if (currentPage > 1) {
                currentPage = currentPage / 2 * 2;
            }
            this.currentPage = currentPage;

            IssueData issueData = document.articles;
            if (issueData != null) {
                // Math.max keeps the page at 1 or above, and the zoom state is restored after the
                // page is set.
                renderView.setCurrentPage(issueData.getPage(Math.max(currentPage, 1)));

                if (state != null) {
                    renderView.restoreRenderState(state);
                }
            }
        }
    }

    /**
     * Switches to the single-page render view. The zoom state is kept, and the page comes from the
     * state when it has one.
     */
    public final void setSinglePageLayout() {
        if (isFinishing()) {
            return;
        }
        pageToolbar.setDoublePage(false);
        BaseRenderView.RenderViewState state = null;

        // With a switcher, the view moves to the other child unless it already shows a
        // SinglePageNewspaperView; without one the field renderView is used as it is.
        if (viewSwitcher != null) {
            BaseRenderView currentRenderView = getCurrentRenderView();
            if (currentRenderView != null && currentRenderView.hasRenderState()) {
                state = currentRenderView.getRenderViewState();
            }

            if (!(currentRenderView instanceof SinglePageNewspaperView)) {
                BaseRenderView previous = renderView;
                if (previous != null) {
                    previous.release();
                }
                viewSwitcher.showNext();
            }
        } else {
            BaseRenderView currentRenderView = renderView;
            if (currentRenderView != null && currentRenderView.hasRenderState()) {
                state = currentRenderView.getRenderViewState();
            }
        }

        setupRenderView();
        IssueData issueData = document.articles;
        if (issueData != null) {
            // Without a saved page, a new state for the current page is made, at least page 1.
            if (state == null || state.page == null) {
                state = new BaseRenderView.RenderViewState();
                state.page = issueData.getPage(Math.max(currentPage, 1));
            }

            IssuePage page = state.page;

            // The state's page number replaces the field, so a zoom that showed another page keeps
            // that page.
            if (page != null) {
                currentPage = page.number;
            }

            // The page is set first and the state restored after it, as in restorePage.
            renderView.setCurrentPage(page);
            renderView.restoreRenderState(state);
        }
    }

    /**
     * Shows or hides the toolbars and sets the system bars. On tablets a shown toolbar hides
     * itself after 3000 ms. The page toolbar stays hidden while the page slider is open, even when
     * show is true.
     */
    public final void setToolbarVisible(boolean show) {
        RouterFragment flowRouter = this.flowRouter;
        // The system bars follow show only in page view with a router present; in the text flow,
        // or without a router, they are shown.
        if (flowRouter != null && !flowRouter.isFlowActive()) {
            setSystemUiVisible(show);
        } else {
            setSystemUiVisible(true);
        }
        toolbar.setVisibility(show ? View.VISIBLE : View.GONE);

        // Unless highlights stay in full screen, the render view is redrawn, so highlight drawing
        // follows the toolbar state.
        if (!appContext.highlightsFullScreen) {
            View view = renderView;
            if (view != null) {
                view.postInvalidate();
            }
        }

        // Any earlier timer is removed first, so only one hide is pending.
        DeviceUtils.getHandler().removeCallbacks(hideToolbarTask);
        if (DeviceUtils.isTablet() && show) {
            DeviceUtils.getHandler().postDelayed(hideToolbarTask, 3000L);
        }

        PageSliderView slider = pageSlider;
        // The slider check comes after the system bar change, so it only affects the page toolbar.
        if (slider != null && slider.controller.isOpen) {
            show = false;
        }

        PageViewToolbar pageToolbar = this.pageToolbar;
        if (pageToolbar != null) {
            pageToolbar.setVisible(show);
        }

        PageSliderView compactSlider = this.pageSliderCompact;
        if (compactSlider != null) {
            // The compact slider redraws for the new toolbar state.
            compactSlider.refresh();
        }
    }

    // Opens the article flow when the page has articles
    public final boolean hasArticles(int pageNumber) {
        // Needs a loaded page with at least one article; a missing page or null sections returns
        // false without side effects.
        if (document.articles.getPage(pageNumber) != null && document.articles.getPage(pageNumber).sections != null
                && document.articles.getPage(pageNumber).sections.size() > 0) {
            openRalraRo();
            return true;
        }
        return false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment topFragment = getTopFragment();
        if (topFragment != null) {
            topFragment.onActivityResult(requestCode, resultCode, data);
        }
        FlowRouterFragment router = flowRouter;
        if (router != null) {
            router.onActivityResult(requestCode, resultCode, data);
        }
        TextViewPresenter presenter = textPresenter;
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode != 1) {
            if (requestCode != 3) {
                if (requestCode == 511 && -1 == resultCode) {
                    finish();
                }
            } else if (resultCode == 3) {
                // The returned article id is looked up in the loaded articles. It opens in the
                // flow when the flow is active, and otherwise it is shown on its page.
                IssueData issueData = document.articles;
                if (issueData != null) {
                    Article article = issueData.getArticle(data.getStringExtra("article_id"));
                    if (article != null) {
                        RouterFragment articleRouter = flowRouter;
                        if (articleRouter != null && articleRouter.isFlowActive()) {
                            openArticle(article);
                        } else {
                            renderView.setCurrentPage(article.pageLayout);
                            renderView.showArticle(article);
                        }
                    }
                }
            }
        } else if (resultCode != 0) {
            // The result is passed on to this activity's caller; other non-zero codes only reach
            // super.
            if (resultCode == 1) {
                setResult(resultCode);
                finish();
                return;
            }
        } else {
            // The returned page number is rounded down to even in double-page view (7 becomes 6),
            // and stored only when it differs.
            if (data != null) {
                int pageNumber = data.getIntExtra("page_number", currentPage);
                if (pageNumber > 1 && !isSinglePageView()) {
                    pageNumber -= pageNumber % 2;
                }
                if (pageNumber != currentPage) {
                    currentPage = pageNumber;
                    document.setCurrentPage(pageNumber);
                }
            }
            // A page that cannot be found ends the reader.
            IssuePage page = getCurrentIssuePage();
            if (page == null) {
                finish();
                return;
            }
            renderView.setCurrentPage(page);
            // A smart-flow setting changed elsewhere needs a new activity; the returned article id
            // survives in the static pendingArticleId.
            if (smartFlowEnabled != appContext.smartFlowEnabled()) {
                if (data != null) {
                    pendingArticleId = data.getStringExtra("com.evsanor.pressreader.android.ArticleId");
                }
                recreate();
            } else if (data != null && data.hasExtra("com.evsanor.pressreader.android.ArticleId")) {
                // Otherwise a returned article is scrolled to and its text opened after a short
                // delay.
                scrollToArticle(document.articles.getArticle(data.getStringExtra("com.evsanor.pressreader.android.ArticleId")), true);
            }
        }
        // Reached by every path except the two that finish and return early.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back is handled in order: the flow router's own stack, the open drawer, the open page
     * slider, the active text flow, then the media items, and finally the default action. Whatever
     * happens, the panels and navigation are refreshed while the activity stays alive.
     */
    @Override
    public final void onBackPressed() {
        try {
            // The router handles back only when its stack holds more than one entry.
            int backStackSize = flowRouter.getBackStackSize();
            boolean passToSuper = true;
            if (backStackSize <= 1 || !flowRouter.handleBack()) {
                DrawerLayout layout = drawerLayout;
                if (layout.isDrawerOpen(rightToLeft ? 5 : 3)) {
                    drawerLayout.closeDrawers();
                } else {
                    PageSliderView slider = pageSlider;
                    if (slider != null && slider.controller.isOpen) {
                        // In full screen, focus returns to the page before the slider closes.
                        if (appContext.fullScreen) {
                            focusRenderView();
                        }
                        pageSlider.setOpen(false);
                    } else {
                        RouterFragment router = flowRouter;
                        if (router != null && router.isFlowActive()) {
                            flowRouter.closeFlow();
                        } else {
                            // Each media item can take the back press; any that does is removed
                            // from the set, and the default back action is skipped.
                            HashSet<MediaItem> mediaItems = this.activeMediaItems;
                            if (mediaItems != null && mediaItems.size() > 0) {
                                Iterator<MediaItem> iterator = this.activeMediaItems.iterator();
                                while (iterator.hasNext()) {
                                    if (iterator.next().handleBack(contentContainer)) {
                                        iterator.remove();
                                        passToSuper = false;
                                    }
                                }
                                // The default action runs only when no media item took the press.
                                if (passToSuper) {
                                    try {
                                        super.onBackPressed();
                                    } catch (IllegalStateException e) {
                                        // An IllegalStateException from the default back action is
                                        // logged, not thrown.
                                        Timber.e(e);
                                    }
                                }
                            } else {
                                try {
                                    super.onBackPressed();
                                } catch (IllegalStateException e) {
                                    Timber.e(e);
                                }
                            }
                        }
                    }
                }
            }
        } finally {
            // The refresh runs even when a branch above throws.
            if (!isFinishing()) {
                refreshPanels();
                updateNavigation();
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Each BaseFragment3 in the router is told about the new configuration.
        for (Fragment fragment : flowRouter.getFragments()) {
            if (fragment instanceof BaseFragment3) {
                fragment.onConfigurationChanged(configuration);
            }
        }
        // An article details screen is opened again for the same article and translation.
        Fragment topFragment = getTopFragment();
        if (topFragment instanceof ArticleFragment) {
            RouterFragment router = flowRouter;
            if (router != null) {
                // The article details are reopened in the translation they show so they are rebuilt
                // for the new configuration.
                router.retain();
                ArticleFragment articleFragment = (ArticleFragment) topFragment;
                flowRouter.openArticleDetails(articleFragment.getViewModel().getArticle(), articleFragment.getTranslation(), null);
            }
        }
        // The relayout waits for the next layout pass, so it measures the new size; the listener
        // removes itself on the first pass where the render view exists, so it runs once.
        renderView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                View view = NewspaperView.this.renderView;
                if (view != null) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    NewspaperView.relayout(NewspaperView.this);
                }
            }
        });
    }

    /**
     * Finds the issue, builds the views and panels, sets up the render view, starts loading the
     * page state and subscribes to the publication, favourite and library events. It returns early
     * through showError when no issue is found.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Component component = Component.ComponentHolder.component;
        DaggerAppComponent appComponent = (DaggerAppComponent) component;
        appConfiguration = appComponent.appConfigurationProvider.get();
        userRepository = appComponent.userRepositoryProvider.get();
        // Picks up an article id stored before a recreate and clears it, so it is used once.
        previousArticleId = pendingArticleId;
        pendingArticleId = null;
        BaseBundle extras = getIntent().getExtras();
        Issue issue;
        // Saved state is used only when there are no extras; otherwise issue_id from the catalog
        // comes first, then a local issue folder with its password.
        if (extras == null && bundle != null && bundle.getString("current_issue_id") != null) {
            issue = libraryCatalog.getItem(bundle.getString("current_issue_id"));
        } else if (extras != null && extras.containsKey("issue_id")) {
            issue = libraryCatalog.getItem(extras.getString("issue_id"));
        } else if (extras != null && extras.containsKey("issue_folder")) {
            issue = new LocalIssue(extras.getString("issue_folder"), extras.getLong("issue_mid"));
            issue.password = extras.getString("issue_password");
        } else {
            issue = null;
        }
        // The error path returns before any view is set up; onResume checks document for this
        // case.
        if (issue == null) {
            showError();
            return;
        }
        // document and issue point to the same object.
        document = issue;
        this.issue = issue;
        // The catalog entry counts open readers; onDestroy decrements the count and drops the
        // articles at zero.
        Issue libraryItem = libraryCatalog.getItem(issue.getIssueKey());
        if (libraryItem != null) {
            libraryItem.openCount++;
        }
        // With the screen_lock preference on (true by default) the window is made secure: by the
        // issue's pendingPage when it is set and not 0, or, when it is null, by whether the cid is
        // in secureCids. FLAG_SECURE keeps the content out of screenshots, and onDestroy clears
        // it.
        if (AppContainer.getInstance().getAppContext().preferences.getBoolean("screen_lock", true)) {
            Issue current = document;
            Integer screenLock = current.pendingPage;
            if (screenLock == null ? AppContainer.getInstance().getAppConfiguration().features.secureCids.contains(current.getCid()) : screenLock.intValue() != 0) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
        Timber.tag("NewspaperView");
        Timber.d("Issue=" + document.getIssueKey() + " Title=" + document.getTitle());
        applyWindowSettings();
        getWindow().setStatusBarColor(getResources().getColor(R.color.newspaper_view_toolbar_color));
        setContentView(R.layout.newspaper_view);
        // The router fragment exists once setContentView has inflated its container.
        flowRouter = (FlowRouterFragment) ((FragmentContainerView) findViewById(R.id.dialog_fragment_container)).getFragment();
        routerFragment = flowRouter;
        // A gallery fragment that resumes changes what isNavigationVisible returns, so the
        // navigation is updated.
        flowRouter.registerLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public final void onFragmentResumed(FragmentManager manager, Fragment fragment) {
                if (fragment instanceof ArticleImageFragment) {
                    NewspaperView.this.updateNavigation();
                }
            }
        });
        // A key codes file given in the extras is loaded.
        if (extras != null && extras.containsKey("key_codes_file_path")) {
            KeyCodes.load(new File(extras.getString("key_codes_file_path")));
        }
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The last-opened time is stored on an IO thread; the result is ignored.
        Single<Boolean> markOpened = Single.fromCallable(() -> {
            document.updateLastOpened();
            return true;
        });
        Scheduler io = Schedulers.io();
        Disposable openedDisposable = markOpened.subscribeOn(io).observeOn(AndroidSchedulers.mainThread()).subscribe();
        createDisposables.add(openedDisposable);
        EventBus.INSTANCE.post(new ItemEvent(document, ItemEvent.Type.IS_OPENED));
        pageTitle = document.getTitle();
        // A title given in the extras replaces the issue title and turns on the up arrow.
        if (extras != null && extras.containsKey("my_library_text")) {
            pageTitle = extras.getString("my_library_text");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        currentPage = document.currentPage;
        // The text presenter is built for this issue and its service, with page actions on and
        // font controls off for the page view.
        TextViewPresenterBuilder builder = new TextViewPresenterBuilder(this);
        Issue builderIssue = document;
        builder.article = builderIssue;
        if (builderIssue != null) {
            builder.service = AppContainer.getInstance().getServiceManager().getService(builderIssue.getServiceName());
        }
        textPresenter = builder.build();
        textPresenter.getActionsConfig().pageActions = true;
        textPresenter.getActionsConfig().fontControls = false;
        // The services are refreshed in the background and nothing waits for them.
        Single<Boolean> preloadServices = Single.fromCallable(() -> {
            serviceManager.refreshServices();
            return true;
        });
        Disposable preloadDisposable = preloadServices.subscribeOn(io).subscribe();
        createDisposables.add(preloadDisposable);
        pageToolbar = (PageViewToolbar) findViewById(R.id.pageViewToolbar);
        windowContainer = (ViewGroup) findViewById(R.id.newspaperview_window);
        contentContainer = (ViewGroup) findViewById(R.id.newspaperview_window_content);
        viewSwitcher = (ViewSwitcher) findViewById(R.id.newspaper_view_switcher);
        downloadProgress = (ProgressBar) findViewById(R.id.progressBarDownload);
        loadingView = findViewById(R.id.progress_bar);
        pageSlider = (PageSliderView) findViewById(R.id.pageSlider);
        pageSliderCompact = (PageSliderCompact) findViewById(R.id.pageSliderCompact);
        favoriteButton = (ImageView) findViewById(R.id.favourite);
        // The slider container gets window insets applied as it is assigned.
        WindowInsetsHelper.apply(sliderContainer = findViewById(R.id.rlSliderContainer));
        ViewStub stub = (ViewStub) findViewById(R.id.viewStubNavigationPanel);
        // The width is set before the stub inflates, so the side panel takes it; it is 0 when the
        // side panel is disabled.
        stub.getLayoutParams().width = getNavigationPanelWidth();
        boolean tablet = DeviceUtils.isTablet();
        int rightGravity = 5;
        // The side panel exists only on tablets with the side panel enabled; elsewhere
        // navigationPanel stays null, and the methods using it check for that.
        if (tablet && isSidePanelEnabled()) {
            navigationPanel = (NewspaperViewNavigationPanel) stub.inflate();
            ((CoordinatorLayout.LayoutParams) navigationPanel.getLayoutParams()).gravity = DeviceUtils.isTablet()
                    && document.isRightToLeft() ? 5 : 0;
        }
        if (favoriteButton != null) {
            // The favourite button shows only with the favourites feature and no online services.
            if (appConfiguration.features.favorites && serviceManager.getOnlineServices().isEmpty()) {
                favoriteButton.setVisibility(View.VISIBLE);
            } else {
                favoriteButton.setVisibility(View.GONE);
            }
        }
        // The drawer panel is created in every case, so the code that uses it needs no null check;
        // it is only put in a drawer on tablets with the side panel.
        drawerPanel = new NewspaperViewNavigationInDrawerPanel(contentContainer.getContext(), null);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerPanel.setItem(document);
        NewspaperViewNavigationPanel panel = navigationPanel;
        if (panel != null) {
            panel.setItem(document);
        }
        pageToolbar.setItem(document);
        if (DeviceUtils.isTablet()) {
            if (isSidePanelEnabled()) {
                // The drawer frame is added to the drawer layout, and its gravity is then set from
                // the holder's reading direction.
                DrawerPanelHolder holder = new DrawerPanelHolder(drawerPanel, document.isRightToLeft());
                drawerFrame = new FrameLayout(drawerLayout.getContext());
                drawerFrame.setBackgroundResource(R.color.white);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -1);
                params.gravity = 3;
                drawerLayout.addView(drawerFrame, params);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                ((DrawerLayout.LayoutParams) drawerFrame.getLayoutParams()).gravity = !holder.rightToLeft ? 3 : rightGravity;
                drawerFrame.addView(holder.view);
                DrawerLayout layout = drawerLayout;
                DrawerSlideTracker slideTracker = new DrawerSlideTracker();
                layout.addDrawerListener(slideTracker);
            } else {
                // Tablets without a side panel lose the navigation button.
                pageToolbar.hideNavigationButton();
            }
        }
        Toolbar actionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
        getDelegate().setSupportActionBar(actionBarToolbar);
        highlightTip = new HighlightTipHelper(this, this, LayoutInflater.from(this).inflate(R.layout.tooltip_newspaper, null));
        // The toolbar is shown at start, which also sets the system bars.
        setToolbarVisible(true);
        // The PDF controller is built only when PDF is supported. An invalid one raises a dialog
        // offering to reload the state from scratch or to keep reading.
        if (pdfController == null && PdfDocument.isPDFSupported() && !(pdfController = new ArticleLoader(document, true)).isValid()) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setMessage(R.string.redownload_issue);
            dialogBuilder.setPositiveButton(R.string.redownload, (dialog, which) -> loadPageState(true));
            dialogBuilder.setNegativeButton(R.string.continue_reading, (dialog, which) -> dialog.dismiss());
            dialogBuilder.show();
        }
        // Must be set before setupRenderView, which passes it to the render view.
        rightToLeft = document.isRightToLeft();
        // The render view is set up before loadPageState, whose callback uses it in restorePage.
        setupRenderView();
        loadPageState(false);
        getCurrentRenderView().requestFocus(View.FOCUS_DOWN);
        setTitle(pageTitle);
        refreshPanels();
        // The single or double page control shows only outside portrait.
        pageToolbar.setDoublePageVisibility(getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT);
        getSupportActionBar().hide();
        CompositeDisposable publicationDisposables = createDisposables;
        // Once the publication arrives, the panels refresh and the favourite button gets its icon,
        // colour and click handler.
        Single<Holder> publicationSingle = newspaperProvider.getPublication(document.getCid()).observeOn(AndroidSchedulers.mainThread());
        Consumer<Object> onPublication = new Consumer<Object>() {
            public final void updateFavoriteIcon() {
                NewspaperView view = NewspaperView.this;
                view.favoriteButton.setImageResource(view.publication.favorite ? R.drawable.ic_favorite_white : R.drawable.ic_favorite_empty_white);
            }

            @Override
            public final void accept(Object value) throws Exception {
                Holder result = (Holder) value;
                NewspaperView view = NewspaperView.this;
                view.publication = (Publication) result.value;
                view.refreshPanels();
                if (NewspaperView.this.favoriteButton != null) {
                    updateFavoriteIcon();
                    // Whether online services exist is read once here; the button stays enabled or
                    // disabled, and the click works or not, from that one reading.
                    boolean noOnlineServices = NewspaperView.this.serviceManager.getOnlineServices().isEmpty();
                    NewspaperView.this.favoriteButton.setEnabled(noOnlineServices);
                    ImageView button = view.favoriteButton;
                    int colorRes = noOnlineServices ? R.color.white : R.color.grey_1;
                    button.setColorFilter(ContextCompat.getColor(view, colorRes));
                    NewspaperView.this.favoriteButton.setOnClickListener(v -> {
                        if (noOnlineServices) {
                            NewspaperView.this.toggleFavorite();
                        }
                    });
                }
            }
        };
        Consumer<Throwable> onPublicationError = throwable -> Timber.e(throwable);
        ConsumerSingleObserver<Object> publicationObserver = new ConsumerSingleObserver<>(onPublication, onPublicationError);
        publicationSingle.subscribe(publicationObserver);
        publicationDisposables.add(publicationObserver);
        CompositeDisposable favoriteDisposables = createDisposables;
        Flowable<Boolean> favoriteChanges = this.visibilityFlow;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // Favourite changes are debounced by 500 ms, so a quick on-off-on leads to one write of
        // the last state.
        Flowable<Boolean> debounced = favoriteChanges.debounce(500L, unit);
        Completable favoriteUpdates = debounced
                .flatMapCompletable(favorite -> newspaperProvider.setFavorite(publication, favorite))
                .observeOn(AndroidSchedulers.mainThread());
        // Errors from the write are logged; completion needs no action.
        CallbackCompletableObserver favoriteObserver = new CallbackCompletableObserver(throwable -> Timber.e(throwable), () -> {
        });
        favoriteUpdates.subscribe(favoriteObserver);
        favoriteDisposables.add(favoriteObserver);
        // Any library item state event updates the download bar.
        createDisposables.add(EventBus.INSTANCE.observe(LibraryItemState.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> updateDownloadProgress()));
        // Both calendars share one listener, and both share datesCache.
        drawerPanel.getCalendarView().setListener(calendarListener);
        NewspaperViewNavigationPanel calendarPanel = navigationPanel;
        if (calendarPanel != null) {
            calendarPanel.getCalendarView().setListener(calendarListener);
        }
        inputMethodManager = (InputMethodManager) getSystemService("input_method");
        drawerPanel.setDatesCache(datesCache);
        NewspaperViewNavigationPanel datesPanel = navigationPanel;
        if (datesPanel != null) {
            datesPanel.setDatesCache(datesCache);
        }
        ((NotificationManager) getApplicationContext().getSystemService("notification")).cancel(document.getIssueKey().hashCode());
    }

    @Override
    public final void onDestroy() {
        // Shuts down the open helper, clears the caches and subscriptions, undoes the open count,
        // releases the PDF controller, the presenter and the render view, and clears the secure
        // flag.
        OpenNewspaperHelper.dispose();
        datesCache.clear();
        sliderDisposables.clear();
        createDisposables.clear();
        DeviceUtils.getHandler().removeCallbacks(hideToolbarTask);
        BannerDialog tooltip = highlightTip;
        if (tooltip != null) {
            DeviceUtils.getHandler().removeCallbacks(tooltip.hideRunnable);
        }
        Issue issue = document;
        // Skipped when onCreate found no issue.
        if (issue != null) {
            Issue libraryItem = libraryCatalog.getItem(issue.getIssueKey());
            if (libraryItem != null) {
                libraryItem.openCount--;
            }
            Issue current = document;
            // The document and the catalog entry may be different objects (a LocalIssue is not
            // taken from the catalog), so the articles of each are dropped when its own count is
            // zero or less.
            if (current.openCount <= 0) {
                current.articles = null;
            }
            Issue stored = libraryCatalog.getItem(current.getIssueKey());
            if (stored != null && stored.openCount <= 0) {
                stored.articles = null;
            }
        }
        // The controller is released and the field set to null.
        ArticleLoader controller = this.pdfController;
        if (controller != null) {
            controller.release();
            this.pdfController = null;
        }
        TextViewPresenter presenter = textPresenter;
        if (presenter != null) {
            presenter.destroy();
            textPresenter = null;
        }
        // The listeners are removed after release, so the render view no longer calls back into
        // this activity.
        BaseRenderView view = renderView;
        if (view != null) {
            view.release();
            view.setOnTouchListener(null);
            view.setListener(null);
        }
        renderView = null;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Undoes onResume: the event subscriptions, the library observer, the storage listener,
        // the reading session and the sliders.
        resumeDisposables.clear();
        ArticleOpenManager observer = libraryItemObserver;
        if (observer != null) {
            observer.release();
            libraryItemObserver = null;
        }
        StorageUtils.removeListener(storageListener);
        readingSession.pause();
        PageSliderView slider = pageSlider;
        if (slider != null) {
            slider.pause();
        }
        PageSliderView compactSlider = this.pageSliderCompact;
        if (compactSlider != null) {
            compactSlider.pause();
        }
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment topFragment = getTopFragment();
        if (topFragment != null) {
            topFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Cleared first, so subscriptions from an earlier resume are not doubled.
        resumeDisposables.clear();
        Issue issue = document;
        // Covers the case where onCreate returned early without an issue.
        if (issue == null) {
            showError();
            return;
        }
        // An incomplete issue that is not loading has its access checked, and the check can finish
        // the reader.
        if (!issue.isComplete() && !document.isLoading()) {
            checkIssueAccess(this::finish, document);
        }
        StorageUtils.addListener(storageListener);
        readingSession.resume();
        // Two subscriptions receive ToolbarEvent, in this order: onToolbarEvent first, then
        // refreshPanels.
        resumeDisposables.add(EventBus.INSTANCE.observe(ToolbarEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onToolbarEvent));
        // A close event from the reader finishes the activity.
        resumeDisposables.add(EventBus.INSTANCE.observe(reader.ReaderEvent.Close.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> finish()));
        resumeDisposables.add(EventBus.INSTANCE.observe(ToolbarEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> refreshPanels()));
        resumeDisposables.add(EventBus.INSTANCE.observe(ServiceEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(event -> refreshPanels()));
        // The download bar is updated at once, not only on the next event.
        updateDownloadProgress();
        if (document != null) {
            // The observer is built with the listener's group item, so library changes reach
            // libraryListener.
            libraryItemObserver = new ArticleOpenManager(this);
            libraryItemObserver.cacheLibraryItem(libraryListener.getMyLibraryGroupItem(), libraryListener);
            // A pending download that is not scheduled is resumed, and the pending sync count is
            // reset.
            if (!document.isDownloadScheduled() && document.hasPendingDownload()) {
                document.resumeDownload();
                SyncState.pendingCount = 0;
            }
        }
        PageSliderView slider = pageSlider;
        if (slider != null) {
            slider.resume();
        }
        PageSliderView compactSlider = this.pageSliderCompact;
        if (compactSlider != null) {
            compactSlider.resume();
        }
        // A video still playing on this page returns to full-screen focus.
        if (hasPlayingMedia()) {
            focusRenderView();
        }
        // With auto scroll configured, the web view is laid out for the current page.
        if (AppContainer.getInstance().getAppConfiguration().reading.autoScroll) {
            updateWebViewLayout();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The key that onCreate uses when the activity comes back without extras.
        bundle.putString("current_issue_id", document.getIssueKey());
    }

    @Override
    public final void onStart() {
        super.onStart();
        // A new reading session for each start; onStop closes it.
        readingSession = new ReadingSession(new ScreenInfo("Pages", 0), AppContainer.getInstance().getAnalyticsTracker());
        displayOrientation = ((WindowManager) getSystemService("window")).getDefaultDisplay().getOrientation();
        // The orientation listener runs between onStart and onStop.
        orientationListener = new OrientationListener(this, this);
        orientationListener.enable();
    }

    @Override
    public final void onStop() {
        super.onStop();
        ReadingSession session = readingSession;
        // The session is closed when the activity stops.
        if (session != null) {
            session.close();
        }
        OrientationEventListener listener = orientationListener;
        if (listener != null) {
            listener.disable();
            orientationListener = null;
        }
        // Removes the pending page-read analytics, so a page left in the background is not counted
        // as read.
        handler.removeCallbacksAndMessages(null);
    }

    public final void refreshPanels() {
        RouterFragment flowRouter = this.flowRouter;
        // True in page view, when the text flow is not active.
        boolean canHideSystemUi = flowRouter == null || !flowRouter.isFlowActive();

        ImageView favoriteButton = this.favoriteButton;
        if (favoriteButton != null) {
            Publication current = publication;
            if (current != null) {
                favoriteButton.setImageResource(current.favorite ? R.drawable.ic_favorite_white : R.drawable.ic_favorite_empty_white);
            }
        }

        Issue issue = document;
        IssueData issueData;
        // Content exists only once the articles are loaded and report content.
        boolean hasContent = issue != null && (issueData = issue.articles) != null && issueData.hasContent();

        // Both panels get the same actions; a missing side panel is skipped.
        updatePanelActions(drawerPanel, canHideSystemUi, hasContent);
        updatePanelActions(navigationPanel, canHideSystemUi, hasContent);

        updateToolbarButtons();
        pageToolbar.setBottomVisibility(canHideSystemUi);
        RouterFragment router = this.flowRouter;
        // The top toolbar is hidden in the text flow, and in page view it follows
        // isNavigationVisible.
        pageToolbar.setTopVisibility(router != null && router.isFlowActive()
                ? false
                : isNavigationVisible()
        );

        // Hidden navigation also closes the open panel or drawer.
        if (!isNavigationVisible()) {
            closeNavigation();
        }

        // In page view the page toolbar is shown, except in full screen on tablets.
        if (canHideSystemUi && (!appContext.fullScreen || !DeviceUtils.isTablet())) {
            pageToolbar.setVisible(true);
        }

        updateDrawerLock();

        // On page 1 of a double-page view the side panel slides open once the layout is known.
        if (isNavigationVisible() && orientationApplied && !isSinglePageView()) {
            NewspaperViewNavigationPanel panel = navigationPanel;
            if (panel != null && currentPage == 1) {
                panel.slideTo(true, 0);
            }
        }

        ((ViewGroup.MarginLayoutParams) downloadProgress.getLayoutParams()).bottomMargin =
                (int) ((DeviceUtils.isTablet() && pageSlider.controller.isOpen ? 34 : -6) * DeviceUtils.density);
    }

    /**
     * Hides every action view, then shows the ones allowed now: the page and text buttons need
     * content, the radio needs support, the favourite needs the publication, the feature and no
     * online services, and the More button is shown in every case.
     */
    public final void updatePanelActions(NewspaperViewNavigationPanel navigationPanel, boolean canHideSystemUi, boolean hasContent) {
        if (navigationPanel == null) {
            return;
        }

        for (View view : navigationPanel.actionViews) {
            view.setVisibility(View.GONE);
        }

        navigationPanel.setActionVisibility(ToolbarEvent.ToolbarButton.PageView, hasContent);
        navigationPanel.setActionVisibility(ToolbarEvent.ToolbarButton.TextView, hasContent);
        navigationPanel.setActionVisibility(ToolbarEvent.ToolbarButton.Radio, document.isRadioSupported());

        AppConfiguration configuration = appConfiguration;
        navigationPanel.setActionVisibility(ToolbarEvent.ToolbarButton.Favorites,
                publication != null && configuration.features.favorites && AppContainer.getInstance().getServiceManager().getOnlineServices().isEmpty());

        Publication current = publication;
        navigationPanel.setIsFavorite(current != null && current.favorite);

        // The font buttons show only in the text flow.
        if (!canHideSystemUi) {
            navigationPanel.setActionVisibility(ToolbarEvent.ToolbarButton.FontIncrease, true);
            navigationPanel.setActionVisibility(ToolbarEvent.ToolbarButton.FontDecrease, true);
        }

        // The panel recomputes its layout from the visibilities set above.
        navigationPanel.setActionVisibility(ToolbarEvent.ToolbarButton.More, true);
        navigationPanel.updateActions(canHideSystemUi);
    }

    /**
     * Places the web view container over the first or last page of the issue and loads the
     * matching content. It tries again every 250 ms until the articles are loaded and the display
     * box has a width.
     */
    public final void updateWebViewLayout() {
        BaseRenderView view = getCurrentRenderView();

        IssueData articles = document.articles;

        if (articles == null) {
            DeviceUtils.getHandler().postDelayed(this::updateWebViewLayout, 250L);
            return;
        }

        int pageCount = articles.getPages(false).size();
        BaseRenderView.RenderViewState state = view.getRenderViewState();

        // The container sits inside the NewspaperRenderView parent of the render view; without it
        // nothing is done.
        WebViewerLayout webViewContainer = (WebViewerLayout) ((NewspaperRenderView) view.getParent()).findViewById(R.id.webview);
        if (webViewContainer == null) {
            return;
        }

        // The pivot is the top-left corner, so scaling keeps the container aligned with the page's
        // top-left corner.
        webViewContainer.setPivotX(0.0F);
        webViewContainer.setPivotY(0.0F);
        PageType pageType = PageType.NONE;
        int pageWidth;

        if (view instanceof DoublePageNewspaperView) {
            int halfWidth = view.getDisplayBox().getWidth() / 2;

            // A zero width means the view has not been laid out yet.
            if (halfWidth == 0) {
                DeviceUtils.getHandler().postDelayed(this::updateWebViewLayout, 250L);
                return;
            }

            // Half of the scaled spread width is one page's width.
            pageWidth = view.getDisplayBox().getScaledWidth(1.0F) / 2;

            // With 20 pages: page 1 puts PAGE_0 at the view's x, page 19 or later puts PAGE_N1
            // half a spread in, page 2 follows the previous sibling, page 18 follows the next
            // sibling, and other pages hide the container.
            if (currentPage <= 1) {
                webViewContainer.setScaleX(state.scale);
                webViewContainer.setScaleY(state.scale);
                webViewContainer.setTranslationX(view.getX());
                webViewContainer.setTranslationY(view.getPaddingTop() + state.offsetY);
                pageType = PageType.PAGE_0;
            } else if (currentPage >= pageCount - 1) {
                webViewContainer.setScaleX(state.scale);
                webViewContainer.setScaleY(state.scale);
                webViewContainer.setTranslationX(view.getX() + halfWidth);
                webViewContainer.setTranslationY(view.getPaddingTop() + state.offsetY);
                pageType = PageType.PAGE_N1;
            } else if (currentPage == 2) {
                webViewContainer.setTranslationX(view.getSiblingPrevX());
                pageType = PageType.PAGE_0;
            } else {
                // Inner spreads other than the second-to-last hide the container and return.
                if (currentPage != pageCount - 2) {
                    webViewContainer.setVisibility(View.GONE);
                    return;
                }
                float siblingNextX = view.getSiblingNextX();
                webViewContainer.setTranslationX(view.getSiblingNextWidth() / 2.0F + siblingNextX);
                pageType = PageType.PAGE_N1;
            }
        } else if (view instanceof SinglePageNewspaperView) {
            if (view.getDisplayBox().getWidth() == 0) {
                DeviceUtils.getHandler().postDelayed(this::updateWebViewLayout, 250L);
                return;
            }

            pageWidth = view.getDisplayBox().getScaledWidth(1.0F) / 2;
            IssuePage issuePage = view.getCurrentPage();

            // A SinglePageLayout page gets the view's scale and offsets and shows PAGE_0.
            if (issuePage instanceof SinglePageLayout) {
                webViewContainer.setScaleX(state.scale);
                webViewContainer.setScaleY(state.scale);
                webViewContainer.setTranslationX(view.getX());
                webViewContainer.setTranslationY(view.getPaddingTop() + state.offsetY);
                pageType = PageType.PAGE_0;
            } else {
                if (currentPage > 1 || currentPage < pageCount - 1) {
                    webViewContainer.setVisibility(View.GONE);
                    return;
                }
            }
        } else {
            // Any other render view leaves the type NONE with a width of 0.
            pageWidth = 0;
        }

        // The content is loaded again only when the container was hidden or the page type changed.
        if (webViewContainer.getVisibility() == View.GONE || currentPageType != pageType) {
            webViewContainer.setVisibility(View.VISIBLE);
            currentPageType = pageType;
            webViewContainer.getLayoutParams().width = pageWidth;
            webViewContainer.loadPageContent(pageType);
        }
    }

    /**
     * Updates the annotation counts of the pages on screen in the background and redraws the
     * render view when done. Offline it runs only when offline annotations are allowed, and in any
     * case only with the reading map feature on a non-premium issue.
     */
    public final void loadAnnotations() {
        boolean offline;
        // Offline means no connection, or the app in offline mode.
        if (NetworkUtils.isConnected() && !reachabilityMonitor.isOfflineMode()) {
            offline = false;
        } else {
            offline = true;
        }
        if (offline && !appConfiguration.viewer.offlineAnnotations) {
            return;
        }
        if (appConfiguration.features.readingMap && !document.isPremium) {
            ArrayList<IssuePage> pagesForAnnotation = new ArrayList<>();
            AbstractAnnotationRenderer[] items = renderView.getDisplayBox().getItems();
            // Collects the page of each renderer on screen; empty slots are skipped.
            for (AbstractAnnotationRenderer item : items) {
                IssuePage page = item.page;
                if (page != null) {
                    pagesForAnnotation.add(page);
                }
            }

            ArrayList<Completable> updates = new ArrayList<>();
            Issue issue = document;
            updates.add(Completable.fromAction(new OfflineCountsUpdater(issue, offline, pagesForAnnotation)));
            // The job runs on an IO thread; the redraw is posted, and errors are logged.
            sliderDisposables.add(Completable.merge(updates)
                    .subscribeOn(Schedulers.io())
                    .subscribe(() -> {
                        BaseRenderView view = renderView;
                        if (view != null) {
                            view.postInvalidate();
                        }
                    }, throwable -> Timber.e(throwable)));
        }
    }

    /**
     * Passes the title to the page toolbar and to both panels when they exist.
     */
    @Override
    public final void setTitle(CharSequence title) {
        super.setTitle(title);
        PageViewToolbar pageToolbar = this.pageToolbar;
        if (pageToolbar != null) {
            pageToolbar.setTitle(title.toString());
        }
        NewspaperViewNavigationPanel drawerPanel = this.drawerPanel;
        if (drawerPanel != null) {
            drawerPanel.setTitle(title.toString());
        }
        NewspaperViewNavigationPanel navigationPanel = this.navigationPanel;
        if (navigationPanel != null) {
            navigationPanel.setTitle(title.toString());
        }
    }

    public final void updateDownloadProgress() {
        Issue issue = document;
        if (issue != null) {
            int progress = issue.getProgress();
            downloadProgress.setProgress(progress);
            // The bar hides at 100 percent or more and shows while the download runs.
            downloadProgress.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Locks the drawer closed while the navigation is hidden, and also on a tablet's first spread
     * in an unzoomed double-page view; otherwise it unlocks it. Touch interception is disallowed
     * while locked and allowed while unlocked.
     */
    public final void updateDrawerLock() {
        boolean logoSectionFixed = isNavigationVisible();
        BaseRenderView renderView = getCurrentRenderView();

        if (currentPage == 1 && DeviceUtils.isTablet() && renderView != null && !renderView.isSinglePage() && !renderView.hasRenderState()) {
            logoSectionFixed = false;
        }

        drawerLayout.requestDisallowInterceptTouchEvent(!logoSectionFixed);
        drawerLayout.setDrawerLockMode(logoSectionFixed
                ? DrawerLayout.LOCK_MODE_UNLOCKED
                : DrawerLayout.LOCK_MODE_LOCKED_CLOSED
        );
    }

    /**
     * Sets the page toolbar's listen, smart-flow switch, share and bookmark buttons from the
     * loaded content, the configuration and the bookmarks on the current page.
     */
    public final void updateToolbarButtons() {
        if (textPresenter == null) {
            return;
        }

        Issue issue = document;
        IssueData issueData;
        boolean contentAvailable = issue != null && (issueData = issue.articles) != null && issueData.hasContent();
        // Share and bookmarks also need the smartFlow feature.
        boolean shareEnabled = textPresenter.getActionsConfig().shareEnabled && appConfiguration.features.smartFlow;
        boolean bookmarksEnabled = textPresenter.getActionsConfig().bookmarksEnabled && appConfiguration.features.smartFlow;

        PageViewToolbar pageViewToolbar = pageToolbar;

        Issue currentIssue = document;
        boolean listenAvailable = currentIssue != null && currentIssue.isRadioSupported();
        boolean articleBookmarked = false;

        int pageNumber = currentPage;

        // A page counts as bookmarked when a PageSet matching the current page holds at least one
        // collection.
        HashSet<Integer> pageNumbers = new HashSet<>();
        pageNumbers.add(pageNumber);

        IssueData articles = document.articles;
        if (articles != null) {
            List<PageSet> allProducts = articles.getProductStore();
            if (allProducts != null) {
                for (PageSet product : allProducts) {
                    if (product.matches(pageNumbers)) {
                        Set<?> markers = product.collections;
                        if (markers != null && markers.size() > 0) {
                            articleBookmarked = true;
                            break;
                        }
                    }
                }
            }
        }

        ImageView listenButton = pageViewToolbar.listenButton;
        int bookmarkColor = R.color.white;
        if (listenButton != null) {
            // Listening needs both content and radio support; without them the button is disabled
            // and hidden.
            boolean listenEnabled = contentAvailable && listenAvailable;
            listenButton.setEnabled(listenEnabled);
            pageViewToolbar.listenButton.setVisibility(listenEnabled ? View.VISIBLE : View.GONE);

            Service service = AppContainer.getInstance().getServiceManager().getDefaultService();
            // The icon is tinted white with an online default service, and grey when there is none
            // or it is offline.
            if (service != null && !service.offline) {
                Drawable drawable = pageViewToolbar.listenButton.getDrawable();
                Context context = pageViewToolbar.getContext();
                DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.white));
            } else {
                Drawable drawable = pageViewToolbar.listenButton.getDrawable();
                Context context = pageViewToolbar.getContext();
                DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.grey_15));
            }
        }

        // The smart-flow switch and its spacer show together, only when there is content.
        ImageView switchSfButton = pageViewToolbar.switchSfButton;
        if (switchSfButton != null && pageViewToolbar.switchSfBlankSpace != null) {
            if (contentAvailable) {
                switchSfButton.setVisibility(View.VISIBLE);
                pageViewToolbar.switchSfBlankSpace.setVisibility(View.VISIBLE);
            } else {
                switchSfButton.setVisibility(View.GONE);
                pageViewToolbar.switchSfBlankSpace.setVisibility(View.GONE);
            }
        }

        ImageView shareButton = pageViewToolbar.shareButton;
        if (shareButton != null) {
            shareButton.setVisibility(shareEnabled ? View.VISIBLE : View.GONE);
        }

        ImageView bookmarkButton = pageViewToolbar.bookmarkButton;
        if (bookmarkButton != null) {
            bookmarkButton.setVisibility(bookmarksEnabled ? View.VISIBLE : View.GONE);
            // A bookmarked page gets the filled icon in green; otherwise the outline icon in
            // white.
            int bookmarkIcon = articleBookmarked ? R.drawable.ic_bookmark_filled : R.drawable.ic_bookmark;
            if (articleBookmarked) {
                bookmarkColor = R.color.pressreader_main_green;
            }
            // The icon and colour change only while the button is enabled.
            if (bookmarksEnabled) {
                pageViewToolbar.bookmarkButton.setImageResource(bookmarkIcon);
                Context context = pageViewToolbar.getContext();
                pageViewToolbar.bookmarkButton.setColorFilter(ContextCompat.getColor(context, bookmarkColor));
            }
        }
    }

    public final BaseRenderView getRenderView() {
        return renderView;
    }

    /**
     * What the buttons of the toolbars and the navigation panel ask for: the navigation, the page
     * slider, single or double pages, the text flow or the pages, the menu, the player and the favourite.
     */
    public final void onToolbarEvent(ToolbarEvent event) {
        // Events after finishing, or without an issue, are ignored.
        if (isFinishing() || document == null) {
            return;
        }
        switch (event.button) {
            // Opens the side panel when there is one, and otherwise the drawer, if it was built.
            case Title:
                if (navigationPanel != null) {
                    navigationPanel.slideTo(true, 200);
                } else if (drawerFrame != null) {
                    drawerLayout.openDrawer(drawerFrame);
                }
                break;
            // Toggles the page slider.
            case PageSlider:
                if (pageSlider != null) {
                    pageSlider.setOpen(!pageSlider.controller.isOpen);
                }
                break;
            case PageMode:
                // Flips the mode: from single page the layout becomes double and is forced, and
                // from double page forcing stops and the layout becomes single.
                forceDoublePage = isSinglePageView();
                if (forceDoublePage) {
                    setDoublePageLayout();
                } else {
                    setSinglePageLayout();
                }
                break;
            case TextView:
                openArticle(null);
                // The flow is on the stack before refreshPanels (the next listener of this event) hides the page's panels.
                flowRouter.executePendingTransactions();
                break;
            case PageView:
                // Leaving the text flow returns to the page.
                if (flowRouter != null && flowRouter.isFlowActive()) {
                    flowRouter.closeFlow();
                }
                break;
            case More:
                // The popup is anchored to the button that sent the event.
                showActionDialog(event.view, false, false, false);
                break;
            case Radio:
                // The listen buttons (the page toolbar's and the navigation panel's): the issue's player, from this page.
                openArticleDetails();
                break;
            case Favorites:
                toggleFavorite();
                break;
            default:
                break;
        }
    }

    public final Fragment getTopFragment() {
        return flowRouter.getTopFragment();
    }

    /**
     * False while there is no render view.
     */
    public final boolean isSinglePageView() {
        BaseRenderView view = renderView;
        return view != null && view.isSinglePage();
    }

    @Override
    public final RouterFragment getPrimaryFragment() {
        return flowRouter;
    }

    @Override
    public final RouterFragment getSecondaryFragment() {
        return flowRouter;
    }

    /**
     * Routed through onActivityResult, so it is handled the same way.
     */
    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the article after 100 ms: its text when openText is true, or its place on the page
     * otherwise.
     */
    public final void scrollToArticle(Article article, boolean openText) {
        DeviceUtils.getHandler().postDelayed(() -> {
            // Checked when the delay ends, so a missing article or a render view released
            // meanwhile is skipped.
            if (article == null || renderView == null) {
                return;
            }
            if (openText) {
                showArticleText(article);
            } else {
                renderView.showArticle(article);
            }
        }, 100L);
    }

    /**
     * False, so the reader can rotate.
     */
    @Override
    public final boolean shouldLockPortrait() {
        return false;
    }

    /**
     * Passes the render view's callbacks to the activity.
     */
    public final class RenderListener implements BaseRenderView.Listener {

        /**
         * Any change of view moves the navigation along.
         */
        @Override
        public final void onViewChanged() {
            NewspaperView.this.updateNavigation();
        }

        /**
         * Losing focus stops the media.
         */
        @Override
        public final void onFocusLost() {
            NewspaperView.this.releaseMedia();
        }

        @Override
        public final void onHighlight(Article article, PointF point, int articlePageNumber) {
            // Without an article, the highlight goes ahead only when article selection is
            // configured.
            boolean canHighlightArticle = article != null || NewspaperView.this.appConfiguration.viewer.articleSelect;

            if (canHighlightArticle) {
                NewspaperView view = NewspaperView.this;
                if (!view.isFinishing() && view.textPresenter != null) {
                    if (!view.isFinishing()) {
                        TextViewPresenter presenter = view.textPresenter;
                        if (presenter != null) {
                            presenter.setFooter(new ArticleActionsListener(view, article, articlePageNumber));
                        }
                    }

                    view.renderView.setHighlightCurrentArticle(true, article);
                    view.readingSession.pause();
                    boolean articleBookmarksAllowed = view.appConfiguration.features.bookmarksEnabled;

                    // The bookmark permission can only be turned off here: true with the feature
                    // off gives false, and false stays false. The actions refresh whenever the two
                    // values differ.
                    if (view.textPresenter.getActionsConfig().bookmarksAllowed != articleBookmarksAllowed) {
                        ActionsConfig config = view.textPresenter.getActionsConfig();
                        config.bookmarksAllowed = articleBookmarksAllowed & config.bookmarksAllowed;
                        view.textPresenter.refreshActions();
                    }

                    // A new 1x1 anchor at the tapped point is added to the window container for
                    // each highlight.
                    view.highlightAnchor = new View(view);
                    view.highlightAnchor.setX(point.x);
                    view.highlightAnchor.setY(point.y);
                    view.highlightAnchor.setLayoutParams(new FrameLayout.LayoutParams(1, 1));

                    // The presenter opens at the point, anchored to that view.
                    view.windowContainer.addView(view.highlightAnchor);
                    view.textPresenter.attachView(view.highlightAnchor);
                    view.textPresenter.showArticle(article, null, (int) point.x, (int) point.y, articlePageNumber);
                }
            }
        }

        /**
         * Records a new page: it sends the reading map, stops media, updates the title, tracks the
         * page view, loads annotations, sets the toolbar, and on an actual page change tracks it
         * and schedules the page-read event.
         */
        @Override
        public final void onPageChanged(IssuePage page) {
            // A null page is ignored.
            if (page == null) return;

            NewspaperView view = NewspaperView.this;
            // Checked before the field is overwritten; the same page again counts as no change.
            boolean newspaperPageChanged = view.currentPage != page.number;
            view.currentPage = page.number;

            // The page is synced with the issue.
            page.syncCurrentPage();

            view.sendReadingMap();
            view.releaseMedia();

            view.pageToolbar.updateTitle(!view.isSinglePageView());

            // A double-page view also counts the right-hand page, except on the first and the last
            // spread.
            view.customProfilesTracker.trackPageView(page.number, view.document.getMetadata());
            BaseRenderView currentRenderView = view.renderView;
            if (currentRenderView instanceof DoublePageNewspaperView && !currentRenderView.getDisplayBox().isLastPage()
                    && !view.renderView.getDisplayBox().isFirstPage()) {
                view.customProfilesTracker.trackPageView(page.number + 1, view.document.getMetadata());
            }

            view.loadAnnotations();

            ArticleLoader controller = view.pdfController;
            if (controller != null) {
                // A page whose PDF is not loaded keeps the toolbar showing with no auto-hide. A
                // new page on a phone goes to focus, and otherwise the toolbar hides after 3000
                // ms.
                if (controller.getLoadedPage(view.currentPage, false) == null) {
                    view.setToolbarVisible(true);
                    DeviceUtils.getHandler().removeCallbacks(view.hideToolbarTask);
                } else if (newspaperPageChanged && !DeviceUtils.isTablet()) {
                    view.focusRenderView();
                } else {
                    DeviceUtils.getHandler().postDelayed(view.hideToolbarTask, 3000L);
                }
            }

            // Only a change of page closes the side panel, updates the buttons and tracks the
            // change.
            if (newspaperPageChanged) {
                NewspaperViewNavigationPanel panel = view.navigationPanel;
                if (panel != null) {
                    panel.animateClose();
                }

                view.updateToolbarButtons();
                view.analyticsService.trackPageChange(view.document);

                // The previous page's pending read event is dropped, so only a page that stays on
                // screen for pageReadDelay counts as read.
                view.handler.removeCallbacksAndMessages(null);
                view.handler.postDelayed(() -> view.analyticsService.trackPageRead(view.document), view.appConfiguration.viewer.pageReadDelay);
            }

            // The soft keyboard is hidden on every page change.
            view.inputMethodManager.hideSoftInputFromWindow(view.contentContainer.getWindowToken(), 0);
        }

        @Override
        public final void onArticleRead(Article article) {
            // Pending focus and toolbar hide are cancelled, and the system bars shown, before the
            // text opens.
            DeviceUtils.getHandler().removeCallbacks(NewspaperView.this.focusRunnable);
            DeviceUtils.getHandler().removeCallbacks(NewspaperView.this.hideToolbarTask);
            NewspaperView.this.setSystemUiVisible(true);
            NewspaperView.this.showArticleText(article);
        }

        @Override
        public final void onTap() {
            // A tap with the action bar shown goes to focus; otherwise the toolbar shows, after
            // the display box is reset unless highlights stay in full screen.
            if (NewspaperView.this.getSupportActionBar().isShowing()) {
                NewspaperView.this.focusRenderView();
            } else {
                NewspaperView view = NewspaperView.this;
                if (!view.appContext.highlightsFullScreen) {
                    BaseRenderView currentRenderView = view.renderView;
                    if (currentRenderView != null) {
                        currentRenderView.getDisplayBox().reset();
                    }
                }
                NewspaperView.this.setToolbarVisible(true);
            }
        }

        /**
         * Handles a tapped link by its type. A phone link opens the dialer, an email link opens a
         * mail app, a URL opens in the app, and page links and article references move the page;
         * an Article opens, and a MediaItem plays. Any failure is logged and reported with the
         * document and the link.
         */
        @Override
        public final void onLinkClicked(Object link) {
            NewspaperView view = NewspaperView.this;
            try {
                if (link instanceof Link) {
                    Link pageLink = (Link) link;
                    // The link type is compared without case.
                    if (pageLink.type.equalsIgnoreCase("Phone")) {
                        try {
                            view.startActivity(new Intent("android.intent.action.DIAL",
                                    Uri.fromParts("tel", pageLink.getValue(), null)));
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    } else if (pageLink.type.equalsIgnoreCase("Email")) {
                        try {
                            view.startActivity(new Intent("android.intent.action.SENDTO",
                                    Uri.fromParts("mailto", pageLink.getValue(), null)));
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    } else if (pageLink.type.equalsIgnoreCase("Url")) {
                        String url = pageLink.getValue();
                        view.fragmentFactory.openUrl(view, url);
                    } else if (pageLink.type.equalsIgnoreCase("Page")) {
                        try {
                            // A page value that is not a number is caught and logged.
                            int pageNumber = Integer.parseInt(pageLink.getValue());
                            // In double-page view the target is rounded down to even: page 7 goes
                            // to 6, page 1 stays.
                            if (pageNumber > 1 && !view.isSinglePageView()) {
                                pageNumber -= pageNumber % 2;
                            }
                            // Moving means setting the field and the issue and showing the page;
                            // the current page leaves everything as it is.
                            if (pageNumber != view.currentPage) {
                                view.currentPage = pageNumber;
                                view.document.setCurrentPage(pageNumber);
                                view.renderView.setCurrentPage(view.getCurrentIssuePage());
                            }
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    }
                } else if (link instanceof ArticleReference) {
                    try {
                        Article article = ((ArticleReference) link).getArticle();
                        int pageNumber = article.pageLayout.number;
                        if (pageNumber > 1 && !view.isSinglePageView()) {
                            pageNumber -= pageNumber % 2;
                        }
                        // A reference on the page already shown does nothing, so its article is
                        // not highlighted either.
                        if (pageNumber != view.currentPage) {
                            view.currentPage = pageNumber;
                            view.document.setCurrentPage(pageNumber);
                            view.renderView.setCurrentPage(view.getCurrentIssuePage());
                            view.renderView.showArticle(article);
                        }
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                } else if (link instanceof PageRef) {
                    PageRef pageRef = (PageRef) link;
                    try {
                        // A page reference carries the page number as its id, rounded the same
                        // way.
                        int pageNumber = pageRef.id;
                        if (pageNumber > 1 && !view.isSinglePageView()) {
                            pageNumber -= pageNumber % 2;
                        }
                        if (pageNumber != view.currentPage) {
                            view.currentPage = pageNumber;
                            view.document.setCurrentPage(pageNumber);
                            view.renderView.setCurrentPage(view.getCurrentIssuePage());
                        }
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                } else if (link instanceof Article) {
                    view.openArticle((Article) link);
                } else if (link instanceof MediaItem) {
                    view.handleMediaItem((MediaItem) link);
                }
            } catch (Throwable e) {
                // The report adds the document and the link to the message.
                Timber.e(e);
                view.exceptionReporter.report(new Throwable(e.getMessage() + " newspaper=" + view.document + "  Link=" + link));
            }
        }
    }

    /** Clears the selection of a menu row before its option changes. */
    public final void clearSelection(ui.ViewItem item) {
        if (item != null) {
            item.selected = false;
        }
    }

    /** Hides the highlight tip overlay if it shows. */
    public final void dismissOverlay() {
        BannerDialog tooltip = highlightTip;
        if (tooltip != null && tooltip.dialog != null && tooltip.dialog.isShowing()) {
            tooltip.dialog.dismiss();
        }
    }

    /** The reader behind a dialog whose cancel closes it (FinishOnCancelListener). */
    public static final class CancelOwner {
        public final NewspaperView newspaperView;

        public CancelOwner(NewspaperView newspaperView) {
            this.newspaperView = newspaperView;
        }
    }

    /** An overlay's action (ViewActionClickListener): the overlay goes, then the action runs. */
    public static final class ActionOwner {
        public final NewspaperView newspaperView;
        public final Runnable action;

        public ActionOwner(NewspaperView newspaperView, Runnable action) {
            this.newspaperView = newspaperView;
            this.action = action;
        }

        /**
         * A null action makes the call do nothing.
         */
        public void onAction() {
            if (action != null) {
                action.run();
            }
        }
    }

    /**
     * A DqResult whose reset sets the title back to pageTitle and refreshes the panels.
     */
    public class ResetListener extends DqResult {
        @Override
        public final void onReset() {
            NewspaperView view = NewspaperView.this;
            view.setTitle(view.pageTitle);
            NewspaperView.this.refreshPanels();
        }
    }
}
