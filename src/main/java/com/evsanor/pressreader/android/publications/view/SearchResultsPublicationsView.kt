/*
 * Shows publication search results as a grid and redraws it whenever an observed load state
 * changes. The constructor inflates the layout, finds the loading view and the list, and gives the
 * list a grid layout manager, one spacing decoration and edge padding. The adapter must be
 * attached from outside before onChanged runs. On success, results become hub items headed by a
 * sorting row; while loading, the list is cleared. On detach, the view saves the grid's scroll
 * state into the search view model, disposes its subscriptions and runs onClear once.
 */
package com.evsanor.pressreader.android.publications.view

import app.publications.ui.SearchResultsPublicationsAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import catalog.Publication as Newspaper
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import com.evsanor.pressreader.android.view.LoadingStatusView
import decoration.SpacingItemDecoration
import java.lang.ref.WeakReference
import app.search.SearchResultsFragment
import app.core.Resource as LoadState
import app.publications.search.PublicationsSpanSizeLookup
import support.SearchResultsPublicationsCallback
import io.reactivex.disposables.CompositeDisposable

class SearchResultsPublicationsView : FrameLayout, Observer<Any?> {

    /**
     * Disposed in onDetachedFromWindow; per RxJava, anything added to it after that is disposed at
     * once.
     */
    @JvmField val subscriptions = CompositeDisposable()
    /**
     * Invoked on detach and then set to null, so a later detach does not call it again.
     */
    var onClear: (() -> Unit)? = null
    /**
     * Still -1 while the constructor body runs, so the padding there always falls back to the
     * dimension resource.
     */
    private var edgePadding = -1
    /**
     * Matched with equals against each result, so a matching publication appears only in the
     * excluded block, not at its position in the results.
     */
    private val excludedNewspapers = ArrayList<Newspaper>()
    private val verticalCellSpacing: Int = resources.getDimensionPixelOffset(R.dimen.publications_publication_vertical_cell_spacing)
    @JvmField var cellSpacing: Int = resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing)
    @JvmField val presenter = SearchResultsPublicationsCallback(this, context)
    /**
     * Weak, so this view does not keep the search view model alive; once it is collected, the
     * scroll state is simply not saved.
     */
    @JvmField var tabRef: WeakReference<app.home2.SearchViewModel2> = WeakReference(null)
    /**
     * Key under which the grid's saved layout state is put into the view model's selectedFilters.
     */
    @JvmField val tabKey = "publicationsTab"


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val root = LayoutInflater.from(context).inflate(R.layout.search_results_publications_view, this)

        root?.let {
            loadingStatusView = it.findViewById(R.id.search_results_publications_loading_status_view)
            itemsRecycler = findViewById(R.id.search_results_publications_items_view)

            // Drops every decoration already on the list, so the spacing decoration added below is
            // the only one.
            while (itemsRecycler.itemDecorationCount > 0) {
                itemsRecycler.removeItemDecorationAt(0)
            }

            val columnCount = resources.getInteger(R.integer.publications_column_count)
            val layoutManager = GridLayoutManager(context, columnCount)
            layoutManager.orientation = RecyclerView.VERTICAL
            layoutManager.spanSizeLookup = PublicationsSpanSizeLookup(
                this,
                columnCount
            )
            itemsRecycler.layoutManager = layoutManager

            val decoration = SpacingItemDecoration(
                verticalCellSpacing
            )
            // Service selection cells are listed as excluded from this spacing decoration.
            decoration.excludedViewClasses = arrayListOf<Class<*>>(ServiceSelectionFrameLayout::class.java)
            itemsRecycler.addItemDecoration(decoration)

            var padding = edgePadding
            if (padding <= 0) {
                padding = resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)
            }
            // The right edge is reduced by one cellSpacing. For example, 16 px padding with 8 px
            // spacing gives 16 px on the left and 8 px on the right; top and bottom keep their
            // inflated values.
            itemsRecycler.setPadding(padding, itemsRecycler.paddingTop, padding - cellSpacing, itemsRecycler.paddingBottom)
        }
    }

    lateinit var loadingStatusView: LoadingStatusView
    lateinit var itemsRecycler: RecyclerView

    override fun onChanged(value: Any?) {
        // A null value is ignored; a non-null value that is not a load state makes the cast throw.
        val data = value as LoadState<PublicationsSearchResult>? ?: return

        // An adapter of this exact type must already be set, or this cast throws.
        val resultsAdapter = itemsRecycler.adapter as SearchResultsPublicationsAdapter
        // Load states other than these two match no branch and leave the adapter as it was.
        when (data) {
            is LoadState.SuccessState  -> {
                // If newspapers or its data is null, publishedItems stays null and is passed to
                // setItems unchanged.
                var publishedItems = data.data.newspapers?.data?.mapNotNull {
                    if (excludedNewspapers.contains(it)) null else it
                }?.map { HubItemView.Publication(HubItem.Newspaper(it, false)) }?.toMutableList<HubItemView<*>>()

                val excludedItems =
                    excludedNewspapers.map { HubItemView.Publication(HubItem.Newspaper(it, false)) }
                        .toMutableList()

                publishedItems?.let {
                    if (it.isNotEmpty()) {
                        if (it.lastOrNull() !is HubItemView.Sorting) {
                            it.add(0, HubItemView.Sorting())
                        }
                    }
                    // Excluded publications go right after the sorting header
                    if(excludedItems.isNotEmpty()) {
                        it.addAll(1, excludedItems)
                    }
                }
                resultsAdapter.setItems(publishedItems)
                resultsAdapter.setStatus(data.status)
            }
            is LoadState.LoadingState -> {
                // Clearing the items and forcing a full redraw empties the grid while a new search
                // loads.
                resultsAdapter.setItems(null)
                resultsAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Saves the grid's scroll position so the tab can restore it later; this is skipped if the
        // view model is gone or has no filter map.
        tabRef.get()?.selectedFilters?.put(tabKey, itemsRecycler.layoutManager?.onSaveInstanceState())
        subscriptions.dispose()
        onClear?.invoke()
        onClear = null
    }

    fun setBottomOffset(offset: Int) {
        itemsRecycler.setPadding(
            itemsRecycler.paddingLeft,
            itemsRecycler.paddingTop,
            itemsRecycler.paddingRight,
            offset
        )
    }

    companion object {
        const val defaultValue = 0
    }
}
