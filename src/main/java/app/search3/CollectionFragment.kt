/*
 * Shows one collection's feed in a RecyclerView under a toolbar that slides away on scroll and
 * changes colour. onCreateView copies the collection, cid and profile id from the arguments into a
 * CollectionViewModel while it holds no collection. It then observes the view model's loadState,
 * and each success builds a feed source from the profile id and a new CollectionAdapter, which
 * starts loading at once. Collection and content updates drive the toolbar menu, the title and row
 * rebinding. ArticleListener callbacks send article actions to pageController. View references are
 * set in onCreateView and cleared in onDestroyView.
 */
package app.search3

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.ui4.BaseFragment3
import bus.EventBus
import catalog.FilterFactory as NewspaperFilters
import com.google.android.material.animation.ArgbEvaluatorCompat
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.reading.seltanix.model.Collection
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection
import com.evsanor.pressreader.android.view.LoadingStatusView
import app.di3.Component.ComponentHolder
import app.di4.DaggerAppComponent
import app.articledetails.ViewMode
import app.core.Resource
import device.DeviceUtils
import app.di2.AppContainer
import events.ArticleEvent
import app.feed.holders.BaseCellHolder
import feed.FeedAdapter as BaseHomeAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import app.issue.Article
import items.ListItem
import app.feed2.ArticleListener
import comments.Comment
import app.model.CollectionList
import app.articleactions.ActionMenu as PopupItem
import ui.transitions.NavBar as NavigationController
import app.openflow.PurchaseFlow as OpenFlow
import app.openflow.OpenNewspaperHelper
import app.homefeed.CollectionFeed as CollectionSource
import app.homefeed.BaseFeed as FeedSource
import app.seltanix.scroll.PageSizeChooser
import ui.ViewUtils
import app.util.CommonHelpers
import app.util.createFilter
import app.util.ViewBindingKt
import feed.model.CollectionViewModel

/**
 * Open so that subclasses can replace showCollections and updateMenuVisibility.
 */
open class CollectionFragment : BaseFragment3(), ArticleListener {

    companion object { @JvmField val companion: Companion = this }

    lateinit var viewModelProvider: ViewModelProvider.Factory
    @JvmField var toolbar: Toolbar? = null
    @JvmField var loadingStatusView: LoadingStatusView? = null
    @JvmField var recyclerView: RecyclerView? = null
    @JvmField var adapter: CollectionAdapter? = null
    @JvmField var source: CollectionSource? = null
    lateinit var viewModel: CollectionViewModel

    /** The fragment's root view (it holds the toolbar and its title). */
    val contentView: View? get() = view

    /** The disposables tied to this fragment's view (MainObserver binds the toolbar title with them). */
    fun getSubscription(): io.reactivex.disposables.CompositeDisposable = subscription

    val settings = AppContainer.instance.appConfiguration
    @JvmField var isTablet = DeviceUtils.isTablet()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val component = ComponentHolder.instance.component()
        if (component != null) {
            // The factory used by the ViewModelProvider below is taken from the Dagger component.
            viewModelProvider = (component as DaggerAppComponent).viewModelFactoryProvider.get()
        }
        val view = inflater.inflate(R.layout.fragment_collection, container, false)

        viewModel = ViewModelProvider(viewModelStore, viewModelProvider)
            .get(CollectionViewModel::class.java)

        // Without a COLLECTION argument, a collection whose id and collectionId are both
        // "latest-news" is used.
        val collection = args.getParcelable("COLLECTION") ?: Collection().apply { id = "latest-news"; collectionId = id }
        val profileId = args.getString("COLLECTION_PROFILE_ID")
        val cid = args.getString("CID")
        // The arguments are applied only while the view model holds no collection, so a view
        // recreated over the same view model keeps its state instead of reloading.
        if (viewModel.collection == null) {
            viewModel.collection = collection
            viewModel.query = cid
            // When the feature is off and a cid is given, content state is set to loading first,
            // then the newspapers for that cid are loaded with a default filter. The subscription
            // is kept in the view model's disposables.
            if (!viewModel.isFeatureEnabled() && cid != null) {
                val filter = NewspaperFilters.createDefault()
                filter.cid = viewModel.query
                viewModel.contentState.postValue(Resource.LoadingState())
                viewModel.disposables.add(
                    viewModel.newspaperRepository.value.loadNewspapers(filter)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ viewModel.onNewspapersLoaded(it) }, { viewModel.onNewspapersLoadFailed(it) })
                )
            }
            // A profile id from the arguments is posted straight as a success, which skips
            // loadProfile. Otherwise a cid triggers a profile load, and with neither argument
            // nothing is loaded.
            if (!profileId.isNullOrEmpty()) {
                viewModel.loadState.postValue(Resource.SuccessState(profileId, false))
            } else if (cid != null) {
                viewModel.loadProfile()
            }
        }

        viewModel.loadState.observe(viewLifecycleOwner) { resource ->
            if (resource is Resource.SuccessState) {
                // Each success replaces the adapter with a new one built on a feed source for the
                // resulting profile id.
                val feedSource = viewModel.createFeedSource(resource.data)
                adapter = CollectionAdapter(isTablet, requireContext(), this, feedSource).also { recyclerView?.adapter = it }
                // Runs when the adapter's loading completes, to show or hide the error view.
                adapter?.completionCallback = Runnable { showLoadError() }
                toolbar?.let { recyclerView?.addOnScrollListener(ToolbarScrollListener(it)) }
            }
        }
        // Two observers watch the same data: this one sets the menu button, and the next re-reads
        // the collection name into the title.
        viewModel.collections.observe(viewLifecycleOwner) { updateMenuVisibility(it) }
        viewModel.collections.observe(viewLifecycleOwner) { toolbar?.findViewById<TextView>(R.id.toolbar_title)?.text = viewModel.collection?.name }
        // Any change of content state rebinds every row.
        viewModel.contentState.observe(viewLifecycleOwner) { refreshArticle(null) }

        // LiveData observers tied to viewLifecycleOwner only run once that lifecycle starts, which
        // is after this method returns, so these fields are set before the observers above use
        // them.
        toolbar = view.findViewById(R.id.collection_toolbar)
        loadingStatusView = view.findViewById(R.id.collection_loading_status_view)
        recyclerView = view.findViewById(R.id.collection_recycler_view)

        toolbar?.let { tb ->
            tb.findViewById<TextView>(R.id.toolbar_title).text = viewModel.collection?.name
            // When the feature is enabled, the logo replaces the text title.
            tb.findViewById<View>(R.id.toolbar_title).visibility = if (viewModel.isFeatureEnabled()) View.GONE else View.VISIBLE
            tb.findViewById<View>(R.id.collection_logo).visibility = if (viewModel.isFeatureEnabled()) View.VISIBLE else View.GONE
            tb.findViewById<View>(R.id.collection_back).setOnClickListener { notifyFinishing() }
        }

        // The retry button runs loadProfile again, which feeds loadState and so rebuilds the
        // adapter on success.
        loadingStatusView?.button?.setOnClickListener {
            viewModel.loadProfile()
        }

        toolbar?.findViewById<ImageView>(R.id.collection_menu)?.setOnClickListener {
            val tb: Toolbar? = toolbar
            if (tb != null) {
                val collectionMenu = tb.findViewById<ImageView>(R.id.collection_menu)
                // Taps only act while the menu is visible, and updateMenuVisibility controls that
                // visibility.
                if (collectionMenu != null && collectionMenu.visibility == View.VISIBLE) {
                    showCollections(it)
                }
            }
        }

        val bgContainer = view.findViewById<View>(R.id.root)
        ViewUtils.applyWindowInsets(bgContainer)
        // Every ArticleEvent rebinds all rows on the main thread. The subscription is held in
        // subscription.
        subscription.add(EventBus.instance.listen(ArticleEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { refreshArticle(null) })

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        OpenNewspaperHelper.dispose()
        toolbar = null
        loadingStatusView = null
        // The adapter is detached from the RecyclerView before the references are dropped, so the
        // view no longer holds it.
        recyclerView?.adapter = null
        recyclerView = null
        adapter = null
    }

    override fun onNavigateUp() {
        recyclerView?.let { rv ->
            val layoutManager = rv.computeVerticalScrollOffset()
            // Offsets over five view heights jump to position 0 and smaller ones scroll there.
            // With height 1000, an offset of 5200 uses o0.
            if (layoutManager > rv.height * 5) {
                rv.scrollToPosition(0)
            } else {
                rv.smoothScrollToPosition(0)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Marks the home tab as the current tab each time the fragment resumes.
        AppContainer.instance.dataComponent.setCurrentTab(this, NavigationController.HelpSection.HOME)
    }

    /** showCollections under the name the collections button's listener calls. */
    fun showCollectionsDialog(view: View) = showCollections(view)

    /**
     * Passes the cid, the loaded collection list and that list's profile id to the collections
     * dialog. If the list has not loaded yet, an empty bundle is sent instead.
     */
    open fun showCollections(view: View) {
        val params = Bundle()
        val collections = viewModel.collections.value?.data
        if (collections != null) {
            params.putString("COLLECTIONS_CID", viewModel.query)
            params.putParcelableArrayList("COLLECTIONS", collections)
            params.putString("COLLECTIONS_PROFILE_ID", collections.profileId)
        }
        dialogRouter?.let {
            // The result under key "collections" opens the chosen collection only when both the
            // collection and its profile id come back. A missing cid is passed on as null.
            it.setFragmentResultListener("collections") { key, bundle ->
                val cid = bundle.getString("COLLECTIONS_CID")
                val collection = bundle.getParcelable("SELECTED_COLLECTION") as Collection?
                val profileId = bundle.getString("SELECTED_COLLECTION_PROFILE_ID")
                if (collection != null && profileId != null) {
                    pageController.openCollection(dialogRouter, cid, collection, profileId)
                }
            }
        }
        pageController.openCollections(dialogRouter, params)
    }

    override fun setLoading(flag: Boolean) {}

    /** A feed that could not be loaded (its retries spent) shows the collections' connection error, without a retry. */
    private fun showLoadError() {
        // A failure means the adapter recorded a loadError and holds no items. With no adapter
        // this evaluates to false, so the status view is hidden.
        val failed = adapter?.let { it.loadError != null && it.items.isEmpty() } ?: false
        if (failed) loadingStatusView?.showError(getString(R.string.error_connection), false) else loadingStatusView?.hide()
    }

    open fun updateMenuVisibility(collectionsResource: Resource<CollectionList>) {
        val menuView = toolbar?.findViewById<ImageView>(R.id.collection_menu)
        // The menu shows only for a successful, non-empty list. Loading and error states hide it.
        val visible = collectionsResource is Resource.SuccessState && collectionsResource.data.isNotEmpty()
        menuView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun refreshArticle(article: Article?) {
        val adapter = adapter ?: return
        // With an article, only that row is refreshed. With null, every row is.
        if (article != null) {
            val position = adapter.indexOf(article)
            // An article not found in the adapter gives a negative index and is ignored.
            if (position < 0 || position >= adapter.itemCount) return
            val holder = recyclerView?.findViewHolderForAdapterPosition(position)
            // A visible BaseCellHolder is rebound in place at once. Otherwise the row is marked
            // changed and rebinds when it is next laid out.
            if (holder is BaseCellHolder<*>) {
                adapter.onBindViewHolder(holder, position)
            } else {
                adapter.notifyItemChanged(position)
            }
        } else if (adapter.itemCount > 0) {
            // An empty adapter is skipped, so no empty range is notified.
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }
    }

    override fun onArticleActionChosen(article: Article?, action: Comment?) {}

    override fun onArticleShared(article: Article) {
        pageController.shareArticle(activityAsMain?.primaryFragment, article)
    }

    override fun showPopupMenu(item: PopupItem?, anchor: View) {}

    override fun onArticleOpened(article: Article) {}

    override fun onArticleRead(article: Article) {
        pageController.openArticle(activityAsMain?.primaryFragment, article, source)
    }

    override fun onArticleAnchored(article: Article, view: View?) {
        val service = AppContainer.instance.accountService.service
        // For a restricted account service, the article is added to read later, and its row is
        // refreshed on success and on error alike. Without such a service, the login screen opens
        // instead.
        if (service != null && CommonHelpers.isRestricted(service)) {
            CommonHelpers.addToReadLater(service, article) { refreshArticle(article) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ refreshArticle(article) }, { refreshArticle(article) })
        } else {
            pageController.openLogin(activityAsMain?.primaryFragment, false, false, null)
        }
    }

    override fun onNewspaperSelected(newspaperInfo: NewspaperInfo) {
        // The chosen newspaper is fetched, then opened and downloaded automatically.
        OpenNewspaperHelper.fetchAndOpen(activityAsBase, OpenFlow.OpenOptions(newspaperInfo).apply { autoOpen = true; autoDownload = true }, null)
    }

    override fun onArticleTagged(article: Article?, tag: String?) {}

    override fun onArticleDeleted(article: Article?) {}

    override fun onRefresh() {
        pageController.openCatalog(activityAsMain?.primaryFragment)
    }

    override fun onReload() {}

    override fun onSectionSelected(section: HomeFeedSection) {}

    override fun onDismiss() {}

    /**
     * Moves the toolbar with the list's vertical scroll and blends its background from the plain
     * colour to the scrolled colour.
     */
    class ToolbarScrollListener(val toolbar: Toolbar) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val toolbarHeight = toolbar.height.toFloat()
            if (dy > 0) {
                // Scrolling down moves the toolbar up by dy with no bound here. The next upward
                // scroll first clamps it to one toolbar height.
                toolbar.translationY -= dy
            } else {
                // With height 100, translation -250 and dy -30, the translation is clamped to -100
                // and then becomes min(-70, 0) = -70.
                if (Math.abs(toolbar.translationY) > toolbarHeight) {
                    toolbar.translationY = -toolbarHeight
                }
                if (toolbar.translationY < 0f) {
                    toolbar.translationY = Math.min(toolbar.translationY - dy, 0f)
                }
            }
            // At the top of the list the fraction is 0, giving the unscrolled colour.
            val fraction = if (recyclerView.canScrollVertically(-1)) {
                ViewBindingKt.scrollFraction(recyclerView, toolbar.height)
            } else {
                0f
            }
            val context = recyclerView.context
            val bgStart = ContextCompat.getColor(context, R.color.toolbar_bg)
            val bgEnd = ContextCompat.getColor(context, R.color.toolbar_bg_scrolled)
            // The background is interpolated between the two toolbar colours by fraction.
            toolbar.setBackgroundColor(ArgbEvaluatorCompat.getInstance().evaluate(fraction, bgStart, bgEnd))
        }
    }

    /**
     * highlightSpans receives isTablet from the fragment and also chooses the filter through
     * createFilter.
     */
    class CollectionAdapter(val highlightSpans: Boolean, context: Context, listener: ArticleListener, service: FeedSource) :
        BaseHomeAdapter(
            service,
            createFilter(highlightSpans),
            listener,
            null,
            PageSizeChooser(context, 0, 0),
            ViewMode.TopNews, false, null, null, null
        ) {

        init {
            // limit is set before refresh(), so the load started on construction already uses it.
            limit = -1
            refresh()
        }

        override fun setSpans(result: List<ListItem>): List<ListItem> {
            // When highlightSpans is true, every item gets span size 1 and the base span logic is
            // skipped.
            if (highlightSpans) {
                for (item in result) {
                    item.setSpanSize(1)
                }
                return result
            }
            return super.setSpans(result)
        }
    }
}
