/*
 * Base fragment for feed-style article screens: it wires a toolbar, search view, optional bottom
 * tool bar and translation disclaimer around a two-column RecyclerView whose row widths come from
 * the adapter's items. Shared state lives in an ArticleViewModel scoped to the parent fragment and
 * is reached through dataState, internalListener and previewLayoutManager. onAttach creates and
 * starts the ReadingMapHelper, onPause and onResume pause and resume it, and onDestroyView
 * releases it; onViewCreated must run before anything reads the lateinit views. When scrolling
 * settles, the fully visible article rows are measured into an ArticleVisibilityEvent and
 * recorded, and the view mode decides whether the focused article goes to the router or the feed
 * token is marked seen.
 */
package com.evsanor.pressreader.android.flow.base

import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.os.Bundle
import android.text.Layout
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.analytics.customprofiles.ProfileCallbackDispatcher
import app.homefeed.ArticleRequest as HomeFeedDataProvider
import model.ArticleItem
import items.MultiArticleItem
import com.evsanor.pressreader.android.view.SearchView
import com.evsanor.pressreader.android.view.RecyclerViewEx
import java.io.IOException
import actions.FontClickListener
import accounts.MultiClickListener
import accounts.TaskHandler
import app.content.HomefeedApi
import loaders.ArticleLoader
import app.seltanix.scroll.TextScaler
import app.seltanix.scroll.FlowScrollListener
import audio.ListenClickListener
import bus.RxBus
import app.callbacks.FragmentCallback
import completables.SubscribeAction
import config.AppConfiguration
import app.download3.ConsumerDispatcher
import decoration.FeedItemDecoration
import device.DeviceUtils as DeviceInfo
import app.di2.AppContainer
import app.ui.callbacks.ConfirmDialog
import app.download.Issue
import events.ToolbarEvent
import app.feed2.ArticleListener
import app.feed2.FeedProvider
import flow.ApplyTranslationRunnable
import ui.controls.ArticleViewModel
import ui.controls.ClickHandler
import ui.controls.NoOpClickListener
import ui.controls.MultiClickListener as TranslationInfoClickListener
import feed.FeedAdapter
import app.ui4.BaseFragment3 as BaseFragment
import io.reactivex.internal.functions.Functions
import app.issue.Article
import app.translation.TranslationLanguages
import app.ui3.MainActionClickListener
import logging.Logger
import reader.TocClickListener
import app.core.NetworkUtils
import app.ralraro.PageFlowFragment
import app.ui.ListPopup as ActionWindow
import app.seltanix.scroll.PageSizeChooser
import app.articledetails.TranslatedLanguageProvider
import app.articledetails.ViewMode
import app.analytics2.ArticleVisibilityEvent
import app.analytics2.ReadingEventTracker
import app.reading.ReadingMapHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import menu.FeedSection

public abstract class FlowFragment : BaseFragment(),
  TranslatedLanguageProvider,
  FeedProvider {
  /**
   * Not assigned in this class; it must be initialised before the span lookup, the scroll
   * listener, getTranslatedLanguageIso or applyTranslation read it, or Kotlin throws
   * UninitializedPropertyAccessException.
   */
  lateinit var adapter: FeedAdapter

  lateinit var layoutManager: GridLayoutManager

  /**
   * Null until onViewCreated finds R.id.list; onDestroyView detaches its adapter but keeps the
   * reference.
   */
  var recyclerView: RecyclerViewEx? = null

  lateinit var toolbar: Toolbar

  lateinit var searchView: SearchView

  lateinit var bottomBar: View

  lateinit var mReadingMapHelper: ReadingMapHelper

  lateinit var translationDisclaimer: View

  lateinit var spinner: TextView

  lateinit var titleCurrentPosition: TextView

  lateinit var homeIcon: ImageView

  /**
   * Not assigned in this class, so layoutChangeListener checks isInitialized before touching it.
   */
  lateinit var mActionWindow: ActionWindow

  /** The toolbar's action popup (the section list's item click closes it). */
  fun getActionWindow(): ActionWindow = mActionWindow

  var showBackButton: Boolean = false

  lateinit var menuNav: ImageView

  /**
   * Holds the subscriptions of the current view; replaced lazily by getSubscription once disposed.
   */
  private var viewSubscription = io.reactivex.disposables.CompositeDisposable()

  /**
   * The view's Rx subscriptions, disposed in onDestroyView; the next view gets a fresh set.
   */
  fun getSubscription(): io.reactivex.disposables.CompositeDisposable {
    // A disposed CompositeDisposable disposes anything added to it at once, so a fresh one is made
    // for the next view.
    if (viewSubscription.isDisposed) {
      viewSubscription = io.reactivex.disposables.CompositeDisposable()
    }
    return viewSubscription
  }

  /** The screens' name of getSubscription(). */
  val subscription: io.reactivex.disposables.CompositeDisposable
    @JvmName("subscriptionSet") get() = getSubscription()

  /**
   * Scoped to the parent fragment, so sibling flow fragments under the same parent share one
   * instance; requireParentFragment throws if this fragment has no parent when the model is first
   * read.
   */
  private val viewModel: ArticleViewModel by viewModels({ requireParentFragment() })

  val dataState: ArticleLoader
    get() = this.viewModel.dataState

  /** The shared view model under the name the Java listeners read (the back button's ClickHandler). */
  fun getFlowViewModel(): ArticleViewModel = this.viewModel

  /**
   * Last and first fully visible positions from the last settled scroll; a report is sent only
   * when this pair changes.
   */
  var lastVisiblePosition: Int = 0

  var firstVisiblePosition: Int = 0

  var dataSource: Issue? = null

  /**
   * Read once when the fragment object is constructed, not per view.
   */
  val settings: AppConfiguration = AppContainer.getInstance().getAppConfiguration()

  val internalListener: ArticleListener
    get() = this.viewModel.internalListener

  /**
   * Registered on the root view in onViewCreated and removed in onDestroyView. On each layout
   * change an open action popup is closed and the font dialog shown instead, and the adapter
   * refresh is posted so it runs after the current layout pass instead of inside it.
   */
  val layoutChangeListener: RecyclerViewEx.LayoutChangeListener = object : RecyclerViewEx.LayoutChangeListener() {
    override fun onLayoutChanged() {
      if (this@FlowFragment::mActionWindow.isInitialized && mActionWindow.isShowing()) {
        mActionWindow.dismiss()
        this@FlowFragment.showDialog()
      }

      val v: View? = this@FlowFragment.getView()
      if (v != null) {
        v.post { adapter.notifyDataSetChanged() }
      }
    }
  }

  /**
   * Reads the adapter's feed, so it needs adapter initialised.
   */
  final override fun getTranslatedLanguageIso(): String? =
    this.adapter.feed.language

  val previewLayoutManager: PageSizeChooser?
    get() = this.viewModel.previewLayoutManager

  /** The subclasses' name of previewLayoutManager. */
  val readingState: PageSizeChooser?
    get() = previewLayoutManager

  /**
   * onViewCreated calls this with a ClickHandler, so showBackButton becomes true for every created
   * view unless a subclass overrides it.
   */
  open fun setBackButton(clickListener: View.OnClickListener) {
    this.showBackButton = true
    this.homeIcon.setImageResource(R.drawable.ic_arrow_back_black_24dp)
    this.homeIcon.setOnClickListener(clickListener)
  }

  /**
   * The listen entry is locked when the server config is disabled and enabled when online or the
   * server config is enabled; it is added only if shouldShowListen agrees. Example: offline with
   * the server config disabled gives just the font entry. The font entry is always last and opens
   * the font dialog.
   */
  open fun buildToolbarItems(): ArrayList<FeedSection> {
    val res: Resources = AppContainer.getInstance().appContext.resources
    val items: ArrayList<FeedSection> = ArrayList<FeedSection>()
    val listenItem: FeedSection = FeedSection(0, R.drawable.ic_volume_up_black_24dp, res.getString(R.string.btn_listen), null, FragmentCallback(this))
    listenItem.locked = !AppContainer.getInstance().getServerConfig().isEnabled()
    listenItem.enabled = NetworkUtils.isConnected() || AppContainer.getInstance().getServerConfig().isEnabled()

    if (shouldShowListen()) {
      items.add(listenItem)
    }

    items.add(FeedSection(0, R.drawable.am_font, res.getString(R.string.btn_font_size), null, { showDialog() }))
    return items
  }

  /** The flow's view mode (the feed it shows), under the names the flow screens read. */
  fun getViewMode(): ViewMode = getFeed()

  fun getCurrentMode(): ViewMode = getFeed()

  fun getFlowAdapter(): FeedAdapter = adapter

  /** The toolbar title was tapped: posted as the title's toolbar event, as the other toolbar buttons are. */
  fun onToolbarTitleClick() {
    RxBus.instance.post(ToolbarEvent(ToolbarEvent.ToolbarButton.Title, null))
  }

  fun hideTitlePosition() {
    this.titleCurrentPosition.setVisibility(View.GONE)
  }

  /**
   * False when offline and the server config is disabled; otherwise the listen setting decides.
   */
  fun shouldShowListen(): Boolean {
    val show: Boolean
    if (!NetworkUtils.isConnected() && !AppContainer.getInstance().getServerConfig().isEnabled()) {
      show = false
    } else {
      show = this.settings.listen.enabled
    }

    return show
  }

  /**
   * Starts at the first fully visible row, so nothing opens when no row is fully visible (-1).
   * Example: rows 3 (not an article) and 4 (a MultiArticleItem) open the first article of row 4; a
   * MultiArticleItem with no articles opens nothing.
   */
  fun openFocusedArticle() {
    var posArticleInt: Int = this.layoutManager.findFirstCompletelyVisibleItemPosition()
    if (posArticleInt != -1 && posArticleInt < this.adapter.itemCount) {
      var pro = this.adapter.getItem(posArticleInt).item

      // Skip forward until an article block is found or the list ends
      while (pro !is ArticleItem && pro !is MultiArticleItem && posArticleInt < this.adapter.itemCount - 1) {
        posArticleInt++
        pro = this.adapter.getItem(posArticleInt).item
      }

      if (pro is ArticleItem) {
        this.internalListener.onArticleOpened(pro.article)
        return
      }
      if (pro is MultiArticleItem) {
        val cards = pro.articles
        if (!cards.isEmpty()) {
          this.internalListener.onArticleOpened(cards.get(0).article)
        }
      }
    }
  }

  /**
   * The first fully visible position is taken before notifyItems(false) so the list can be
   * scrolled back to it afterwards; the cast works because GridLayoutManager extends
   * LinearLayoutManager. onDataChanged is handed to the adapter, which owns when it runs.
   */
  fun refreshAdapter(onDataChanged: Runnable?) {
    val recyclerView: RecyclerViewEx? = this.recyclerView
    if (recyclerView != null) {
      val linearLayoutManager: LinearLayoutManager? = recyclerView.layoutManager as LinearLayoutManager?
      val itemPosition: Int?
      if (linearLayoutManager != null) {
        itemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
      } else {
        itemPosition = null
      }

      val adapter: FeedAdapter = this.adapter
      adapter.onDataChanged = onDataChanged
      adapter.notifyItems(false)
      if (itemPosition != null) {
        if (itemPosition != -1) {
          val manager: RecyclerView.LayoutManager? = recyclerView.layoutManager
          if (manager != null) {
            manager.scrollToPosition(itemPosition)
          }
        }

        val manager: RecyclerView.LayoutManager? = recyclerView.layoutManager
        if (manager != null) {
          manager.scrollToPosition(itemPosition)
        }
      }
    }
  }

  /**
   * A non-empty query is cleared and the back press consumed (true); with an empty query false
   * lets the caller handle back.
   */
  final override fun handleBack(): Boolean {
    val empty: Boolean = TextUtils.isEmpty(this.searchView.getQuery())
    var handled = true
    if (!empty) {
      this.searchView.setQuery(null, false)
    } else {
      handled = false
    }

    return handled
  }

  fun setSpinnerText(spinnerText: String?) {
    this.spinner.setText(spinnerText)
    // INVISIBLE keeps the spinner's space in the toolbar so the title does not shift.
    this.spinner.setVisibility(if (TextUtils.isEmpty(spinnerText)) View.INVISIBLE else View.VISIBLE)
  }

  /** Opens the search field (the toolbar's search icon does the same). */
  fun showSearchView() {
    this.searchView.setVisibility(View.VISIBLE)
    this.searchView.requestFocus()
  }

  /** The collections of an article changed (ArticleIdEvent): the feed is loaded again. */
  fun handleArticleIdEvent(event: events.ArticleIdEvent) {
    // Events may arrive before a subclass has set the adapter, so they are ignored until then.
    if (this::adapter.isInitialized) {
      this.adapter.refresh(true)
    }
  }

  /** An article's state changed (ArticleEvent): its row is bound again. */
  fun handleArticleEvent(event: events.ArticleEvent) {
    if (this::adapter.isInitialized) {
      val position = this.adapter.positionOf(event.article)
      // A negative position means the article is not in the current feed, so no row is rebound.
      if (position >= 0) {
        this.adapter.notifyItemChanged(position)
      }
    }
  }

  fun showDialog() {
    // The popup is closed first so it does not stay over the dialog; mActionWindow must be
    // initialised here.
    this.mActionWindow.dismiss()
    ConfirmDialog(this.requireContext()).show()
  }

  /**
   * getViewMode reads getFeed, so the feed must be known at attach time; the mode picks the
   * tracker's label, with every other mode counted as "Articles".
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)
    val type: ViewMode = this.getViewMode()
    val tracker: ReadingEventTracker
    when (type) {
      ViewMode.Bookmarks -> tracker = ReadingEventTracker("Bookmarks", 1)
      ViewMode.Search -> tracker = ReadingEventTracker("Search", 1)
      ViewMode.TopNews -> tracker = ReadingEventTracker("Topnews", 1)
      else -> tracker = ReadingEventTracker("Articles", 1)
    }

    this.mReadingMapHelper = ReadingMapHelper(tracker, AppContainer.getInstance().getNetworkManager())
    this.mReadingMapHelper.start()
  }

  /**
   * The view is still reachable after super here, so its layout listener can be removed and no
   * late layout notifies a dead adapter. Detaching the adapter lets the list drop its view
   * holders, and disposing the subscriptions stops RxBus events for this view.
   */
  final override fun onDestroyView() {
    super.onDestroyView()
    val rootView: View? = this.getView()
    if (rootView != null) {
      rootView.removeOnLayoutChangeListener(this.layoutChangeListener)
    }

    this.mReadingMapHelper.release()
    val list: RecyclerView? = this.recyclerView
    if (list != null) {
      list.adapter = null
    }

    this.getSubscription().dispose()
  }

  final override fun onPause() {
    super.onPause()
    this.mReadingMapHelper.pause()
  }

  final override fun onResume() {
    super.onResume()
    this.mReadingMapHelper.resume()
  }

  /**
   * Finds the views, sets up search, the bottom tools, the grid and its scroll reporting, then the
   * listeners; the lateinit views used elsewhere are all assigned at the top of this method.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    this.toolbar = view.findViewById(R.id.toolbar)
    this.spinner = this.toolbar.findViewById(R.id.toolbar_spinner)
    this.titleCurrentPosition = this.toolbar.findViewById(R.id.title_current_position)
    this.recyclerView = view.findViewById(R.id.list)
    this.homeIcon = view.findViewById(R.id.homeIcon)
    this.menuNav = view.findViewById(R.id.menu)
    this.searchView = view.findViewById(R.id.ralraRoSearchView)
    this.translationDisclaimer = view.findViewById(R.id.translation_disclaimer)
    this.bottomBar = view.findViewById(R.id.bottom)
    // Zero insets and padding let the toolbar's custom content span its full width.
    this.toolbar.setContentInsetsAbsolute(0, 0)
    this.toolbar.setPadding(0, 0, 0, 0)
    val searchTintContainer: ViewGroup = view.findViewById<View>(R.id.search_tint_parent) as ViewGroup
    val tintedSearchView: SearchView = this.searchView
    // A tint overlay is added under R.id.search_tint_parent for the search view; it starts hidden
    // and gets its colour only outside night mode, so in night mode it has no background.
    val tintView = View(tintedSearchView.context)
    tintedSearchView.tintView = tintView
    tintView.setVisibility(View.GONE)
    if (!DeviceInfo.isNightMode()) {
      tintView.setBackgroundResource(R.color.search_tint_color)
    }
    tintView.setOnClickListener(MainActionClickListener(tintedSearchView, 6))
    searchTintContainer.addView(tintView)
    // The hint mentions interests only when that feature flag is on.
    if (AppContainer.getInstance().getAppConfiguration().featureFlags.interestsEnabled) {
      this.searchView.setHint(view.getResources().getString(R.string.publications_stories_interests))
    } else {
      this.searchView.setHint(view.getResources().getString(R.string.publications_stories))
    }

    // Clearing the query reloads the feed only when a back button is shown.
    this.searchView.setListener(object : SearchView.Listener {
      override fun onClear() {
        if (this@FlowFragment.showBackButton) {
          this@FlowFragment.internalListener.onReload()
        }
      }
    })
    val type: ViewMode = this.getViewMode()
    // The bottom tool bar exists only in SmartFlow and TextView modes; in other modes it is hidden
    // and its buttons are never wired.
    if (type != ViewMode.SmartFlow && type != ViewMode.TextView) {
      this.bottomBar.setVisibility(View.GONE)
    } else {
      view.findViewById<View>(R.id.toolbar_toc).setOnClickListener(TocClickListener(this, 1))
      view.findViewById<View>(R.id.iv_tools_listen).setOnClickListener(ListenClickListener(this, 4))
      view.findViewById<View>(R.id.iv_tools_font).setOnClickListener(FontClickListener(this, 1))
    }

    // The grid has 2 spans; each item reports its own span size, and positions outside the adapter
    // take the full width of 2. Example: two items with span size 1 share a row, an item with span
    // 2 fills one.
    val gridLayout: GridLayoutManager.SpanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
      override fun getSpanSize(position: Int): Int {
        val spanSize: Int
        if (position > -1 && position < this@FlowFragment.adapter.itemCount) {
          spanSize = this@FlowFragment.adapter.getItem(position).spanSize
        } else {
          spanSize = 2
        }

        return spanSize
      }
    }
    gridLayout.isSpanIndexCacheEnabled = true
    // Two columns, matching the full-width value of 2 in the span lookup.
    this.layoutManager = object : GridLayoutManager(view.getContext(), 2) {}
    this.layoutManager.spanSizeLookup = gridLayout
    this.recyclerView?.setLayoutManager(this.layoutManager)
    this.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // 0 is RecyclerView.SCROLL_STATE_IDLE, so reports are made only once scrolling has
        // stopped.
        if (newState == 0) {
          try {
            val articles = ArrayList<Article>()
            val currentFirstVisible: Int = this@FlowFragment.layoutManager.findFirstVisibleItemPosition()
            val firstCompletelyVisiblePos: Int = this@FlowFragment.layoutManager.findFirstCompletelyVisibleItemPosition()
            val lastCompletelyVisiblePos: Int = this@FlowFragment.layoutManager.findLastCompletelyVisibleItemPosition()
            // Example: if the last report covered rows 2..5 and the list settles on 2..5 again,
            // nothing is sent.
            if (firstCompletelyVisiblePos != -1 && lastCompletelyVisiblePos != -1 && (this@FlowFragment.firstVisiblePosition != firstCompletelyVisiblePos || this@FlowFragment.lastVisiblePosition != lastCompletelyVisiblePos)) {
              this@FlowFragment.firstVisiblePosition = firstCompletelyVisiblePos
              this@FlowFragment.lastVisiblePosition = lastCompletelyVisiblePos
              val e = ArticleVisibilityEvent()
              val recyclerViewHeight: Int = recyclerView.getHeight()
              var focusedArticle: Article? = null
              var homefeedToken: String? = null
              // The token of the last visible item that has one is kept for the TopNews seen mark.
              for (articlePosition in firstCompletelyVisiblePos..lastCompletelyVisiblePos) {
                val item = this@FlowFragment.adapter.getItem(articlePosition)
                if (item?.item?.token != null) {
                  homefeedToken = item.item?.token
                }
                if (item!!.item is ArticleItem) {
                  val view: View? = this@FlowFragment.layoutManager.findViewByPosition(articlePosition)
                  if (view != null) {
                    // Share of the list height the row occupies, clipped at either edge. Example:
                    // list 1000 px, row 400 px at top -100 gives 0.3; at top 800 gives 0.2; fully
                    // inside gives 0.4.
                    var pctHeightHybrid: Float = 1f * view.getHeight().toFloat() / recyclerViewHeight.toFloat()
                    if (view.getTop() < 0) {
                      pctHeightHybrid = 1f * (view.getHeight() + view.getTop()).toFloat() / recyclerViewHeight.toFloat()
                    } else if (view.getHeight() + view.getTop() > recyclerViewHeight) {
                      pctHeightHybrid = 1f * (recyclerViewHeight - view.getTop()).toFloat() / recyclerViewHeight.toFloat()
                    }
                    val article: Article = item.item.article
                    articles.add(article)
                    // The focused article is the one whose row is the first, possibly partly,
                    // visible row.
                    if (currentFirstVisible == articlePosition) {
                      focusedArticle = article
                    }
                    var pctTextLengthHybrid = 0f
                    val detail: TextView? = view.findViewById(R.id.description)
                    if (detail != null) {
                      val layout: Layout? = detail.getLayout()
                      if (layout != null) {
                        // Index just past the last character laid out in the description, compared
                        // below with the article's full text length.
                        val lastCharPosition: Float = 1f * layout.getLineEnd(layout.getLineCount() - 1).toFloat()
                        // Total text length is computed lazily from the article paragraphs
                        if (article.ratio == 0f) {
                          try {
                            for (paragraph in article.paragraphs()) {
                              article.ratio += paragraph.length.toFloat()
                            }
                          } catch (ioException: IOException) {
                            Logger.error(ioException)
                          }
                        }
                        // Example: 300 characters shown of a 1200-character article gives 0.25;
                        // the value is capped at 1 when added to the event.
                        pctTextLengthHybrid = lastCharPosition / article.ratio
                      }
                    }
                    e.addArticle(article.publishedTitle, Math.min(1f, pctTextLengthHybrid), pctHeightHybrid, false, article.caption, article.description, article.rawJson)
                    // Each reported article also has its custom profiles fetched, with errors
                    // passed to the profile callback dispatcher.
                    AppContainer.getInstance().getCustomProfiles().getArticleProfiles(article).subscribe(TaskHandler(article, 3), ProfileCallbackDispatcher(Logger.tree, 0), Functions.EMPTY_ACTION, Functions.emptyConsumer())
                  }
                }
              }
              // The event is recorded and the helper started again for the next reading period.
              this@FlowFragment.mReadingMapHelper.record(e)
              this@FlowFragment.mReadingMapHelper.start()
              // When the first visible row is not an article, the middle collected article is
              // used. Example: 3 articles give index 1.
              if (focusedArticle == null && !articles.isEmpty()) {
                focusedArticle = articles.get((articles.size.toFloat() / 2.0f).toInt())
              }
              // In SmartFlow the router's shared current article changes only when this fragment
              // is the top one, and a PageFlowFragment on top gets its preview updated; any
              // exception here is logged by the outer catch and ends only this report.
              if (this@FlowFragment.getViewMode() == ViewMode.SmartFlow && focusedArticle != null) {
                val fragment: BaseFragment = this@FlowFragment
                val routerFragment = fragment.getRouterFragment() as FlowRouterFragment
                val nestedFragment = routerFragment.getTopBaseFragment()
                if (nestedFragment === fragment) {
                  routerFragment.viewModel.currentArticle = focusedArticle
                }
                if (nestedFragment is PageFlowFragment) {
                  nestedFragment.updatePreview(focusedArticle, true)
                }
              }
              // In TopNews the last visible feed token is sent as seen; the request is
              // fire-and-forget.
              if (this@FlowFragment.getViewMode() == ViewMode.TopNews && homefeedToken != null) {
                SubscribeAction(HomefeedApi.markSeen(homefeedToken)).subscribe()
              }
            }
          } catch (e: Exception) {
            Logger.tree.error(e)
          }
        }
      }
    })
    // TopNews gets a second scroll listener in addition to the reporting one.
    if (this.getViewMode() == ViewMode.TopNews) {
      this.recyclerView?.addOnScrollListener(FlowScrollListener())
    }
    this.recyclerView?.addItemDecoration(FeedItemDecoration())
    this.menuNav.setOnClickListener(MultiClickListener(this, 2))
    view.findViewById<View>(R.id.root).setOnClickListener(NoOpClickListener.instance)
    view.findViewById<View>(R.id.tv_empty_data_placeholder).setOnClickListener(NoOpClickListener.instance)
    this.setBackButton(ClickHandler(this, 0))
    // The bar's height is known only after layout, so the listener waits for the first pass and
    // removes itself to run once. Example: at density 2 the margin is 8 px, and a 112 px bar gives
    // the disclaimer -104.
    if (this.bottomBar.getVisibility() == View.VISIBLE) {
      this.bottomBar.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
          this@FlowFragment.bottomBar.getViewTreeObserver().removeGlobalOnLayoutListener(this)
          val margin = 4f
          // Tag keys read by the move-on-show behaviour
          this@FlowFragment.bottomBar.setTag(-1577058304, (DeviceInfo.density * margin).toInt())
          this@FlowFragment.translationDisclaimer.setTag(-1593835520, -(this@FlowFragment.bottomBar.getHeight() - (margin * DeviceInfo.density).toInt()))
        }
      })
    }

    val ivTranslationBack: TextView = this.translationDisclaimer.findViewById(R.id.tv_show_original)
    // The "show original" link is drawn underlined.
    ivTranslationBack.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG)
    ivTranslationBack.setOnClickListener(MainActionClickListener(this, 2))
    this.translationDisclaimer.findViewById<View>(R.id.iv_translated_info).setOnClickListener(TranslationInfoClickListener(view, this, 0))
    // The toolbar search icon only shows the search view; it does not request focus as
    // showSearchView does.
    view.findViewById<View>(R.id.search).setOnClickListener { this.searchView.setVisibility(View.VISIBLE) }
    view.addOnLayoutChangeListener(this.layoutChangeListener)
    // Text scale changes are handled on the main thread, and the subscription is tied to this view
    // through getSubscription so onDestroyView ends it.
    this.getSubscription().add(RxBus.instance.listen(TextScaler.ScaleChangedEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(ConsumerDispatcher(this, 2)))
    this.searchView.setResetTextOnBack(true)
    this.searchView.setOnQueryTextListener(QueryTextListener())
  }

  /**
   * The feed's language is set before the refresh so the reload fetches translated content; in
   * TopNews the continuation token is moved to the visible rows first.
   */
  final override fun applyTranslation(selection: TranslationLanguages.Language) {
    this.adapter.feed.setLanguage(selection.code)
    if (this.getViewMode() == ViewMode.TopNews) {
      // The scan starts one row above the first fully visible one. Example: visible rows 5..8 scan
      // 4..8, and the last non-null token wins; when row 0 is first, start is -1 and no scan
      // happens.
      val startVisibleItems: Int = this.layoutManager.findFirstCompletelyVisibleItemPosition() - 1
      val endVisibleItems: Int = this.layoutManager.findLastCompletelyVisibleItemPosition()
      var continuationToken: String? = null
      if (startVisibleItems >= 0 && endVisibleItems != -1) {
        for (position in Math.max(0, startVisibleItems)..endVisibleItems) {
          val block = this.adapter.getItem(position).item
          if (block != null && block.token != null) {
            continuationToken = block.token
          }
        }
      }

      if (continuationToken != null) {
        val feed = this.adapter.feed as HomeFeedDataProvider
        // Both tokens are set so the reloaded home feed continues from the visible rows instead of
        // from the top.
        feed.continuationToken = continuationToken
        feed.lastToken = continuationToken
      }
    }

    // The refresh keeps the scroll position and runs ApplyTranslationRunnable once the adapter
    // reports changed data.
    this.refreshAdapter(ApplyTranslationRunnable(this, selection, 0))
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(R.layout.article_flow_default_fragment, container, false)
  }

  companion object {
    const val DEFAULT_INDEX: Int = 0

    @JvmStatic
    fun onItemClick(
      fragment: FlowFragment,
      action: ToolbarEvent.ToolbarButton,
      view: View,
      position: Int,
      data: Any?,
    ) {
      // Only the action reaches the bus, with a null payload, just as the toolbar title click
      // does.
      RxBus.instance.post(ToolbarEvent(action, null))
    }
  }

  class QueryTextListener : SearchView.QueryTextAdapter() {
    /**
     * Reports each submitted query as handled; the other query callbacks keep the adapter's
     * behaviour.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
      return true
    }
  }
}
