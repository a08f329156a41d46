/*
 * Shows a profile's bookmarks as a feed, building a new FeedAdapter over a BookmarksFeed each time
 * a collection is bound or selected. onViewCreated finds the views, sets up the toolbar
 * differently for wide and narrow layouts, and subscribes to four bus events on the main thread.
 * It then binds the default collection if a "profile" argument exists. bindCollection and
 * updateCollection both swap the adapter and retitle the header. On wide layouts they rebuild the
 * grid afterwards, because its span lookup reads the adapter field. newInstance writes the two
 * argument keys that onViewCreated later reads.
 */
package app.ralraro

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.flow.base.FlowFragment
import com.evsanor.pressreader.android.reading.seltanix.model.Collection
import app.articledetails.ViewMode
import app.bookmarks.BookmarksModeEvent
import app.bookmarks.CollectionSelectedEvent
import bus.EventBus
import app.callbacks3.TaskRunnable
import device.DeviceUtils
import app.di3.Component
import feed.FeedAdapter
import app.feed.decor.ArticleDividerDecoration
import app.feed.holders.ArticleViewHolderFactory
import app.feed.holders.BookmarkViewHolderFactory
import app.homefeed.BaseFeed
import app.homefeed.CollectionFeed as BookmarksFeed
import app.injection.BookmarksComponent
import services.ServiceLocator
import app.binding.ThumbnailBinder
import events.ArticleEvent
import events.ArticleIdEvent
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Bookmarks section of the article flow. Shows the bookmarks of the selected
 * [Collection]. On wide layouts the collection is shown in the title header,
 * otherwise its name is set as the toolbar spinner text.
 */
class BookmarksFragment : FlowFragment(), profile.CollectionSelectedCallback.Owner {

    /**
     * Assigned in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException; its click opens the collection picker set up in
     * bindCollection.
     */
    private lateinit var bookmarksSection: TextView
    private lateinit var toolbarSearch: ImageView
    private lateinit var toolbarTitle: TextView
    private lateinit var categoryHeaderHolder: View
    private lateinit var toolbarToc: ImageView

    /**
     * Replaced by each BookmarksModeEvent; every adapter built afterwards, and getFeed, reflect
     * the new mode.
     */
    private var sectionType: ViewMode = ViewMode.Bookmarks

    /**
     * Read once when the fragment is constructed and used for all layout decisions, while
     * createAdapter queries DeviceUtils again on every call.
     */
    private val isWideLayout = DeviceUtils.isWideScreen()

    override fun getFeed(): ViewMode {
        return sectionType
    }

    /**
     * Creates a [FeedAdapter] for the given [BaseFeed].
     */
    private fun createAdapter(feed: BaseFeed): FeedAdapter {
        // Wide screens get BookmarkViewHolderFactory rows, others ArticleViewHolderFactory rows.
        val layoutInflater = if (DeviceUtils.isWideScreen()) {
            BookmarkViewHolderFactory()
        } else {
            ArticleViewHolderFactory()
        }
        return FeedAdapter(
            feed,
            layoutInflater,
            internalListener,
            dataState,
            readingState,
            sectionType,
            true,
            TaskRunnable(this, 1), null, null
        )
    }

    /**
     * Binds the bookmarks feed of the given collection.
     */
    private fun bindCollection(
        service: Service,
        profile: String,
        collections: List<Collection>,
        collection: Collection
    ) {
        // The listener is rebuilt with this call's service, profile and collection, so it always
        // refers to the latest binding.
        homeIcon.setOnClickListener(ProfileFollowClickListener(this, service, profile, collection))
        this.adapter = createAdapter(BookmarksFeed(service, profile, collection))
        recyclerView?.adapter = adapter

        if (isWideLayout) {
            // Must follow the adapter assignment: configureGrid hands the current adapter to the
            // span lookup, so calling it first would tie the grid to the previous adapter.
            configureGrid()

            // bookmark fragment top toolbar
            if (collection.id == "all") {
                toolbarTitle.text = homeIcon.resources.getString(R.string.bookmarks)
                toolbarTitle.setPadding(0, 0, 0, 0)
                bookmarksSection.text =
                    homeIcon.resources.getString(R.string.bookmarks_view_all_bookmarks)
                bookmarksSection.visibility = View.VISIBLE
            } else {
                toolbarTitle.text = collection.name
                toolbarTitle.setPadding((38 * DeviceUtils.density).toInt(), 0, 0, 0)
                bookmarksSection.visibility = View.GONE
            }
        }
        // Listener for choosing another collection
        val clickListener = View.OnClickListener {
            val controller = Component.getComponent().getMainContentController()
            val bookmarksView = BookmarksView().apply {
                setListener(object : BookmarksView.CollectionListener {
                    override fun onCollectionSelected(col: Collection) {
                        // Returns to home before rebinding, so the picker is off screen when the
                        // new feed is shown.
                        controller.popToHome()
                        updateCollection(service, profile, col)
                    }
                })
            }
            controller.pushContent(bookmarksView)
        }
        bookmarksSection.setOnClickListener(clickListener)
        toolbarToc.setOnClickListener(clickListener)
    }

    /**
     * Returns true if the collection's id is in the given set, or if the set
     * is not empty and the collection is the default one.
     */
    fun isCollectionInSet(
        collection: Collection?,
        collectionIds: Set<String>
    ): Boolean {
        // Examples: id "a" with {"a"} gives true; a default collection with {"b"} gives true; a
        // default collection with an empty set gives false; null gives false.
        return collection != null && (collectionIds.contains(collection.id) || !collectionIds.isEmpty() && collection.isDefault())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Initialised on attach, before onViewCreated creates any views or subscriptions.
        BookmarksComponent.Holder.init()
    }


    /**
     * Also accepts a null collection and sets the narrow-layout spinner text. Unlike
     * bindCollection it leaves the click listeners on homeIcon, the section row and the toc as
     * they were.
     */
    override fun updateCollection(
        service: Service,
        profile: String,
        collection: Collection?
    ) {
        adapter = createAdapter(BookmarksFeed(service, profile, collection))
        recyclerView?.adapter = adapter


        if (isWideLayout) {
            configureGrid()
            // bookmark fragment top toolbar
            if (collection?.id == "all") {
                toolbarTitle.text = homeIcon.resources.getString(R.string.bookmarks)
                toolbarTitle.setPadding(0, 0, 0, 0)
                bookmarksSection.text =
                    homeIcon.resources.getString(R.string.bookmarks_view_all_bookmarks)
                bookmarksSection.visibility = View.VISIBLE
            } else {
                // A null collection gives an empty title on wide layouts.
                toolbarTitle.text = collection?.name ?: ""
                toolbarTitle.setPadding((38 * DeviceUtils.density).toInt(), 0, 0, 0)
                bookmarksSection.visibility = View.GONE
            }
        } else {
            val collectionTitle =
                if (collection != null && !collection.id.isNullOrEmpty() && collection.id != "all") {
                    collection.name
                } else {
                    homeIcon.resources.getString(R.string.bookmarks)
                }
            setSpinnerText(collectionTitle)
        }
        // The home icon is shown only for a non-null, non-default collection, overriding the
        // visibility set from the hasBackNavigation argument.
        homeIcon.visibility = if (collection != null && !collection.isDefault()) View.VISIBLE else View.GONE
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?
    ): View {
        return layoutInflater.inflate(R.layout.article_flow_bookmarks_fragment, viewGroup, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view, savedInstanceState
        )
        bookmarksSection = view.findViewById(R.id.tv_bookmark_section)

        toolbarSearch = view.findViewById<ImageView>(R.id.search).apply {
            // Tapping search hides the icon itself and opens the search view, which starts hidden
            // further down.
            setOnClickListener {
                visibility = View.GONE
                showSearchView()
            }
        }

        toolbarTitle = view.findViewById(R.id.tv_title)
        categoryHeaderHolder = view.findViewById(R.id.category_header_holder)
        // Initial visibility comes from the argument written by newInstance; updateCollection may
        // change it later.
        homeIcon.visibility =
            if (this.args.getBoolean("hasBackNavigation")) View.VISIBLE else View.GONE

        toolbarToc = toolbar.findViewById(R.id.toolbar_menu_toc)
        // Wide layouts keep the toolbar fixed (scrollFlags 0), show the category header and add a
        // divider decoration once per view creation.
        if (isWideLayout) {
            val collapsingToolbarLayout = view.findViewById<CollapsingToolbarLayout>(R.id.article_flow_collapsing_toolbar_layout)
            val collapsingLayoutParams = collapsingToolbarLayout.layoutParams as AppBarLayout.LayoutParams
            setSpinnerText(null)
            collapsingLayoutParams.scrollFlags = 0
            menuNav.visibility = View.VISIBLE
            categoryHeaderHolder.visibility = View.VISIBLE
            val divider = ArticleDividerDecoration(view.context)
            recyclerView?.addItemDecoration(divider)
            // No scrims on the collapsing toolbar.
            collapsingToolbarLayout.setContentScrim(null)
            collapsingToolbarLayout.statusBarScrim = null

            toolbarSearch.visibility = View.VISIBLE

            bookmarksSection.visibility = View.VISIBLE
        } else {
            // Narrow layouts use the spinner as the title and hide the section row, leaving the
            // toc icon as the way to pick a collection.
            setSpinnerText(homeIcon.resources.getString(R.string.bookmarks))
            toolbarSearch.visibility = View.VISIBLE
            bookmarksSection.visibility = View.GONE
            menuNav.visibility = View.VISIBLE
            toolbarToc.visibility = View.VISIBLE
        }
        // Center the spinner
        (spinner.layoutParams as LinearLayout.LayoutParams).apply {
            gravity = Gravity.CENTER
            spinner.layoutParams = this
        }

        // Remove the recycler view's margins.
        recyclerView?.run {
            // Margins are cleared only when the params support them; requestLayout applies the
            // change.
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                val layoutParams =
                    recyclerView!!.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.setMargins(0, 0, 0, 0)
                recyclerView!!.requestLayout()
            }
        }

        searchView.visibility = View.GONE

        // All four subscriptions go into subscription and observe on the main thread, because
        // every handler touches views.
        subscription.add(EventBus.instance
                .listen(ArticleIdEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { articleIdEvent: ArticleIdEvent ->
                    handleArticleIdEvent(
                        articleIdEvent
                    )
                })
        subscription.add(EventBus.instance
                .listen(ArticleEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event: ArticleEvent ->
                    handleArticleEvent(event)
                }
        )
        subscription.add(EventBus.instance
                .listen(BookmarksModeEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event: BookmarksModeEvent ->
                    sectionType = event.type
                    val profileId = args.getString("profile")
                    if (profileId != null) {
                        // With no service the handler stops here; sectionType is already updated,
                        // but the adapter is not rebuilt.
                        val service = ServiceLocator.getService() ?: return@subscribe
                        val collectionsFlowData = event.makeFeedTree(service, profileId)
                        bindCollection(
                            service,
                            profileId,
                            collectionsFlowData,
                            Collection.createDefault()
                        )
                    }
                }
        )
        // Uses the profile carried by the event, not the fragment's "profile" argument.
        subscription.add(EventBus.instance.listen(CollectionSelectedEvent::class.java).observeOn(AndroidSchedulers.mainThread())
                .subscribe { event: CollectionSelectedEvent ->
                    val service = ServiceLocator.getService() ?: return@subscribe
                    bindCollection(
                        service, event.profile, event.collections, event.selectedCollection
                    )
                }
        )

        // Without a "profile" argument or a service, no feed is bound when the view is created.
        val profileId = this.args.getString("profile")
        if (profileId != null) {
            val service = ServiceLocator.getService() ?: return
            bindCollection(
                service,
                profileId,
                emptyList(),
                Collection.createDefault()
            )
        }
    }


    private fun configureGrid() {
        val typedValue = TypedValue()
        // Reads the integer resource as raw data; a value of 3, for example, gives a 3-span grid,
        // and the same count goes to the span lookup.
        resources.getValue(R.integer.rss_column_count, typedValue, true)
        layoutManager = GridLayoutManager(context, typedValue.data)
        layoutManager.spanSizeLookup =
                ThumbnailBinder.createSpanSizeLookup(isWideLayout, adapter, typedValue.data)
        recyclerView?.layoutManager = layoutManager
    }

    /**
     * Scans the adapter's view types and stops at the first one other than 12 or 6. For example,
     * [12, 6, 6] counts as empty, [12, 3] as non-empty at index 1, and zero items as empty.
     */
    fun updateEmptyState() {
        // If all items are of view type 12 or 6,
        // the list is considered empty.
        val itemCount = adapter.itemCount
        var isEmpty = true
        for (i in 0 until itemCount) {
            val viewType = adapter.getItemViewType(i)
            if (viewType != 12 && viewType != 6) {
                isEmpty = false
                break
            }
        }

        val emptyPlaceHolder = requireView().findViewById<TextView>(R.id.tv_empty_data_placeholder)
        emptyPlaceHolder.setText(R.string.bookmarks_view_empty)
        val drawable =
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_download_cloud_grey)
        // setBounds takes pixels, so the icon is 120 px square whatever the screen density.
        val cloudIconSize = 120
        drawable?.setBounds(0, 0, cloudIconSize, cloudIconSize)
        emptyPlaceHolder.setCompoundDrawables(null, drawable, null, null)
        emptyPlaceHolder.setTextColor(
            ContextCompat.getColor(requireContext(), R.color.grey_15)
        )
        emptyPlaceHolder.visibility = if (isEmpty) View.VISIBLE else View.GONE
        // False when the feed is not a BookmarksFeed or has no collection.
        val isAllBookmarks =
            (adapter.feed as? BookmarksFeed)?.collection?.id == "all"

        if (isAllBookmarks) {
            // The section row appears only for "all" with content; other collections always hide
            // it.
            bookmarksSection.visibility = if (isEmpty) View.GONE else View.VISIBLE
        } else {
            bookmarksSection.visibility = View.GONE
        }

        recyclerView?.visibility = if (isEmpty) View.GONE else View.VISIBLE
        // The toc is disabled only when "all" is shown and empty; a specific collection keeps it
        // enabled even when empty.
        toolbarToc.isEnabled = !isAllBookmarks || !isEmpty

    }

    companion object Factory {
        /** The companion itself, as Java callers read it. */
        @JvmField
        val factory: Factory = this


        /**
         * The bundle keys must match those read in onViewCreated, or the profile bind and
         * back-navigation icon are skipped.
         */
        fun newInstance(
            hasBackNavigation: Boolean,
            profile: String
        ): BookmarksFragment {
            return BookmarksFragment().apply {
                arguments = bundleOf(
                    "hasBackNavigation" to hasBackNavigation,
                    "profile" to profile
                )
            }
        }
    }
}
