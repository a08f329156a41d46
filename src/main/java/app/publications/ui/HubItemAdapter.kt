/*
 * Shows a list of HubItem rows as book thumbnails and loading placeholders in a RecyclerView.
 * setItems hands the list to ListAdapter, which diffs it with DIFF_CALLBACK. getItemViewType maps
 * each row to code 0 for SingleBook or 1 for Loader, onCreateViewHolder builds the matching cell,
 * and onBindViewHolder fills book cells and reports each bind to the Listener. The shared
 * subscription and pageSize go into every BookItem that a cell loads.
 */
package app.publications.ui

import android.graphics.Point
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.library2.BooksRepository
import app.openflow.OpenBookHelper
import io.reactivex.disposables.CompositeDisposable
import app.publications.ui.CellInflater as ViewHelpers
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.catalog.books.model.Book
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView

class HubItemAdapter(
    val pageSize: Point,
    val listener: Listener,
    val subscription: CompositeDisposable,
    val openBookHelper: OpenBookHelper,
    val analytics: BooksRepository,
) : ListAdapter<HubItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Fixed at false, so book cells from this adapter always take wrap-content height; the
     * match-parent branch in onCreateViewHolder is used only when this is true.
     */
    val matchParentHeight = false

    /**
     * The one mapping from row class to view-type code, used by both getItemViewType and
     * onBindViewHolder. Any HubItem other than SingleBook or Loader throws, so a submitted list
     * may hold only these two.
     */
    fun getViewType(item: HubItem): Int = when (item) {
        is HubItem.SingleBook -> 0
        is HubItem.Loader -> 1
        else -> throw IllegalStateException("$item not supported as view type for this adapter.")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getViewType(getItem(position))) {
            0 -> {
                val item = getItem(position) as HubItem.SingleBook
                // Every display flag is set again on each bind before load, so a reused cell gets
                // the same setup whichever row it showed before.
                with(holder.itemView as ThumbnailView) {
                    setShowTitle(true)
                    setShowDate(false)
                    setShowAuthor(true)
                    setFakeThumbnailBackground(R.drawable.books_placeholder)
                    setFakeThumbnailName(true)
                    setFakeThumbnailAuthor(true)
                    setThumbnailFitXy(true)
                    load(BookItem(this@HubItemAdapter, item.book, subscription, pageSize.x, pageSize.y))
                }

                // Called on every book bind with the bound position and the current total row
                // count, loaders included; for example, binding row 7 of a 10-row list calls
                // onItemsChanged(7, 10).
                listener.onItemsChanged(position, itemCount)
            }
            1 -> {
                // do nothing, it is only a loading placeholder
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Book cells are a bare ThumbnailView wrapped in the HubViewHolder type declared in
            // HubItemViewAdapter.
            0 -> HubItemViewAdapter.HubViewHolder(
                    ThumbnailView(parent.context, null).apply {
                        layoutParams =
                                RecyclerView.LayoutParams(
                                        RecyclerView.LayoutParams.WRAP_CONTENT,
                                        when (matchParentHeight) {
                                            true -> RecyclerView.LayoutParams.MATCH_PARENT
                                            false -> RecyclerView.LayoutParams.WRAP_CONTENT
                                        }
                                )
                    }
            )
            1 -> {
                val view =
                        ViewHelpers.getLayoutInflater(parent)
                                .inflate(
                                        R.layout.pr_loading_cell,
                                        parent,
                                        false
                                )
                // Replaces the params produced by inflation with wrap-content width and full
                // parent height.
                view.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                HubItemViewAdapter.HubViewHolder(view)
            }
            else -> throw IllegalStateException("Not supported view type = $viewType.")
        }
    }

    /**
     * Only ThumbnailView cells are recycled; loading cells are left as they are.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        with(holder.itemView) {
            if (this is ThumbnailView) {
                recycle()
            }
        }
    }

    override fun getItemViewType(position: Int): Int = getViewType(getItem(position))

    /** The rows to show (null shows none); the search's books grid sets them. */
    fun setItems(items: List<HubItem>?) = submitList(items)

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<HubItem>() {
            // Rows of different classes never match. Two books match when their book values are
            // equal, and any two rows of the same other class, such as two Loaders, count as the
            // same row.
            override fun areItemsTheSame(oldItem: HubItem, newItem: HubItem): Boolean =
                when {
                    oldItem::class != newItem::class -> false
                    oldItem is HubItem.SingleBook && newItem is HubItem.SingleBook ->
                        oldItem.book == newItem.book
                    else -> true
                }
            // For matched books only book.state decides whether the cell rebinds, and non-book
            // rows always count as unchanged.
            override fun areContentsTheSame(oldItem: HubItem, newItem: HubItem): Boolean =
                when {
                    oldItem is HubItem.SingleBook && newItem is HubItem.SingleBook ->
                        oldItem.book.state == newItem.book.state
                    else -> true
                }
        }
    }

    /**
     * Callbacks to the adapter's host; onItemsChanged and onAllClick have empty defaults, so an
     * implementer has to supply only onBookClick.
     */
    interface Listener {
        fun onItemsChanged(currentPosition: Int, loadingItemsCount: Int) {}
        fun onBookClick(book: Book)

        /** The row's "all" link (the hub's book rows; search results use none). */
        fun onAllClick(mapOrder: Int, departmentOrder: Int) {}
    }
}
