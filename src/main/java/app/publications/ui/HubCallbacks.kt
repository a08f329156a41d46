/*
 * Feeds the publications hub's RecyclerView with one row per HubItemView. The list goes to
 * ListAdapter through update, and ROW_CALLBACK diffs it against the rows already shown. Each row's
 * type code picks the view built in onCreateViewHolder, and onBindViewHolder fills that view by
 * the row's class. Publication rows, grids and featured rows become nested RecyclerViews with
 * their own CatalogPageView. Row views get callback objects that hold this adapter rather than a
 * listener, and viewModel and baseUrl decide where covers load from.
 */
package app.publications.ui

import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.di2.AppContainer
import app.filters.FilterItem
import catalog.Category
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.books.model.Book
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.view.BannersView
import com.evsanor.pressreader.android.publications.view.BooksRowView
import com.evsanor.pressreader.android.publications.view.CategoriesView
import com.evsanor.pressreader.android.publications.view.FeaturedPublicationsHeaderView
import com.evsanor.pressreader.android.publications.view.FilterButtonsView
import com.evsanor.pressreader.android.publications.view.PublicationsHeaderView
import io.reactivex.disposables.CompositeDisposable
import android.content.Context
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView

/**
 * The publications hub's list: one row per HubItemView (headers, publication rows and grids, filter
 * buttons, categories, books, banners). Taps in any row reach [listener] as it is at tap time.
 */
class HubCallbacks(
    val baseUrl: String,
    val pageSize: Point,
    val subscription: CompositeDisposable,
    val columnCount: Int
) : ListAdapter<HubItemView<*>, HubCallbacks.HubViewHolder>(ROW_CALLBACK) {

    /** The publications hub's list: thumbnails of the regular height, rows of one column. */
    constructor() : this(
        "",
        ThumbnailView.getThumbnailHeight(AppContainer.getInstance().appContext, false).let { Point(it * 2 / 3, it) },
        CompositeDisposable(),
        1
    )

    /**
     * JvmField so that Java screens can set the field directly; it may be null.
     */
    @JvmField
    var listener: HubListener? = null

    /** The hub's view model: its lastQuery is the thumbnail host that the cells' covers load from. */
    var viewModel: app.home2.PublicationsHubViewModel? = null

    /** The rows last handed to [update] (the hub screen clears them when a state has none). */
    val sections: MutableList<HubItemView<*>> = mutableListOf()

    /** Shows the hub's rows. */
    fun update(items: List<HubItemView<*>>, context: Context) {
        // sections is kept apart from the adapter's own list, so callers can read the rows without
        // going through getItem.
        sections.clear()
        sections.addAll(items)
        // toList hands the differ a copy of its own, so later changes to the caller's list cannot
        // alter the rows being diffed.
        submitList(items.toList())
    }

    /**
     * Implemented by the hub screen to receive taps and paging; the continuation token passed to
     * onLoadMore may be null.
     */
    interface HubListener {
        fun onItemSelected(item: HubItem)
        fun onBannerClick(id: String, link: String)
        fun onLoadMore(continuationToken: String?)
        fun onCategorySelected(category: Category, filter: NewspaperFilter)
        fun onFilterSelected(filter: FilterItem, view: View)
        fun onBookClick(book: Book)
    }

    class HubViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * The row's own type code picks the view that onCreateViewHolder builds for it.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HubViewHolder {
        val context = parent.context
        // onBindViewHolder casts the view by the row's class, so each row class must report the
        // type whose view it casts to. Types 0 and 3 share the header view. Any type not listed
        // gets an empty FrameLayout, which no branch of the bind casts to.
        val view: View = when (viewType) {
            0, 3 -> PublicationsHeaderView(context, null)
            9 -> FeaturedPublicationsHeaderView(context, null)
            5 -> FilterButtonsView(context, null)
            6 -> CategoriesView(context, null)
            7 -> BooksRowView(context, null)
            11 -> BannersView(context, null)
            // bindRow casts itemView to RecyclerView, so the rows it binds must report one of
            // these four types. Nested scrolling is off so that the outer list does the vertical
            // scrolling.
            1, 2, 8, 10 -> RecyclerView(context).apply { isNestedScrollingEnabled = false }
            else -> FrameLayout(context)
        }
        // Every row spans the list's width and is as tall as its content.
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return HubViewHolder(view)
    }

    override fun onBindViewHolder(holder: HubViewHolder, position: Int) {
        when (val row = getItem(position)) {
            is HubItemView.PublicationsHeader -> with(holder.itemView as PublicationsHeaderView) {
                setHeader(row.title ?: "", row.seeAll, row.isNew, row.standout)
                // The callback gets the adapter and this row, so a tap can name the header that
                // was tapped.
                listener = PublicationsHeaderCallback(this@HubCallbacks, row)
            }
            is HubItemView.TextHeader -> with(holder.itemView as PublicationsHeaderView) {
                setHeader(row.firstItem().text, false, false, false)
                // Clearing the listener drops a callback the recycled view may still carry from a
                // PublicationsHeader row bound to it before.
                listener = null
            }
            is HubItemView.FeaturedPublicationsHeader -> with(holder.itemView as FeaturedPublicationsHeaderView) {
                setHeader(row.title ?: "", row.subtitle ?: "")
                listener = FeaturedPublicationsHeaderCallback(this@HubCallbacks, row)
            }
            is HubItemView.Filters -> with(holder.itemView as FilterButtonsView) {
                setFilters(row.items.map { it.item })
                listener = FilterButtonsCallback(this@HubCallbacks)
            }
            is HubItemView.Categories -> with(holder.itemView as CategoriesView) {
                setCategories(row.items)
                listener = CategoriesCallback(this@HubCallbacks)
            }
            is HubItemView.Books -> with(holder.itemView as BooksRowView) {
                setBooks(row.items)
                listener = BooksRowCallback(row, this@HubCallbacks)
                onBookClick = BookClickFunction(this@HubCallbacks)
            }
            is HubItemView.BannerSection -> with(holder.itemView as BannersView) {
                setBanners(row.items)
                listener = BannersCallback(this@HubCallbacks)
            }
            is HubItemView.PublicationsSection -> bindRow(holder, row.items.map { HubItemView.Publication(it) }, row.filter.mode, false)
            is HubItemView.PublicationsGrid -> bindRow(holder, row.items.map { HubItemView.Publication(it) }, row.filter.mode, true)
            is HubItemView.FeaturedPublications -> bindRow(holder, row.items.map { HubItemView.Publication(it) }, row.filter.mode, false)
            is HubItemView.FeaturedContentRow -> bindRow(holder, row.items.map { contentCell(it) }, row.filter.mode, false)
            else -> Unit
        }
    }

    /** A row (or a grid) of publication cells; a tap on a cell selects its hub item. */
    private fun bindRow(holder: HubViewHolder, cells: List<HubItemView<*>>, mode: NewspaperFilter.Mode, grid: Boolean) {
        // Each bind builds a new layout manager and a new CatalogPageView, so a recycled row keeps
        // nothing from the row it showed before.
        val recyclerView = holder.itemView as RecyclerView
        // Grids have columnCount columns (one with the no-argument constructor); the other rows
        // scroll horizontally.
        recyclerView.layoutManager = if (grid) GridLayoutManager(recyclerView.context, columnCount)
        else LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        // Covers come from the view model's lastQuery when a view model is set and that value is
        // non-null, else from baseUrl.
        val adapter = CatalogPageView(viewModel?.lastQuery ?: baseUrl, pageSize, false, subscription, mode, null, 96)
        adapter.showTitle = true
        adapter.showDate = true
        recyclerView.adapter = adapter
        adapter.submitList(cells)
    }

    /**
     * A document always becomes a document cell, and content.data!! throws when its data is null.
     * A publication becomes a newspaper cell only when the newspaper provider finds it by its cid.
     * When it is not found, and for any other kind of content, the item becomes a placeholder
     * cell.
     */
    private fun contentCell(item: HubItem.FeaturedContent): HubItemView<*> = when (val content = item.content) {
        is com.evsanor.pressreader.android.publications.model.FeaturedContent.FeaturedContentDocument ->
            HubItemView.FeaturedContentDocument(
                HubItem.FeaturedDocumentItem(com.evsanor.pressreader.android.publications.model.FeaturedDocument(content.data!!))
            )
        is com.evsanor.pressreader.android.publications.model.FeaturedContent.FeaturedContentPublication ->
            AppContainer.getInstance().getNewspaperProvider().findPublication(null, content.data?.cid)
                ?.let { HubItemView.FeaturedContentNewspaper(HubItem.Newspaper(it, true)) }
                ?: HubItemView.FeaturedContentPlaceholder(item)
        else -> HubItemView.FeaturedContentPlaceholder(item)
    }

    companion object {
        /**
         * DiffUtil matches rows by equalsByIds and then uses == to decide whether to rebind. A row
         * that keeps its ids but changes its fields is therefore rebound in place rather than
         * removed and inserted again.
         */
        val ROW_CALLBACK = object : DiffUtil.ItemCallback<HubItemView<*>>() {
            override fun areItemsTheSame(oldItem: HubItemView<*>, newItem: HubItemView<*>): Boolean =
                oldItem.equalsByIds(newItem)

            override fun areContentsTheSame(oldItem: HubItemView<*>, newItem: HubItemView<*>): Boolean =
                oldItem == newItem
        }
    }
}
