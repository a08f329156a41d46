package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.graphics.Point
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.publications.ui.CatalogPageView
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView
import io.reactivex.disposables.CompositeDisposable

/**
 * One horizontal row of publication covers (a hub section, the featured titles, the publications
 * carousel of the search results). Subclasses choose the adapter and the cell size.
 */
open class PublicationsSectionView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val subscription = CompositeDisposable()
    var haveIssues = false
    val itemsRecycler: RecyclerView

    open val layoutId: Int
        get() = R.layout.publications_viewpager2_nested_carousel_view

    init {
        LayoutInflater.from(context).inflate(layoutId, this, true)
        itemsRecycler = findViewById(R.id.publications_carousel)
        itemsRecycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    /** The scroll position of the row, kept by the owner to restore it when the row comes back. */
    val recyclerState: Parcelable?
        get() = itemsRecycler.layoutManager?.onSaveInstanceState()

    open fun getCellWidth(): Int = itemWidth

    open fun getCellHeight(): Int = itemHeight

    open fun getCellSpacing(): Int = itemSpacing

    open val itemWidth: Int
        get() = context.resources.getDimensionPixelOffset(R.dimen.thumbnail_cover_height) * 2 / 3

    open val itemHeight: Int
        get() = ThumbnailView.getThumbnailHeight(context, !haveIssues)

    open val itemSpacing: Int
        get() = context.resources.getDimensionPixelOffset(R.dimen.publications_section_spacing)

    open fun createCellSize(width: Int, height: Int): Point = Point(width, height)

    open fun createAdapter(baseUrl: String, pageSize: Point, mode: NewspaperFilter.Mode): CatalogPageView =
        CatalogPageView(baseUrl, pageSize, true, subscription, mode, null, 96)

    open fun createSectionSource(baseUrl: String, pageSize: Point, mode: NewspaperFilter.Mode): CatalogPageView =
        createAdapter(baseUrl, pageSize, mode)

    /** Shows [items] with a new adapter for [baseUrl], restoring the row's scroll [state] if given. */
    fun setItems(items: List<HubItemView<*>>, baseUrl: String, state: Parcelable?) {
        val adapter = createSectionSource(baseUrl, createCellSize(getCellWidth(), getCellHeight()), NewspaperFilter.Mode.All)
        itemsRecycler.adapter = adapter
        adapter.submitList(items)
        if (state != null) {
            itemsRecycler.layoutManager?.onRestoreInstanceState(state)
        }
    }

    override fun onDetachedFromWindow() {
        subscription.clear()
        super.onDetachedFromWindow()
    }

    companion object {
        /** Cells scrolled into view load their covers; nothing else follows the scroll. */
        @JvmStatic
        fun handleScroll(view: PublicationsSectionView, recyclerView: RecyclerView) {
            recyclerView.invalidateItemDecorations()
        }
    }
}
