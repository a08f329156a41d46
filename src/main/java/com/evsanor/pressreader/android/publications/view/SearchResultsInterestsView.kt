/*
 * Shows interest search results in a grid under a dark home-feed theme. bindViewModel must run on
 * an inflated view to connect it. It builds the adapter with a cell image loader, sets up the grid
 * and its spacing, and restores the saved scroll position from selectedFilters under
 * "interestsTab". It then swaps in a scroll listener and observes two view-model streams, handing
 * the removal of those observers to onClear. On detach, the view saves the scroll state under the
 * same key and runs onClear once.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.os.Parcelable
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.kioskoymas.android.hc.R
import app.publications.ui.SearchResultsInterestAdapter
import com.evsanor.pressreader.android.view.LoadingStatusView
import decoration.SpacingItemDecoration
import app.home2.SearchViewModel2
import interests.SearchResultObserver
import app.purchase.IndexedObserver
import ui.transitions.RouterHost
import app.publications.search.InterestCellImageLoader
import app.publications.search.SearchInterestsObserverRegistrar
import app.publications.search.SearchInterestsScrollListener
import app.publications.search.SearchResultsInterestsImageLoader
import app.publications.search.SingleSpanSizeLookup
import java.lang.ref.WeakReference
import kotlin.math.max

class SearchResultsInterestsView(activity: RouterHost) :
    FrameLayout(ContextThemeWrapper(activity as Context, R.style.Theme_Pressreader_DarkHomefeed)) {


    companion object {
        /** The value the decompiled listeners read from the companion (it holds no state). */
        const val defaultValue = 0

        @JvmStatic fun bindViewModel(
            view: SearchResultsInterestsView,
            owner: LifecycleOwner,
            viewModel: SearchViewModel2) {
            // The view keeps only a weak reference, so it does not hold the view model alive.
            view.viewModelRef = WeakReference(viewModel)
            WeakReference(owner)

            val loader = InterestCellImageLoader().apply {
                listener = SearchResultsInterestsImageLoader(
                    view
                )
            }
            val columns = view.context.resources.getInteger(R.integer.interest_grid_column_count)
            val padding =
                view.context.resources.getDimension(R.dimen.search_result_interests_padding).toInt()

            view.adapter = SearchResultsInterestAdapter(
                loader, false
            ).apply {
                cellWidth =
                    max(cellWidth, (view.width - padding * (columns + 1)) / columns)
            }
            val layoutManager = GridLayoutManager(view.context, columns).apply {
                spanSizeLookup = SingleSpanSizeLookup()
            }
            val spacingDecoration = SpacingItemDecoration(padding)

            view.itemsRecycler.layoutManager = layoutManager
            // A missing entry gives null, and the grid then starts at the top.
            val savedState = view.viewModelRef.get()?.selectedFilters?.get(view.viewStateKey) as Parcelable?
            layoutManager.onRestoreInstanceState(savedState)
            // Removes one earlier decoration, so binding again does not stack spacing.
            if (view.itemsRecycler.itemDecorationCount > 0) {
                view.itemsRecycler.removeItemDecorationAt(0)
            }
            view.itemsRecycler.addItemDecoration(spacingDecoration)
            view.itemsRecycler.setPadding(padding, padding, 0, 0)
            view.itemsRecycler.adapter = view.adapter
            // Drops any listener from an earlier binding before adding the new one.
            view.scrollListener?.let { view.itemsRecycler.removeOnScrollListener(it) }
            view.scrollListener = SearchInterestsScrollListener(
                view
            )
            view.scrollListener?.let { view.itemsRecycler.addOnScrollListener(it) }
            val observerState = IndexedObserver(view, 2)
            val observerBooks = SearchResultObserver(view, 1)
            viewModel.interestsSearchStatus.observe(owner, observerState)
            viewModel.bookResults.observe(owner, observerBooks)

            // Running this action on detach hands both observers to the registrar. The observers
            // themselves are tied to the owner's lifecycle.
            view.onClear =
                SearchInterestsObserverRegistrar(
                    view,
                    observerState,
                    observerBooks
                )
        }
    }

    lateinit var loadingStatusView: LoadingStatusView
    private lateinit var itemsRecycler: RecyclerView
    private var adapter: SearchResultsInterestAdapter? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null

    @JvmField var viewModelRef: WeakReference<SearchViewModel2> = WeakReference(null)
    private val viewStateKey: String = "interestsTab"

    var onClear: (() -> Unit)? = null

    /** Shows the found interests in the grid (once the adapter is bound). */
    fun showInterests(interests: List<app.interests.Interest>) {
        // Does nothing until bindViewModel has created the adapter.
        adapter?.let { with(SearchResultsInterestAdapter) { it.submitInterests(interests) } }
    }

    init {
        WeakReference<Any?>(null)
        val view = LayoutInflater.from(ContextThemeWrapper(context, R.style.Theme_Pressreader_DarkHomefeed))
            .inflate(R.layout.search_results_interests_view, this)
        loadingStatusView = view.findViewById(R.id.search_results_interests_loading_status_view)
        itemsRecycler = view.findViewById(R.id.search_results_interests_items_view)
        // Children may draw inside the padding area instead of being clipped at its edge.
        clipToPadding = false
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Saves the grid's scroll state, so the next bindViewModel can restore it.
        viewModelRef.get()?.selectedFilters
            ?.set(viewStateKey, itemsRecycler.layoutManager?.onSaveInstanceState())
        // Runs onClear at most once per binding, then clears it.
        onClear?.invoke()
        onClear = null
    }
}
