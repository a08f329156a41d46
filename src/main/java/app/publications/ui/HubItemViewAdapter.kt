/*
 * Base adapter that draws HubItemView entries (publications, featured documents, featured
 * placeholders, featured newspapers and books) as thumbnail cells, plus a loading cell. Each
 * entry's own type value is its view-type code: createView turns that code into a ThumbnailView or
 * the inflated loading layout, and onBindViewHolder chooses a loader from the entry's first item.
 * Subclasses can change how cells and publication layouts are built by overriding createItem,
 * createThumbnailView and createView. The shared subscription and pageSize go into every loader,
 * and showTitle and showDate are read each time a publication layout is built.
 */
package app.publications.ui

import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.ThumbnailBinder
import catalog.Publication
import app.download4.DocumentThumbnailLoader
import app.download4.EmptyThumbnailLoader
import app.library2.BooksRepository
import app.openflow.OpenBookHelper
import settings.UserSettings
import io.reactivex.disposables.CompositeDisposable
import layouts.BaseArticleLayout
import androidx.recyclerview.widget.ListAdapter
import app.publications.ui.CellInflater as ViewHelpers
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView

abstract class HubItemViewAdapter constructor(
    val baseUrl: String,
    val pageSize: Point,
    val matchParentHeight: Boolean,
    val subscription: CompositeDisposable,
    val mode: NewspaperFilter.Mode,
    val openBookHelper: OpenBookHelper?,
    val analytics: BooksRepository?,
) : ListAdapter<HubItemView<*>, HubItemViewAdapter.HubViewHolder>(ITEM_CALLBACK) {

    /**
     * Builds the layout for a publication or featured-newspaper cell. It reads showDate and
     * showTitle at call time, so a change to either applies to cells bound afterwards.
     */
    open fun createItem(newspaper: Publication): BaseArticleLayout =
        BaseArticleLayout(
            newspaper,
            subscription,
            baseUrl,
            pageSize.x,
            pageSize.y,
            showDate,
            false,
            showTitle,
            mode
        )

    /**
     * onBindViewHolder calls this, and it always returns createItem, so an override of createItem
     * affects both publication and featured-newspaper cells.
     */
    fun createThumbnailParams(newspaper: Publication): BaseArticleLayout = createItem(newspaper)

    /**
     * Width always wraps content. Height follows matchParentHeight: true fills the parent's height
     * and false wraps content.
     */
    open fun createThumbnailView(parent: ViewGroup): ThumbnailView =
        ThumbnailView(parent.context, null).apply {
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                when (matchParentHeight) {
                    true -> RecyclerView.LayoutParams.MATCH_PARENT
                    false -> RecyclerView.LayoutParams.WRAP_CONTENT
                }
            )
        }

    /**
     * Has to accept every type code that submitted entries report, because getItemViewType passes
     * item.type straight through. Codes 4, 21, 22, 23 and 26 get a ThumbnailView, 16 gets the
     * loading layout, and any other code throws.
     */
    open fun createView(
        parent: ViewGroup,
        type: Int
    ): View =
        when (type) {
            4, 26, 23, 22, 21 -> {
                createThumbnailView(parent)
            }
            16 -> {
                ViewHelpers.getLayoutInflater(parent)
                    .inflate(R.layout.pr_loading_cell, parent, false)
            }
            else -> {
                throw IllegalArgumentException("PublicationAdapter.createView invalid viewType $type")
            }
        }

    /**
     * Both default to false and are read only by createItem, not by the binding code.
     */
    var showTitle: Boolean = false
    var showDate: Boolean = false

    override fun onBindViewHolder(holder: HubViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is HubItemView.Publication -> with(holder.itemView as ThumbnailView) {
                // Publication entries are bound from their first item cast to HubItem.Newspaper; a
                // first item of any other type throws ClassCastException.
                ThumbnailBinder.bind(this, item.firstItem() as HubItem.Newspaper)
                load(createThumbnailParams((item.firstItem() as HubItem.Newspaper).newspaper))
            }
            is HubItemView.FeaturedContentDocument -> with(holder.itemView as ThumbnailView) {
                setShowTitle(true)
                setShowDate(true)
                setShowDownload(true)

                // Only the first item's document data is used, and the adapter position goes to
                // the loader along with it.
                val data = item.firstItem().document.data

                load(
                    DocumentThumbnailLoader(
                        subscription,
                        UserSettings.current().value?.imageServerUrl ?: "",
                        pageSize.x,
                        pageSize.y,
                        data,
                        position
                    )
                )

            }
            is HubItemView.FeaturedContentPlaceholder -> with(holder.itemView as ThumbnailView) {
                setShowTitle(true)
                setShowDate(true)
                // Placeholders show title and date but hide the download control, and they load
                // through EmptyThumbnailLoader with baseUrl.
                setShowDownload(false)
                load(
                    EmptyThumbnailLoader(
                        subscription,
                        baseUrl,
                        pageSize.x,
                        pageSize.y
                    )
                )
            }
            is HubItemView.FeaturedContentNewspaper -> with(holder.itemView as ThumbnailView) {
                ThumbnailBinder.bind(this, item.firstItem() as HubItem.Newspaper)
                load(createThumbnailParams((item.firstItem() as HubItem.Newspaper).newspaper))
            }
            is HubItemView.Book -> {
                with(holder.itemView as ThumbnailView) {
                    setShowTitle(true)
                    setShowDate(false)
                    setShowAuthor(true)
                    setFakeThumbnailBackground(R.drawable.books_placeholder)
                    setFakeThumbnailName(true)
                    setFakeThumbnailAuthor(true)
                    setThumbnailFitXy(true)
                    // Book cells use BookItem2 with the same display flags that HubItemAdapter
                    // sets on its book cells.
                    load(BookItem2(this@HubItemViewAdapter, item.firstItem().book, subscription, pageSize.x, pageSize.y))
                }
            }
        }
    }

    override fun onViewRecycled(holder: HubViewHolder) {
        super.onViewRecycled(holder)

        with(holder.itemView) {
            if (this is ThumbnailView) {
                recycle()
            }
        }
    }

    /**
     * Final, so every view type equals the entry's own type; createView has to agree with these
     * codes.
     */
    final override fun getItemViewType(position: Int): Int =
        getItem(position).type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HubViewHolder =
        HubViewHolder(createView(parent, viewType))

    /**
     * Plain holder that HubItemAdapter also uses for its cells.
     */
    open class HubViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    companion object {
        val ITEM_CALLBACK: DiffUtil.ItemCallback<HubItemView<*>> =
            object : DiffUtil.ItemCallback<HubItemView<*>>() {
                // Entries count as the same only when fully equal, and their contents are then
                // compared with equalsByIds.
                override fun areItemsTheSame(oldItem: HubItemView<*>, newItem: HubItemView<*>): Boolean =
                    oldItem == newItem
                override fun areContentsTheSame(
                    oldItem: HubItemView<*>,
                    newItem: HubItemView<*>
                ): Boolean =
                    oldItem.equalsByIds(newItem)
            }
    }
}
