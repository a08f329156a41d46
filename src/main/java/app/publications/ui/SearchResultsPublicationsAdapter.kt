/*
 * Shows publication search results as a grid: an optional sorting header, publication thumbnails,
 * and one trailing loading cell while more results may come. The search screen feeds it through
 * setItems and setStatus, and binding drives both the sort spinner and paging. Binding a position
 * within half a page of the end requests the next page from the catalog repository. Those results
 * are merged with the earlier ones and handed back to the search's handlers. Only one such request
 * runs at a time, tracked by pageFetch.
 */
package app.publications.ui

import android.graphics.Point
import android.view.ViewGroup
import android.widget.Spinner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.catalog.FeaturedMergeMapper
import app.catalog.SearchResultHandler
import app.core.Resource
import app.home2.SearchViewModel2
import app.library2.SwitchingConsumer
import app.publications.ui.CellInflater as ViewHelpers
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import kotlin.jvm.internal.Ref
import java.lang.ref.WeakReference

class SearchResultsPublicationsAdapter(
    private val screenSize: Point,
    private val subscription: CompositeDisposable,
    val viewModel: SearchViewModel2
) : ListAdapter<HubItemView<*>, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Held false, so thumbnails are created with wrap-content height.
     */
    private val matchParentHeight = false
    /**
     * Starts true, so the loading cell follows the first submitted results until setStatus(false).
     */
    private var hasMore = true
    /**
     * Read once at construction; half of it sets how close to the end a bind must be to load the
     * next page.
     */
    private val pageSize = viewModel.articlePageSize

    /** The next-page request started by this adapter; disposed once it has finished. */
    private var pageFetch: Disposable? = null

    /**
     * Inserts or removes the loading cell at index super.getItemCount(), right after the last
     * result; with 30 results that is position 30. A call that repeats the current value does
     * nothing.
     */
    fun setLoading(loading: Boolean) {
        if (hasMore != loading) {
            hasMore = loading
            // An empty list shows no loading cell, so there is no change to notify.
            if (super.getItemCount() == 0) return
            if (hasMore) {
                notifyItemInserted(super.getItemCount())
            } else {
                notifyItemRemoved(super.getItemCount())
            }
        }
    }

    /** The rows to show (null shows none); the search's publications grid sets them. */
    fun setItems(items: List<HubItemView<*>>?) = submitList(items)

    /** Whether more publications may be loaded (the loading cell shows meanwhile; = setLoading). */
    fun setStatus(more: Boolean) = setLoading(more)

    /**
     * The loading cell counts only when there are results: 30 results with hasMore give 31, and no
     * results give 0.
     */
    override fun getItemCount(): Int {
        val itemCount = super.getItemCount()
        return if (itemCount > 0) {
            itemCount + if (hasMore) 1 else 0
        } else {
            0
        }
    }

    /**
     * Rows report their own type, which onCreateViewHolder maps to 4 or 25; any other type makes
     * creation throw.
     */
    override fun getItemViewType(position: Int): Int {
        val item = if (position < super.getItemCount()) {
            getItem(position)
        } else {
            null
        }
        // positions past the list show the loading cell
        return item?.type ?: 16
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SortingViewHolder
        val feedItem = if (position < super.getItemCount()) {
            getItem(position)
        } else {
            null
        }

        when (feedItem) {
            is HubItemView.Sorting -> holder.itemView.run {
                val currentOption = viewModel.searchRepository.publicationsSearch.sorting
                val viewModelRef = WeakReference(viewModel)
                val selectionState = Ref.IntRef()
                val sortOptions = holder.sortOptions
                // Picks the first option whose sorting is the same instance as the current one:
                // with options A, B, C and B current, the index is 1. With no match it ends at -1
                // and falls back to 0, and an empty option list leaves the default 0.
                for ((index, sortOption) in sortOptions.withIndex()) {
                    if (sortOption.getSorting() === currentOption) {
                        selectionState.element = index
                        break
                    } else {
                        selectionState.element = -1
                    }
                }
                if (selectionState.element < 0) {
                    selectionState.element = 0
                }
                // selectionState is shared by the spinner adapter and the selection listener, and
                // the view model is held weakly so the listener does not keep it alive.
                @Suppress("NAME_SHADOWING")
                val listener = SortOptionAdapter(
                    selectionState,
                    holder.itemView.context,
                    holder.sortOptions
                ).also {
                    it.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                }
                (findViewById<Spinner>(R.id.publications_sorting_spinner)).run {
                    adapter = listener
                    // Passing false sets the position without animating.
                    setSelection(selectionState.element, false)
                    onItemSelectedListener =
                        SortSelectedListener(listener, selectionState, viewModelRef)
                }
            }
            is HubItemView.Publication -> {
                val thumbnailView = holder.itemView as ThumbnailView
                val newspaper = feedItem.firstItem().newspaper
                val query = viewModel.pendingBookQuery
                val screenWidth = screenSize.x
                val screenHeight = screenSize.y

                thumbnailView.bind(ArticlePageCell(newspaper, subscription, query, screenWidth, screenHeight))
            }
        }

        // itemCount includes the loading cell, so with pageSize 20 and 40 results plus the cell
        // (41), binding any position above 31 qualifies, but only while hasMore is set.
        if (position > itemCount - pageSize / 2 && hasMore) {
            viewModel.searchRepository.publicationsSearch.apply {
                val prevResource = resultLiveData.value
                if (prevResource !is Resource.EmptyState) {
                    val previousValue = resultLiveData.value
                    val prevResults = previousValue?.data?.newspapers?.data
                    // A page is requested only when the result can load more, there are earlier
                    // results to extend, and no earlier request is still running (pageFetch is
                    // null or disposed).
                    if (resultLiveData.value?.canLoadMore == true && prevResults != null && prevResults.isNotEmpty() &&
                        pageFetch?.isDisposed != false) {
                        // The current result is republished with withRetryable(true) before the
                        // request starts.
                        val newValue = resultLiveData.value?.withRetryable(true)
                        newValue?.let {
                            resultLiveData.value = newValue
                        }

                        // Requests the page starting at the count of results already held, for the
                        // filter's first service, the query (empty when absent) and the current
                        // sorting. FeaturedMergeMapper merges it with the earlier results,
                        // SearchResultHandler receives them on the main thread, and
                        // SwitchingConsumer takes errors.
                        catalogRepository
                            .fetchPublications(
                                filter.services[0],
                                filter.query.orEmpty(),
                                prevResults.size,
                                sorting
                            )
                            .map(FeaturedMergeMapper(prevResults, this))

                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(
                                ConsumerSingleObserver(
                                    SearchResultHandler(this, newValue, prevResults),
                                    SwitchingConsumer(this, newValue, 2)
                                )
                            ).let {
                                // The same disposable is kept on the search and in pageFetch. The
                                // observer disposes itself after success or error, which lets the
                                // next page be requested.
                                featuredDisposable = it
                                pageFetch = it
                            }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // publication thumbnail
            4 -> {
                val thumbnailView = ThumbnailView(parent.context, null)
                thumbnailView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    if (matchParentHeight) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT)
                SortingViewHolder(thumbnailView)
            }
            // loading cell
            16 -> {
                val view = ViewHelpers.getLayoutInflater(parent)
                    .inflate(R.layout.pr_loading_cell, parent, false)
                SortingViewHolder(view)
            }
            // sorting header
            25 -> {
                val view = ViewHelpers.getLayoutInflater(parent)
                    .inflate(R.layout.sorting_item, parent, false)
                return SortingViewHolder(view)
            }
            else -> throw IllegalArgumentException("SearchResultsPublicationsAdapter.createView invalid viewType $viewType")
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        holder as SortingViewHolder
        super.onViewRecycled(holder)
        // Every holder except the sorting header is checked, and only thumbnail views among them
        // are recycled; the loading cell is left alone.
        if (holder.getItemViewType() != 25) {
            if (holder.itemView is ThumbnailView) {
                (holder.itemView as ThumbnailView).recycle()
            }
        }
    }

    companion object {
        /**
         * Rows match by equalsByIds and are rebound only when full equality fails.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<HubItemView<*>>() {
            override fun areContentsTheSame(oldItem: HubItemView<*>, newItem: HubItemView<*>): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: HubItemView<*>, newItem: HubItemView<*>): Boolean {
                return oldItem.equalsByIds(newItem)
            }
        }
    }
}
