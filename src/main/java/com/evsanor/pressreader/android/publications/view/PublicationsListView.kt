package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.publications.ui.CatalogPageView
import app.publications.ui.HubCallbacks
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView
import io.reactivex.disposables.CompositeDisposable

/**
 * A list of publications (a filter's titles or a publication search): one cover cell per row of
 * the grid ([CatalogPageView]; a cover's tap is its own). Scrolling near the end asks [listener]
 * for the next page.
 */
open class PublicationsListView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface Listener : HubCallbacks.HubListener

    val itemsRecycler: RecyclerView = RecyclerView(context)
    private val subscription = CompositeDisposable()
    private var listener: Listener? = null
    private var haveIssues = false
    var title: String? = null
        private set
    var type: Any? = null
        private set

    /** The current service's thumbnail host, that the cells' covers load from (as the hub's cells do). */
    private var thumbnailHost = ""
    private var hostRequest: io.reactivex.disposables.Disposable? = null

    init {
        addView(itemsRecycler, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        itemsRecycler.clipToPadding = false
        itemsRecycler.layoutManager = GridLayoutManager(context, resources.getInteger(R.integer.publications_column_count))
        itemsRecycler.addOnScrollListener(app.publications.search.PublicationsListScrollListener(this))
        requestThumbnailHost()
    }

    private fun requestThumbnailHost() {
        // Once the host is known, the cells shown so far are made again with it.
        val request = app.content.ContentUrls.getThumbnailUrl(services.ServiceLocator.getCurrentService())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe { host -> thumbnailHost = host; (itemsRecycler.adapter as? CatalogPageView)?.let { itemsRecycler.adapter = null; showItems(it.currentList, title, type) } }
        hostRequest = request
        subscription.add(request)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (thumbnailHost.isEmpty() && hostRequest?.isDisposed != false) {
            requestThumbnailHost()
        }
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /** With issues, the cells show the issue date under the title. */
    fun setHaveIssues(haveIssues: Boolean) {
        this.haveIssues = haveIssues
    }

    fun setTopOffset(offset: Int) {
        itemsRecycler.setPadding(itemsRecycler.paddingLeft, offset, itemsRecycler.paddingRight, itemsRecycler.paddingBottom)
    }

    /** Shows [items] (the rows loaded so far) under [title]; [type] is the filter's type (e.g. books). */
    fun showItems(items: List<HubItemView<*>>, title: String?, type: Any?) {
        this.title = title
        this.type = type
        var adapter = itemsRecycler.adapter as? CatalogPageView
        if (adapter == null) {
            val height = ThumbnailView.getThumbnailHeight(context, !haveIssues)
            adapter = CatalogPageView(thumbnailHost, Point(height * 2 / 3, height), false, subscription, NewspaperFilter.Mode.All)
            adapter.showTitle = true
            adapter.showDate = haveIssues
            itemsRecycler.adapter = adapter
        }
        adapter.submitList(items)
    }

    override fun onDetachedFromWindow() {
        subscription.clear()
        super.onDetachedFromWindow()
    }

    companion object {
        /** Asks for the next page once the last row is within a screen of the bottom. */
        @JvmStatic
        fun handleScroll(view: PublicationsListView, recyclerView: RecyclerView) {
            val manager = recyclerView.layoutManager as? GridLayoutManager ?: return
            val count = recyclerView.adapter?.itemCount ?: 0
            if (count > 0 && manager.findLastVisibleItemPosition() >= count - manager.spanCount * 2) {
                view.listener?.onLoadMore(null)
            }
        }
    }
}
