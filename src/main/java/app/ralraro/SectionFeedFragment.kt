/*
 * Shows the feed of one home-feed section inside a collapsing app bar. The section, service and
 * category come from the arguments bundle. The section's CategoryFeed is kept in an
 * activity-scoped FeedViewModel by section id: it is reused and reset when present, otherwise
 * created and stored. onAttach must set viewModelProvider before feedViewModel or dataProvider is
 * first read. onViewCreated styles the toolbar, wires the follow button for interest sections,
 * builds the FeedAdapter, and on each scroll records the first visible article for the section.
 */
package app.ralraro

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import feed.FeedAdapter
import feed.FeedAdapter.FeedAdapterCallback
import app.articledetails.ViewMode
import app.di2.AppContainer
import app.di4.DaggerAppComponent as AppComponent
import app.di3.Component
import app.feed.holders.TitleHolder
import app.homefeed.CategoryFeed
import app.state.ProgressState
import menu.FeedSection
import app.util.getBoundsOnScreen
import app.homefeed2.FeedViewModel
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.flow.base.FlowFragment
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Objects

class SectionFeedFragment : FlowFragment() {

    /**
     * This lateinit factory is assigned in onAttach; feedViewModel reads it on first access.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory
    override fun getFeed(): ViewMode =
        sectionType

    /**
     * A missing argument, or one that is not a HomeFeedSection, falls back to a section built from
     * "default".
     */
    private val sectionArg: HomeFeedSection by lazy {
        args.getParcelable<Parcelable>(ARG_SECTION)
                as? HomeFeedSection ?: HomeFeedSection("default")
    }

    private val serviceArg: Service? by lazy {
        args.getParcelable<Parcelable>(ARG_SERVICE) as? Service
    }

    private val category: String by lazy {
        // A missing category becomes the empty string.
        args.getString(ARG_CATEGORY, "")
    }

    /**
     * Always Category here; getFeed returns it and it is passed to the adapter.
     */
    private var sectionType = ViewMode.Category

    /**
     * Activity scope lets categoryFeeds and focusedArticles outlive this fragment and be shared
     * with other fragments of the same activity.
     */
    val feedViewModel by activityViewModels<FeedViewModel> { viewModelProvider }

    val section: HomeFeedSection
        get() {
            return sectionArg
        }

    /**
     * The `is` check also rejects null. A reused feed gets offset 0 and loaded false, so it
     * reloads from the start while keeping the same instance.
     */
    val dataProvider: CategoryFeed by lazy {
        val existingProvider = feedViewModel.categoryFeeds[section.id]
        if (existingProvider is CategoryFeed) {
            existingProvider.let {
                it.offset = 0
                it.loaded = false
                return@lazy it
            }
        }
        CategoryFeed(serviceArg, section, category)
                .also { feedViewModel.categoryFeeds[section.id] = it }
    }

    private lateinit var toolbarIcon: ImageView
    private lateinit var toolbarSearch: ImageView
    private lateinit var toolbarTitle: TextView
    lateinit var holder: LinearLayout
    private lateinit var toolbarSubtitle: TextView
    private lateinit var categoryHeaderHolder: View
    @JvmField
    var showFollowAction: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The component must be an AppComponent; any other type makes this cast throw.
        viewModelProvider = (Component.get() as AppComponent)
            .componentSource
            .get()
    }

    override fun buildToolbarItems(): ArrayList<FeedSection> {
        val items = super.buildToolbarItems()
        // The follow item is added only when showFollowAction is set and the provider is an
        // interest with a non-null interestId.
        if (showFollowAction && dataProvider.isInterest && dataProvider.interestId != null) {
            val progressState = ProgressState.instance
            dataProvider.interestId.toInt()
            Objects.requireNonNull(progressState)

            items.add(
                FeedSection(
                    0,
                    R.drawable.ic_follow_boxed,
                    resources.getString(R.string.follow),
                    null,
                    FollowClickListener(
                        progressState,
                        this
                    )
                )
            )
        }
        return items
    }

    /**
     * The listener left on homeIcon is the BackClickListener that wraps clickListener.
     */
    override fun setBackButton(clickListener: View.OnClickListener) {
        showBackButton = true
        homeIcon.setImageResource(R.drawable.ic_arrow_back_black_24dp)
        homeIcon.setOnClickListener(clickListener)

        homeIcon.setOnClickListener(
            BackClickListener(
                clickListener, this, 0
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideTitlePosition()

        toolbarIcon = view.findViewById(R.id.iv_icon)
        toolbarSearch = view.findViewById(R.id.search)
        toolbarTitle = view.findViewById(R.id.tv_title)
        holder = view.findViewById(R.id.title_holder)
        toolbarSubtitle = view.findViewById(R.id.tv_subtitle)
        categoryHeaderHolder = view.findViewById(R.id.category_header_holder)

        AppContainer.getInstance()
            .run {
                val pm = preferenceManager
                routerFragment?.let {
                    // Search visibility is changed only when routerFragment is non-null; otherwise
                    // it keeps its layout state.
                    if (pm.shouldHideSearch(view.context, it)) {
                        toolbarSearch.visibility = View.GONE
                    } else {
                        toolbarSearch.visibility = View.VISIBLE
                    }
                }
            }
        searchView.visibility = View.GONE

        val appBar: AppBarLayout = view.findViewById(R.id.article_flow_appbar)
        val collapsingToolbar: CollapsingToolbarLayout =
            view.findViewById(R.id.article_flow_collapsing_toolbar_layout)
        val layoutParams = collapsingToolbar.layoutParams as AppBarLayout.LayoutParams

        val followButton = view.findViewById<Button>(R.id.follow_button)

        view.findViewById<View>(R.id.toolbar_extender).visibility = View.GONE

        // For interest sections the follow button is driven by ProgressState.refreshState. Events
        // are delivered on the main thread, and the subscription is kept in the fragment's
        // subscription container.
        if (dataProvider.isInterest) {
            followButton.visibility = View.VISIBLE
            Objects.requireNonNull(ProgressState.instance)
            followButton.visibility = View.GONE
            val progressState = ProgressState.instance
            subscription.add(
                progressState.refreshState
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        FollowButtonListener(
                            progressState, this@SectionFeedFragment,
                            followButton, view
                        )
                    )
            )
        }
        setSpinnerText(null)
        // The app bar scrolls off with the list until only its collapsed height is left, and it
        // snaps to fully open or collapsed when released.
        layoutParams.scrollFlags =
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
        menuNav.visibility = View.VISIBLE
        categoryHeaderHolder.visibility = View.VISIBLE

        // Screen bounds are only valid after layout, so the work waits for the first global
        // layout. It then removes itself, so the offset listener is added exactly once.
        holder.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Pivot at the left edge, vertically centered, so any scaling of the title keeps
                // its left edge fixed.
                holder.pivotX = 0f
                holder.pivotY = holder.height / 2f

                val titleRect = holder.getBoundsOnScreen(view.context as Activity)
                val iconRect = homeIcon.getBoundsOnScreen(view.context as Activity)

                // The listener gets the horizontal gap between the home icon's right edge and the
                // title's left edge. For example, title left 200 and icon right 120 give 80.
                appBar.addOnOffsetChangedListener(
                        AppBarOffsetListener(
                            appBar, (titleRect.left - iconRect.right),
                            this@SectionFeedFragment, followButton
                        )
                )
                holder.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }

        })

        // One TypedValue is reused for both lookups. With resolveRefs true, data holds the final
        // value, which is used here as a color.
        val typedValue = TypedValue()
        view.context.theme.resolveAttribute(R.attr.feedCardBackground, typedValue, true)
        appBar.setBackgroundColor(typedValue.data)

        view.context.theme.resolveAttribute(R.attr.navigationIconColor, typedValue, true)
        DrawableCompat.setTint(homeIcon.drawable, typedValue.data)
        DrawableCompat.setTint(menuNav.drawable, typedValue.data)
        DrawableCompat.setTint(toolbarSearch.drawable, typedValue.data)

        val resolver = TitleHolder.Companion
        resolver.iconFor(section.type, section.name).let {
            // The icon is shown only when the resolver has a drawable for the section and the
            // section is not an interest. It is then tinted with the section's color.
            if (it != null && !dataProvider.isInterest) {
                toolbarIcon.setImageResource(it)
                toolbarIcon.visibility = View.VISIBLE
                DrawableCompat.setTint(
                    toolbarIcon.drawable,
                    resolver.colorFor(section.name, view.context)
                )
            } else {
                toolbarIcon.visibility = View.GONE
            }
        }

        toolbarTitle.text = section.title
        // The subtitle appears only when the provider has a locale name.
        if (dataProvider.localeName != null) {
            toolbarSubtitle.visibility = View.VISIBLE
            toolbarSubtitle.text = dataProvider.localeName
        } else {
            toolbarSubtitle.visibility = View.GONE
        }

        collapsingToolbar.contentScrim = null
        collapsingToolbar.statusBarScrim = null

        adapter = FeedAdapter(
            dataProvider,
            internalListener,
            dataState,
            readingState,
            sectionType,
            object : FeedAdapterCallback {
                // Cached layouts are cleared before the provider swap and notifyDataSetChanged, so
                // rows are laid out again for the new feed.
                override fun updateItems(categoryFeed: CategoryFeed) {
                    adapter.clearCachedLayouts()
                    adapter.dataProvider = categoryFeed
                    adapter.notifyDataSetChanged()
                }
            }
        )

        recyclerView?.adapter = adapter
        // The manager is null unless the list uses a LinearLayoutManager; in that case the scroll
        // listener treats position 0 as first.
        val manager = recyclerView?.layoutManager as LinearLayoutManager?
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val pos = manager?.findFirstVisibleItemPosition() ?: 0
                // findFirstVisibleItemPosition returns -1 when nothing is visible, so there is
                // nothing to record.
                if (pos != -1) {
                    // The first visible article is stored under the section id. Rows without an
                    // article leave the previous entry in place.
                    adapter.getArticleAt(pos)?.run {
                        feedViewModel.focusedArticles[this@SectionFeedFragment.section.id] = this
                    }
                }
            }
        })
    }

    companion object {
        /**
         * Bundle keys read by the lazy argument properties above.
         */
        const val ARG_SERVICE: String = "arg_service"
        const val ARG_SECTION: String = "arg_section"
        const val ARG_CATEGORY: String = "arg_category"
    }
}
