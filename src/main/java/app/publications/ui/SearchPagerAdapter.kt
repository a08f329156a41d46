/*
 * Pages search results, with one full-size page for each SearchSection in a sorted set. The
 * constructor flags decide whether the Interests and Books pages exist, and the init block
 * registers view-model observers that receive this adapter. Each page's view type is its section's
 * ordinal: onCreateViewHolder builds the matching results view, and onBindViewHolder hands that
 * view the view model and lifecycle owner. The Publications and Books pages need the RouterHost to
 * also be an Android Context, because those views are built through a cast.
 */
package app.publications.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ResultObserver
import app.dialog.SwitchingObserver
import app.home2.SearchViewModel2
import app.library2.BooksRepository
import logging.Logger2
import app.openflow.OpenBookHelper
import app.publications.search.BooksSearchViewInitializer
import app.publications.search.SearchResultsInterestsClickAction
import app.publications.search.SearchResultsPublicationsSetup
import app.publications.ui.CellInflater as ViewHelpers
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import com.evsanor.pressreader.android.publications.view.SearchResultsBooksView
import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView
import com.evsanor.pressreader.android.publications.view.SearchResultsPublicationsView
import ui.transitions.RouterHost
import java.lang.ref.WeakReference
import java.util.TreeSet

/**
 * Pager adapter with one page per active [SearchSection].
 */
class SearchPagerAdapter(
        val context: RouterHost,
        val router: RouterFragment,
        val lifecycleOwner: LifecycleOwner,
        val viewModel: SearchViewModel2,
        val searchPagerSeeAllListener: SearchTypeListener,
        showInterests: Boolean,
        showBooks: Boolean,
        val openBookHelper: OpenBookHelper,
        val analytics: BooksRepository,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The page count follows the set, so pages appear or disappear only through changes to
     * sections.
     */
    override fun getItemCount(): Int = sections.size

    /**
     * [SearchSection] which are active.
     */
    @JvmField val sections: TreeSet<SearchSection>

    /**
     * Positions map through the set's sorted order, which is enum order. For example, with
     * Interests off and Books on the sections are All, Publications, Books, Articles, so position
     * 2 gives Books and view type 2.
     */
    override fun getItemViewType(position: Int) = sections.toList()[position].ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val view = holder.itemView) {
            is SearchResultsPublicationsView -> {
                // The Publications and Books views hold the view model only through a
                // WeakReference.
                view.tabRef = WeakReference<SearchViewModel2>(viewModel)
                view.itemsRecycler.adapter
                // Setup is handed to whenLaidOut, together with the view, the owner and the view
                // model, instead of running here.
                ViewHelpers.whenLaidOut(
                        view,
                        SearchResultsPublicationsSetup(
                                view,
                                lifecycleOwner,
                                viewModel
                        )
                )
            }
            is SearchResultsArticlesView -> {
                // Article pages bind at once and get the see-all listener. Both All and Articles
                // pages arrive here and differ only in showingAllResults, which is set when they
                // are created.
                view.bindViewModel(lifecycleOwner, viewModel, searchPagerSeeAllListener)
            }
            is SearchResultsInterestsView -> ViewHelpers.whenLaidOut(
                    view,
                    SearchResultsInterestsClickAction(
                            view,
                            lifecycleOwner,
                            viewModel
                    )
            )
            is SearchResultsBooksView -> {
                view.viewModelRef = WeakReference(viewModel)
                view.itemsRecycler.adapter
                ViewHelpers.whenLaidOut(
                    view,
                    BooksSearchViewInitializer(
                        view,
                        lifecycleOwner,
                        viewModel
                    )
                )
            }
            else -> {
                // An unknown view is logged rather than rejected, matching the blank view that
                // onCreateViewHolder returns for an unknown type.
                Logger2.tag("SearchPagerAdapter")
                Logger2.log("Bind unknown view type: ${view.javaClass.simpleName}")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = when (viewType) {
            SearchSection.Publications.ordinal -> {
                // The RouterHost must also be a Context, or this cast throws ClassCastException;
                // the page leaves room at the bottom for the footer button container.
                SearchResultsPublicationsView(context as Context).also { view ->
                    view.setBottomOffset(view.context.resources.getDimensionPixelOffset(R.dimen.footer_button_container_height))
                }
            }
            SearchSection.All.ordinal -> {
                SearchResultsArticlesView(context).apply {
                    showingAllResults = true
                    currentRouterFragment = router
                }
            }
            SearchSection.Articles.ordinal -> {
                SearchResultsArticlesView(context).apply {
                    showingAllResults = false
                    currentRouterFragment = router
                }
            }
            SearchSection.Interests.ordinal -> {
                SearchResultsInterestsView(context)
            }
            SearchSection.Books.ordinal -> {
                // The Books page needs the same Context cast, is offset at the top by the section
                // spacing and is offset at the bottom by the footer height.
                SearchResultsBooksView(context as Context, openBookHelper, analytics).also { view ->
                    with(view.context.resources) {
                        view.setTopOffset(getDimensionPixelOffset(R.dimen.publications_start_section_spacing))
                        view.setBottomOffset(getDimensionPixelOffset(R.dimen.footer_button_container_height))
                    }
                }
            }
            else -> {
                // An unknown type yields an empty View, so a bad type shows a blank page instead
                // of crashing.
                Logger2.tag("SearchPagerAdapter")
                Logger2.log("Create unknown view type: $viewType")

                View(parent.context)
            }
        }

        // Every page, the blank one included, fills the pager in both directions.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        return SearchViewHolder(view)
    }

    /**
     * Fixed at true; updateSection acts only when it is false.
     */
    val active = true

    /**
     * Properties declared above this block, active among them, are initialized before it runs.
     * All, Publications and Articles are always present, while Interests and Books depend on the
     * constructor flags.
     */
    init {
        sections = TreeSet<SearchSection>()
        sections.add(SearchSection.All)
        sections.add(SearchSection.Publications)
        sections.add(SearchSection.Articles)
        if (showInterests) sections.add(SearchSection.Interests)
        if (showBooks) sections.add(SearchSection.Books)
        // Each observer is registered with lifecycleOwner and receives this adapter. The
        // bookResults and bookList observers are registered only when their section was added.
        viewModel.recentSearches.observe(lifecycleOwner,
                ArticlesResultObserver(
                        this
                )
        )
        viewModel.currentQuery.observe(lifecycleOwner,
                DispatchingObserver(this, 0)
        )
        if (showInterests) viewModel.bookResults.observe(lifecycleOwner,
                ResultObserver(
                        this,
                        1
                )
        )
        if (showBooks) viewModel.bookList.observe(lifecycleOwner,
                SwitchingObserver(this, 1)
        )
    }

    /**
     * When active is false, a null or empty result removes the section unless filterSignal
     * currently selects it, and a non-empty result adds a missing section back at its sorted
     * place. For example, with All, Publications and Articles present, adding Books notifies an
     * insert at index 2.
     */
    fun updateSection(results: List<*>?, section: SearchSection) {
        if (!active) {
            if (results == null || results.isEmpty()) {
                if (viewModel.filterSignal.value != section) {
                    // The index is read before removal so that notifyItemRemoved gets the page's
                    // old position. A section not in the set gives -1, and nothing happens.
                    val index = sections.indexOf(section)
                    if (index >= 0) {
                        sections.remove(section)
                        notifyItemRemoved(index)
                    }
                }
            } else if (!sections.contains(section)) {
                sections.add(section)
                notifyItemInserted(sections.indexOf(section))
            }
        }
    }

    /**
     * Declaration order is page order, because the TreeSet sorts sections by ordinal, and these
     * ordinals also serve as view-type codes.
     */
    enum class SearchSection {
        All,
        Publications,
        Books,
        Articles,
        Interests,
    }

    /**
     * Holder for a single search results page.
     */
    class SearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
