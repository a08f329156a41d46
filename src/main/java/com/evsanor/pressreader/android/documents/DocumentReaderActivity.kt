/*
 * Shows a downloaded library document in one of two render views, single page or double page, held
 * by a view switcher and picked by orientation and settings. onCreate finds the item in the
 * catalog, creates an ArticleLoader when PDF is supported, sets up the render view, then loads the
 * pages on an IO thread and hands the result to ReaderConsumer on the main thread. currentPage is
 * the shared position: page changes, mode switches and goToPage all read and write it. The UI is
 * shown, then hidden again by hideUiRunnable after 3000 ms, and any touch cancels that hide. Load
 * work lives in disposables cleared on finish and destroy, while bus subscriptions live in one
 * cleared on every pause and resume.
 */
package com.evsanor.pressreader.android.documents

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import android.widget.ViewSwitcher
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import app.analytics.TaggedCallback
import app.analytics.TaggedConsumer
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.callbacks.CallbackAdapter
import app.callbacks3.BaseActivity
import app.callbacks3.LayoutRefreshRunnable
import app.callbacks3.UiRefreshRunnable
import app.callbacks3.ViewTaskCallable
import config.AppContext
import app.core.StorageUtils
import device.DeviceUtils
import app.di2.AppContainer
import app.download.MyLibraryCatalog
import sync.SyncState
import bus.EventBus
import app.issue.Article
import app.issue.IssuePage
import app.issue.Link
import logging.Logger2
import app.logging.format.LogHelper
import app.mylibrary.MyLibraryItemDbAdapter
import document.items.DocumentItem as MyLibraryDocumentItem
import app.libraryview.MyLibraryItemView
import app.openflow.ArticleOpenManager
import app.openflow.CloneableItem
import loaders.ArticleLoader
import app.reader.callbacks.DismissClickListener
import app.reader.callbacks.ErrorConsumer
import app.reader.callbacks.PageLoadCallback
import app.reader.callbacks.ReaderClickListener
import app.reader.callbacks.ReaderConsumer
import app.tracking.AnalyticsService
import app.ui.ScreenMetrics
import app.ui4.BaseFragment3 as BaseFragment
import app.ui4.RootFragment
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.newspaperview.BaseRenderView
import com.evsanor.pressreader.android.newspaperview.DoublePageNewspaperView
import com.evsanor.pressreader.android.newspaperview.NewspaperRenderView
import com.evsanor.pressreader.android.newspaperview.PageViewToolbar
import com.evsanor.pressreader.android.newspaperview.SinglePageNewspaperView
import com.evsanor.pressreader.android.pageslider.PageSliderCompact
import com.evsanor.pressreader.android.pageslider.PageSliderView
import ep.odyssey.PdfDocument
import events.ItemActionEvent
import events.LibraryItemState
import events.ToolbarEvent
import java.io.File
import ui.transitions.RouterHost

class DocumentReaderActivity : BaseActivity(), RouterHost {

    /**
     * Static helpers that take the activity explicitly, so callers outside the class can drive its
     * render view.
     */
    companion object {
        const val DEFAULT_PAGE_INDEX = 0

        /**
         * Reads the render view's state before the page jump, because setCurrentPage(page, true)
         * may replace it. The saved state is then put back, so the zoom and offset survive. The
         * target page comes from documentItem.zoomLevel.
         */
        fun restoreViewState(activity: DocumentReaderActivity) {
            val renderView = activity.renderView
            val viewState = if (renderView?.hasRenderViewState() == true) renderView.renderViewState else null
            activity.renderView?.setCurrentPage(activity.documentItem.articles.getPage(activity.documentItem.zoomLevel), true)
            if (viewState != null) {
                activity.renderView?.restoreRenderViewState(viewState)
            }
        }

        /**
         * Checks whether any page box in the current display box has number pageIndex. If one
         * does, nothing changes. Otherwise it jumps to the page stored in documentItem.zoomLevel
         * and refreshes the toolbar title.
         */
        fun goToPage(activity: DocumentReaderActivity, pageIndex: Int) {
            activity.focusRenderView()
            val currentView = activity.getCurrentRenderView()
            var found = false
            if (currentView != null) {
                for (box in currentView.displayBox.pages) {
                    val page = box.page
                    if (page != null && page.number == pageIndex) {
                        found = true
                        break
                    }
                }
            }
            if (!found) {
                val oldListener = activity.renderView?.listener
                activity.renderView?.setListener(null)
                try {
                    activity.currentPage = activity.documentItem.zoomLevel
                    val articles = activity.documentItem.articles ?: return
                    activity.renderView?.setCurrentPage(articles.getPage(activity.currentPage))
                    activity.pageToolbar?.updateTitle(activity.isDoublePage)
                } finally {
                    activity.renderView?.setListener(oldListener)
                }
            }
        }
    }

    /**
     * Global server settings: immersive mode, redraw and single or double page rules per cid. It
     * is a JvmField so Java helpers can read it.
     */
    @JvmField var settings: AppContext = AppContainer.getInstance().serverConfig
    private var analyticsTracker: AnalyticsService = AppContainer.getInstance().analyticsTracker
    private var documentRepository: MyLibraryCatalog = AppContainer.getInstance().myLibraryCatalog
    /**
     * Built in init with this activity. It is added to StorageUtils in onResume and removed in
     * onPause.
     */
    private var networkListener: PageLoadCallback

    /**
     * The render view now in use, normally the current child of renderViewSwitcher. It is set to
     * null in onDestroy.
     */
    var renderView: BaseRenderView? = null
    private var pageToolbar: PageViewToolbar? = null
    @JvmField
    var pageSlider: PageSliderView? = null
    @JvmField
    var pageSliderCompact: PageSliderCompact? = null

    /** Java callers' getters of the two sliders (UiRunnable's section refresh). */
    fun getPageSlider(): PageSliderView? = pageSlider
    fun getPageSliderCompact(): PageSliderCompact? = pageSliderCompact
    /**
     * Created once in onCreate, only when PdfDocument.isPDFSupported(). releaseResources releases
     * it and sets it to null, so later null checks skip PDF behaviour.
     */
    private var pdfController: ArticleLoader? = null

    private var windowContainer: ViewGroup? = null
    private var windowContentContainer: ViewGroup? = null
    private var renderViewSwitcher: ViewSwitcher? = null
    private var downloadProgressBar: ProgressBar? = null
    private var progressBar: View? = null
    /**
     * One of the conditions in updateOrientationLayout that lets a landscape phone use the
     * double-page view.
     */
    private var doublePageMode: Boolean = false
    private var rightToLeft: Boolean = false
    private var doublePageDisabled: Boolean = false
    @JvmField
    var hideUiRunnable = LayoutRefreshRunnable(this, 1)
    @JvmField
    var missingFilesRunnable = Runnable { showMissingFilesError() }
    private var myLibraryLoader: ArticleOpenManager? = null

    private var topTouchEnabled: Boolean = true
    /**
     * Page number used for navigation; it starts at 1 (DEFAULT_PAGE_INDEX + 1). onCreate replaces
     * it with documentItem.zoomLevel.
     */
    var currentPage: Int = DEFAULT_PAGE_INDEX + 1
    private var title: String? = null
    private var routerFragment: RouterFragment? = null
    private var actionBarDrawer: androidx.appcompat.app.AlertDialog? = null
    private var toolbar: Toolbar? = null
    /**
     * Set in onCreate from the intent extras or the saved state. If neither yields it, onCreate
     * shows the error and returns, so lambdas that can run early check isInitialized first.
     */
    lateinit var documentItem: MyLibraryDocumentItem
    /**
     * Becomes true after the first setupRenderView call, so the PDF controller is handed to the
     * two switcher children only once.
     */
    private var renderViewsInitialized: Boolean = false
    private var firstLayout = true
    /** Set while a storage state change is handled (PageLoadCallback). */
    @JvmField
    var pageLoadInProgress = false
    /** Two facing pages fill the screen well enough for a double-page view (ReaderConsumer). */
    @JvmField
    var pagesFitSpread = false
    /** The pages are loaded but not shown yet. */
    @JvmField
    var layoutPending = true
    @JvmField
    var loadingDialog: android.app.Dialog? = null

    /**
     * Cleared, not disposed, in releaseResources, so the composite can still accept new
     * subscriptions after a clear.
     */
    private val pageDisposables = CompositeDisposable()
    private val loadDisposables = CompositeDisposable()
    /**
     * Holds the subscriptions made in onResume. It is cleared in both onPause and onResume, so a
     * resume never stacks duplicate subscriptions.
     */
    private val resumeDisposables = CompositeDisposable()

    init {
        networkListener = PageLoadCallback(this)
    }

    /**
     * Passed with its item to ArticleOpenManager in onResume. It builds the CloneableItem lazily,
     * once, and only after documentItem is set. A refresh while finishing is ignored; otherwise it
     * updates the download bar.
     */
    private val libraryGroupListener = object : MyLibraryItemView {
        private var item: CloneableItem? = null

        override fun getMyLibraryGroupItem(): CloneableItem? {
            if (item == null && ::documentItem.isInitialized) {
                item = CloneableItem(documentItem)
            }
            return item
        }

        override fun refresh() {
            if (isFinishing) {
                return
            }
            updateProgress()
        }
    }

    /**
     * Always false outside immersive mode. In immersive mode it is true unless the page slider's
     * controller is on screen.
     */
    val isPageSliderAvailable: Boolean
        get() {
            if (!settings.immersiveMode) {
                return false
            }
            return !(pageSlider != null && pageSlider!!.controller.isShown)
        }

    val isDoublePage: Boolean
        get() = renderView != null && renderView!!.isDoublePage()

    /**
     * Runs from both finish and onDestroy, so it can run twice. The second run clears empty
     * composites and finds pdfController null.
     */
    private fun releaseResources() {
        pageDisposables.clear()
        loadDisposables.clear()
        DeviceUtils.mainHandler().removeCallbacks(hideUiRunnable)
        if (pdfController != null) {
            pdfController!!.release()
            pdfController = null
        }
    }

    /**
     * Orientation 1 is Configuration.ORIENTATION_PORTRAIT, which always gets a single page with
     * the double-page toggle hidden. In landscape: single-page-only cids get one page; a phone
     * with doublePageMode off and double page disabled for the cid also gets one. For example, a
     * landscape tablet whose cid is not single-page-only shows two pages.
     */
    private fun updateOrientationLayout() {
        if (isFinishing) {
            return
        }
        val orientation = resources.configuration.orientation
        if (orientation == 1) {
            showSinglePage()
            pageToolbar?.setDoublePageVisibility(false)
        } else {
            pageToolbar?.setDoublePageVisibility(true)
            if (settings.isSinglePageOnly(documentItem.getCid())) {
                showSinglePage()
            } else if (!doublePageMode && !settings.isDoublePageEnabled(documentItem.getCid()) && !DeviceUtils.isTablet()) {
                showSinglePage()
            } else {
                showDoublePage()
            }
        }
    }

    /**
     * ViewTaskCallable runs on Schedulers.io() and its result reaches ReaderConsumer on the main
     * thread, together with withNewPageError. Errors go to ErrorConsumer.ERROR_HANDLER. Because
     * the subscription is held in loadDisposables, a result that arrives after finish is dropped.
     */
    fun loadDocumentPages(withNewPageError: Boolean) {
        loadDisposables.add(Single.fromCallable(ViewTaskCallable(documentItem, 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ReaderConsumer(this, withNewPageError, 0), ErrorConsumer.ERROR_HANDLER))
    }

    /**
     * Sets result code 1 before finishing, so the caller can tell this exit apart. It is used for
     * a missing item, an empty layout and missingFilesRunnable.
     */
    private fun showMissingFilesError() {
        val toast = Toast.makeText(this, getString(R.string.error_missing_or_corrupted_files), Toast.LENGTH_SHORT)
        toast.show()
        setResult(1)
        finish()
    }

    /**
     * Each switcher child is a NewspaperRenderView, and its current view is the one that renders.
     * Without a switcher it falls back to the stored renderView.
     */
    private fun getCurrentRenderView(): BaseRenderView? {
        if (renderViewSwitcher != null) {
            return (renderViewSwitcher!!.currentView as NewspaperRenderView).current
        }
        return renderView
    }

    /**
     * Needs downloadProgressBar to be found already, so it may only run after setContentView in
     * onCreate.
     */
    fun updateToolbarLayout() {
        pageToolbar?.setBottomVisibility(false, true)

        pageToolbar?.setTopVisibility(!(pageSlider != null && pageSlider!!.controller.isShown))
        if (!settings.immersiveMode || !DeviceUtils.isTablet()) {
            pageToolbar?.setToolbarVisible(true)
        }

        // Margin in dp: 34 when a tablet shows the page slider, -6 otherwise. At density 2 that is
        // 68 or -12 px.
        val bottomMargin = if (DeviceUtils.isTablet()) {
            if (pageSlider != null && pageSlider!!.controller.isShown) 34 else -6
        } else {
            -6
        }
        val params = downloadProgressBar!!.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = (bottomMargin * DeviceUtils.density).toInt()
    }

    /**
     * Returns the last entry of the router's back stack, or null when there is no router or the
     * stack is empty.
     */
    fun getTopFragment(): BaseFragment? {
        var topFragment: BaseFragment? = null
        if (routerFragment != null && routerFragment!!.getBackStackSize() > 0) {
            topFragment = routerFragment!!.getBackStack()[routerFragment!!.getBackStackSize() - 1] as BaseFragment
        }
        return topFragment
    }

    /**
     * Has no effect outside immersive mode. Inside it, it hides the bars and toolbar and gives the
     * page focus.
     */
    fun focusRenderView() {
        if (settings.immersiveMode) {
            setUiVisible(false)
            renderView?.requestFocus(View.FOCUS_DOWN)
        }
    }

    /**
     * Every switch between single and double page calls this to reconfigure whichever child is now
     * current.
     */
    private fun setupRenderView() {
        if (!renderViewsInitialized) {
            (renderViewSwitcher?.getChildAt(0) as NewspaperRenderView).setPdfDocumentController(pdfController)
            (renderViewSwitcher?.getChildAt(1) as NewspaperRenderView).setPdfDocumentController(pdfController)
        }
        renderView = getCurrentRenderView()
        renderViewsInitialized = true

        val conf = resources.configuration
        // Portrait always starts on the single-page child. If the switcher is showing the
        // double-page view, it flips once and rereads the current view.
        if (renderViewSwitcher != null && renderView is DoublePageNewspaperView && conf.orientation == Configuration.ORIENTATION_PORTRAIT) {
            renderViewSwitcher!!.showNext()
            renderView = getCurrentRenderView()
        }

        if (renderView != null) {
            renderView!!.setPdf(pdfController != null)
            renderView!!.initialize()
            renderView!!.setBackgroundColor(documentItem.pdfState)
            renderView!!.setRightToLeftOrientation(rightToLeft)
            renderView!!.setController(pdfController)
            renderView!!.setReadingMapListener(CallbackAdapter(this))
            renderView!!.setListener(RenderViewListener())
            // Only without immersive mode does content sit below the status bar and toolbar, so
            // the top padding is added.
            if (!settings.immersiveMode) {
                renderView!!.setPaddingTop(ScreenMetrics.getTopInset(), ScreenMetrics.getToolbarInset())
            }
            renderView!!.visibility = View.VISIBLE
        }
    }

    // true keeps the system bars shown, false switches to sticky immersive mode
    private fun setFullscreen(systemUiVisible: Boolean) {
        // Does nothing unless immersive mode is on, so the system bars stay as they are otherwise.
        if (settings.immersiveMode) {
            if (systemUiVisible) {
                window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            } else {
                window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            }
        }
    }

    fun setUiVisible(visible: Boolean) {
        // The parameter is copied to a local because an open page slider forces the page toolbar
        // hidden while the system bars and toolbar still follow the argument.
        var visible = visible
        setFullscreen(visible)
        toolbar?.visibility = if (visible) View.VISIBLE else View.GONE
        if (!settings.disableRedraw) {
            renderView?.postInvalidate()
        }
        // Any pending hide is cancelled first. On a tablet, showing the UI schedules a new hide
        // 3000 ms later.
        DeviceUtils.mainHandler().removeCallbacks(hideUiRunnable)
        if (DeviceUtils.isTablet() && visible) {
            DeviceUtils.mainHandler().postDelayed(hideUiRunnable, 3000)
        }
        if (pageSlider != null && pageSlider!!.controller.isShown) {
            visible = false
        }
        pageToolbar?.setToolbarVisible(visible)
        pageSliderCompact?.showSections()
    }

    /**
     * Does nothing while finishing or when there is no switcher. The state is read before the old
     * view is released, so the zoom carries over to the double-page view.
     */
    fun showDoublePage() {
        if (!isFinishing && renderViewSwitcher != null) {
            pageToolbar?.setDoublePage(true)
            val view = getCurrentRenderView()
            var viewState: BaseRenderView.RenderViewState? = null
            if (view != null) {
                viewState = if (view.hasRenderViewState()) view.renderViewState else null
                if (!view.isDoublePage()) {
                    renderView?.release()
                    renderViewSwitcher?.showNext()
                }
            }
            setupRenderView()
            var page = currentPage
            if (page > 1) {
                // double page spreads start on an even page
                page = page / 2 * 2
            }
            currentPage = page
            val articles = documentItem.articles
            if (articles != null) {
                renderView?.setCurrentPage(articles.getPage(page))
                if (viewState != null) {
                    renderView?.restoreRenderViewState(viewState)
                }
            }
        }
    }

    /**
     * Prefers the page inside the saved view state; if there is none, it builds a state for
     * currentPage. currentPage is then synced to that page's number, so a double view showing
     * pages 6 and 7 reopens at whichever page its state held.
     */
    fun showSinglePage() {
        if (isFinishing) {
            return
        }
        pageToolbar?.setDoublePage(false)
        val viewState: BaseRenderView.RenderViewState?
        if (renderViewSwitcher != null) {
            val view = getCurrentRenderView()
            viewState = if (view != null && view.hasRenderViewState()) view.renderViewState else null
            if (view !is SinglePageNewspaperView) {
                renderView?.release()
                renderViewSwitcher?.showNext()
            }
        } else {
            val view = renderView
            viewState = if (view != null && view.hasRenderViewState()) view.renderViewState else null
        }
        setupRenderView()
        val articles = documentItem.articles
        if (articles != null) {
            val state: BaseRenderView.RenderViewState = if (viewState != null && viewState.page != null) {
                viewState
            } else {
                BaseRenderView.RenderViewState().apply { page = articles.getPage(currentPage) }
            }
            val page = state.page
            if (page != null) {
                currentPage = page.number
            }
            renderView?.setCurrentPage(page)
            renderView?.restoreRenderViewState(state)
        }
    }

    /**
     * The bar disappears once progress reaches 100 and reappears if it drops below.
     */
    fun updateProgress() {
        val progress = documentItem.getProgress()
        if (downloadProgressBar != null) {
            downloadProgressBar!!.progress = progress
            downloadProgressBar!!.visibility = if (progress >= 100) View.GONE else View.VISIBLE
        }
    }

    /**
     * Primary and secondary both return the same single router fragment.
     */
    override fun getPrimaryFragment(): RouterFragment? {
        return routerFragment
    }

    override fun getSecondaryFragment(): RouterFragment? {
        return routerFragment
    }

    /**
     * Routes through onActivityResult, which forwards first to the top fragment.
     */
    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        onActivityResult(requestCode, resultCode, data)
    }

    override fun isNavigationRoot(): Boolean {
        return false
    }

    /**
     * Every touch cancels the pending UI hide. A touch within the top 64 dp, for example y of 128
     * px or less at density 2, sets topTouchEnabled to false. The event is then dispatched as
     * usual.
     */
    public override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        DeviceUtils.mainHandler().removeCallbacks(hideUiRunnable)
        if (ev.y <= 64 * DeviceUtils.density) {
            topTouchEnabled = false
        }

        return super.dispatchTouchEvent(ev)
    }

    /**
     * Resources are released before super.finish, so the loaders stop as soon as the activity
     * begins to finish.
     */
    override fun finish() {
        releaseResources()
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        getTopFragment()?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The router handles back only when its stack holds more than one entry. Otherwise an open
     * page slider is closed, and the page is focused in immersive mode. Only if neither applies
     * does the default back run, and an IllegalStateException from it is logged instead of thrown.
     */
    override fun onBackPressed() {
        try {
            if (routerFragment == null || routerFragment!!.getBackStackSize() <= 1 || !routerFragment!!.handleBack()) {
                if (pageSlider != null && pageSlider!!.controller.isShown) {
                    if (settings.immersiveMode) {
                        focusRenderView()
                    }
                    pageSlider!!.setShown(false)
                } else {
                    try {
                        super.onBackPressed()
                    } catch (e: IllegalStateException) {
                        Logger2.tree.logException(e)
                    }

                }
            }
        } finally {
            // The finally block rebuilds the toolbar layout after any back path unless the
            // activity is finishing.
            if (!isFinishing) {
                updateToolbarLayout()
            }
        }
    }

    /**
     * Forwards the change to each BaseFragment on the back stack. It then waits for the render
     * view's next global layout, so the new size applies before single or double page is chosen.
     * The listener removes itself, so it runs once per change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (routerFragment != null) {
            routerFragment!!.getBackStack().forEach { fragment ->
                (fragment as? BaseFragment)?.onConfigurationChanged(newConfig)
            }
        }

        if (renderView != null) {
            renderView!!.viewTreeObserver?.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener{
                override fun onGlobalLayout() {
                    if (renderView != null) {
                        val vto = renderView!!.viewTreeObserver
                        if (vto != null) {
                            vto.removeOnGlobalLayoutListener(this)
                        }
                        updateOrientationLayout()
                    }
                }
            })
        }
    }

    override fun doesUseCollectionLayout(): Boolean {
        return true
    }

    /**
     * The saved bundle is used only when the intent has no extras at all, and it is keyed by the
     * issue key written in onSaveInstanceState.
     */
    public override fun onCreate(savedInstanceBundle: Bundle?) {
        super.onCreate(savedInstanceBundle)
        val intent = intent
        val extras = intent.extras
        if ((extras == null) && savedInstanceBundle != null && savedInstanceBundle.getString("current_issue_id") != null) {
            documentItem = documentRepository.findByKey(savedInstanceBundle.getString("current_issue_id")) as MyLibraryDocumentItem
        } else if (extras != null && extras.containsKey("issue_id")) {
            documentItem = documentRepository.findByKey(extras.getString("issue_id")) as MyLibraryDocumentItem
        }

        if (!::documentItem.isInitialized) {
            showMissingFilesError()
            return
        }

        window.statusBarColor = resources.getColor(R.color.newspaper_view_toolbar_color)

        setContentView(R.layout.activity_document_reader)

        // Installs RootFragment only when the router's stack is empty. Without a router nothing is
        // installed.
        routerFragment = findViewById<FragmentContainerView>(R.id.dialog_fragment_container)!!.getFragment<RouterFragment>()
        if (routerFragment == null || routerFragment!!.getBackStackSize() == 0) {
            routerFragment?.setRoot(RootFragment())
        }

        if (extras != null && extras.containsKey("key_codes_file_path")) {
            keycodes.KeyCodes.load(File(extras.getString("key_codes_file_path").orEmpty()))
        }

        toolbar = findViewById(R.id.toolbar)
        // The opened flag is written to the database, and a catalog change is posted only the
        // first time the document is opened.
        if (!documentItem.opened) {
            documentItem.opened = true
            MyLibraryItemDbAdapter.updateItem(documentItem)
            EventBus.instance.post(MyLibraryCatalog.CatalogChangedEvent())
        }

        EventBus.instance.post(ItemActionEvent(documentItem, ItemActionEvent.ItemActionType.IS_OPENED))

        title = documentItem.getTitle()
        if (extras != null) {
            if (extras.containsKey("my_library_text")) {
                title = extras.getString("my_library_text")
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
        }

        currentPage = documentItem.zoomLevel
        analyticsTracker.trackDocumentView(this, documentItem)
        pageToolbar = findViewById(R.id.pageViewToolbar)
        pageToolbar?.apply {
            setItem(documentItem)
        }

        pageToolbar?.setHomeIcon()
        pageToolbar?.findViewById<ImageView>(R.id.icMore)?.visibility = View.GONE

        windowContainer = findViewById(R.id.newspaperview_window)
        windowContentContainer = findViewById(R.id.newspaperview_window_content)

        renderViewSwitcher = findViewById(R.id.newspaper_view_switcher)
        downloadProgressBar = findViewById(R.id.progressBarDownload)
        progressBar = findViewById(R.id.progress_bar)
        pageSlider = findViewById<View>(R.id.pageSlider) as PageSliderView
        pageSliderCompact = findViewById(R.id.pageSliderCompact)

        val supportToolbar = findViewById<Toolbar>(R.id.toolbar)
        delegate.setSupportActionBar(supportToolbar)

        setUiVisible(true)

        //Initialize PdfController
        if (pdfController == null) {
            if (PdfDocument.isPDFSupported()) {
                pdfController = ArticleLoader(documentItem, true)
                // An invalid loader does not stop the reader: the dialog offers a redownload
                // through ReaderClickListener or lets the user continue.
                if (!pdfController!!.isValid()) {
                    androidx.appcompat.app.AlertDialog.Builder(this).apply {
                        setMessage(R.string.redownload_issue)
                        setPositiveButton(R.string.redownload, ReaderClickListener(this@DocumentReaderActivity, 0))
                        setNegativeButton(R.string.continue_reading, DismissClickListener.DISMISS)
                    }.show()
                }
            }
        }
        // Read before setupRenderView, which applies it to the render view.
        rightToLeft = documentItem.isRightToLeft()
        setupRenderView()
        // Loading starts only after the render view has its controller, so the loaded pages have a
        // view to go to.
        loadDocumentPages(withNewPageError = false)
        getCurrentRenderView()?.requestFocus(View.FOCUS_DOWN)

        setTitle(title!!)
        updateToolbarLayout()

        pageToolbar?.setDoublePageVisibility(
                resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT
        )


        supportActionBar?.hide()
        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Cancels the notification whose id is the issue key's hash code.
        notificationManager.cancel(documentItem.getIssueKey().hashCode())
    }

    /**
     * The render view's listeners are detached after release so it cannot call back into a
     * destroyed activity.
     */
    public override fun onDestroy() {
        releaseResources()
        renderView?.let {
            it.release()
            it.setOnTouchListener(null)
            it.setListener(null)
        }
        renderView = null
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onDestroy()
    }

    /**
     * Undoes onResume: bus subscriptions, the library loader, the storage listener and pending
     * slider work.
     */
    override fun onPause() {
        resumeDisposables.clear()
        myLibraryLoader?.let {
            it.release()
            myLibraryLoader = null
        }
        StorageUtils.removeListener(networkListener)
        pageSlider?.cancelPending()
        pageSliderCompact?.cancelPending()
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val fragment: Fragment? = getTopFragment()
        fragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    public override fun onResume() {
        super.onResume()
        resumeDisposables.clear()

        // The download check runs only when the item is neither downloaded nor downloading.
        if (!documentItem.isDownloaded && !documentItem.isDownloading()) {
            runWithDownloadCheck(UiRefreshRunnable(this, 1), documentItem)
        }

        StorageUtils.addListener(networkListener)

        resumeDisposables.add(EventBus.instance.observe(ToolbarEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(TaggedCallback(this, 4)))
        resumeDisposables.add(LibraryItemState.createProvider().subscribe(TaggedConsumer(this, 4)))


        updateProgress()

        myLibraryLoader = ArticleOpenManager(this)
        myLibraryLoader!!.cacheLibraryItem(libraryGroupListener.getMyLibraryGroupItem(), libraryGroupListener)

        // A pending download of a partly downloaded item is cancelled on each resume, and
        // SyncState.pendingCount is reset to 0.
        if (!documentItem.isFullyDownloaded && documentItem.hasPendingDownload()) {
            documentItem.cancelDownload()
            SyncState.pendingCount = 0
        }

        pageSlider?.resumePending()
        pageSliderCompact?.resumePending()
    }

    /**
     * Stores the issue key that onCreate looks up when it is recreated without extras.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("current_issue_id", documentItem.getIssueKey())
    }

    /** The document has no pages to show. */
    fun onEmptyLayout() {
        showMissingFilesError()
    }

    /** The pages are loaded: the current page is shown with the zoom kept. */
    fun onPendingLayout() {
        restoreViewState(this)
    }

    /**
     * Also copies the title into the page toolbar, which stands in for the hidden action bar.
     */
    override fun setTitle(title: CharSequence) {
        super.setTitle(title)
        pageToolbar?.setTitle(title.toString())
    }

    /**
     * Installed on the render view by setupRenderView, and detached while goToPage moves the page
     * itself.
     */
    inner class RenderViewListener : BaseRenderView.Listener {
        override fun onPageChanged(item: IssuePage?) {
            if (item == null) {
                return
            }

            // isNewPage is computed before currentPage is overwritten, so it compares the old page
            // with the new one.
            val isNewPage = currentPage != item.number
            currentPage = item.number
            item.syncCurrentPage()
            pageToolbar?.updateTitle(isDoublePage)
            // Without a PDF controller only the title is updated. If the controller cannot find
            // the page, the UI stays visible with no pending hide. A new page on a phone hides the
            // UI at once; any other case schedules a hide in 3000 ms.
            if (pdfController != null) {
                if (pdfController!!.findPage(currentPage, false) == null) {
                    setUiVisible(true)
                    DeviceUtils.mainHandler().removeCallbacks(hideUiRunnable)
                } else if (isNewPage && !DeviceUtils.isTablet()) {
                    focusRenderView()
                } else {
                    DeviceUtils.mainHandler().postDelayed(hideUiRunnable, 3000)
                }
            }

        }

        /**
         * Selection keeps the system bars shown and cancels both pending runnables, so neither
         * fires during a selection.
         */
        override fun onSelectionStarted(article: Article?) {
            DeviceUtils.mainHandler().removeCallbacks(missingFilesRunnable)
            DeviceUtils.mainHandler().removeCallbacks(hideUiRunnable)
            setFullscreen(true)
        }

        /**
         * A tap while the action bar shows hides the UI. Otherwise the display box is reset,
         * unless redraw is disabled, and the UI is shown.
         */
        override fun onTap() {
            val actionMode = supportActionBar
            // When supportActionBar?.isShowing is true the tap hides the UI. Otherwise the display box is reset,
            // unless redraw is disabled, and the UI is shown.
            if (actionMode != null && actionMode.isShowing) {
                focusRenderView()
            } else {
                if (!settings.disableRedraw) {
                    renderView?.displayBox?.reset()
                }

                setUiVisible(true)
            }
        }

        override fun onZoomStarted() {}

        override fun onZoomEnded() {}

        override fun onHighlightTouched(article: Article?, point: PointF?, page: Int) {
        }

        /**
         * The prefix checks are case-sensitive: "MAILTO:x" is not caught and goes to the navigator
         * as a URL. Links that are not Link objects are only logged.
         */
        override fun onLinkClicked(link: Any) {
            if (link is Link) {
                when {
                    link.getUrl().startsWith("mailto:", false) ->
                        openIntent(Intent.ACTION_SENDTO, link.getUrl())

                    link.getUrl().startsWith("tel:", false) ->
                        openIntent(Intent.ACTION_DIAL, link.getUrl())

                    else ->
                        AppContainer.getInstance().navigator.openUrl(this@DocumentReaderActivity, link.getUrl())

                }

            } else {
                val tree = Logger2.tree
                tree.logMessage(LogHelper.taggedBuilder(tree, "DocumentReaderActivity", "highlights of ")
                        .append(link.javaClass).append(" type are not supported").toString())
            }
        }

        /**
         * A failed start, for example when no app handles the action, is logged and not rethrown,
         * so a link tap cannot crash the reader.
         */
        private fun openIntent(action: String, uri: String) {
            try {
                val intent = Intent(action, Uri.parse(uri))
                startActivity(intent)
            } catch (e: Exception) {
                Logger2.tree.logException(e)
            }

        }
    }
}
