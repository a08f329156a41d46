/*
 * Shows downloaded issues as a padded horizontal row of thumbnails, fed from a MyLibraryViewModel.
 * The constructor calls the overridable initLayout, which inflates and sets up the list and may
 * fix the list's height from a value saved in the server config preferences. loadPublications
 * installs a DownloadedPublicationsAdapter and subscribes to the model's issue load, which hands
 * results to a DownloadedListConsumer on the main thread. The adapter shows four placeholders
 * until items is set, then looks up each issue's newspaper and binds it. The load and all lookups
 * share one CompositeDisposable, which is cleared on detach.
 */
package com.evsanor.pressreader.android.oem.publications.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.v2.thumbnail.view.MyLibraryThumbnailView
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView
import decor.ItemSpacingDecoration
import device.DeviceUtils
import app.di2.AppContainer
import app.download.Issue
import app.library.MyLibraryViewModel
import app.ui.publications.DownloadedListConsumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class DownloadedView : FrameLayout {

    /**
     * The same instance is passed to the adapter, so the issue load and every cell lookup live in
     * it, and clearing it on detach disposes them all.
     */
    val subscription = CompositeDisposable()

    /**
     * The base initLayout sets this to the thumbnail height plus the top padding and adds it to
     * any saved grid height.
     */
    @JvmField var thumbnailOffset: Int = 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initLayout(context)
    }

    open fun initLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.my_library_view, this)

        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL

        val isTablet = DeviceUtils.isTablet()

        // At density 2.0 a tablet gets 40 px between items and 16 px top padding; a phone gets 32
        // px between items and no top padding.
        val space = ((if(isTablet) 20 else 16) * DeviceUtils.density).toInt()
        val topPadding = ((if (isTablet) 8 else 0) * DeviceUtils.density).toInt()
        val horizontalPadding = resources.getDimension(R.dimen.main_side_padding).toInt()
        val downloadsList = findViewById<RecyclerView>(R.id.downloads_recycler_view)
        downloadsList.layoutManager = linearLayoutManager
        downloadsList.setPadding(horizontalPadding, topPadding, horizontalPadding, 0)
        downloadsList.clipToPadding = false

        downloadsList.addItemDecoration(ItemSpacingDecoration(space))
        thumbnailOffset = ThumbnailView.getThumbnailHeight(this.context, false) + topPadding

        val appContainer = AppContainer.getInstance()
        val heightGrid = appContainer.serverConfig.preferences.getInt("publications_last_calculated_height", 0)
        // A value of 0 is the default when nothing was saved; the list then keeps the height from
        // the inflated layout.
        if (heightGrid != 0) {
            // For example, a saved height of 600 with an offset of 316 fixes the list at 916 px
            // and makes it match the parent's width.
            downloadsList.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightGrid + thumbnailOffset)
        }
    }

    open fun loadPublications(model: MyLibraryViewModel) {
        val screenSize = DeviceUtils.getScreenSize(context)

        val orientation = TypedValue()
        // With resolveRefs set to true, the value is then read as a float coefficient of the
        // screen width.
        resources.getValue(R.integer.bookmark_thumbnail_width_coefficient, orientation, true)

        // For example, a coefficient of 0.3 on a screen 1080 px wide gives w = 324.
        val w = (orientation.float * screenSize.x).toInt()

        val downloadsList = findViewById<RecyclerView>(R.id.downloads_recycler_view)
        val adapter = DownloadedPublicationsAdapter(model, subscription)
        adapter.setHasStableIds(true)
        downloadsList.adapter = adapter

        subscription.add(
            model.loadIssues(w, screenSize.x, screenSize.y)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    DownloadedListConsumer(
                        this,
                        downloadsList,
                        adapter,
                        model
                    )
                )
        )
    }

    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear disposes the load and the lookups but keeps the container usable, so
        // loadPublications can add to it again later.
        subscription.clear()
    }

    class DownloadedPublicationsAdapter(private val model: MyLibraryViewModel?, @JvmField val subscription: CompositeDisposable) : RecyclerView.Adapter<DownloadedPublicationsAdapter.ThumbnailViewHolder>() {
        var items: List<Issue>? = null

        class ThumbnailViewHolder(@JvmField val thumbnailView: ThumbnailView) : RecyclerView.ViewHolder(thumbnailView) {

            val thumbnail: View? = thumbnailView.findViewById(R.id.thumbnail)

            var lookup: Disposable? = null

            fun setThumbnailSize(thumbnailSize: Point?) {
                // Null or zero sizes return early, so a cell keeps its current thumbnail size when
                // the model gives none.
                if (thumbnailSize == null || thumbnailSize.x == 0 || thumbnailSize.y == 0)
                    return

                val layoutParams = thumbnail?.layoutParams ?: return

                // requestLayout runs only when the width or height really changes, so rebinding a
                // cell to the same size costs no extra layout.
                if (layoutParams.width != thumbnailSize.x || layoutParams.height != thumbnailSize.y) {
                    layoutParams.width = thumbnailSize.x
                    layoutParams.height = thumbnailSize.y
                    itemView.requestLayout()
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbnailViewHolder = ThumbnailViewHolder(MyLibraryThumbnailView(parent.context, null)).apply {
            // The point is built as (baseHeight, scaledHeight), so baseHeight becomes the
            // thumbnail's width and scaledHeight its height.
            setThumbnailSize(model?.let { Point(it.baseHeight, it.scaledHeight) })
        }

        // Four placeholder cells are shown until the items are loaded
        override fun getItemCount(): Int = items?.size ?: 4

        override fun onViewRecycled(holder: ThumbnailViewHolder) {
            super.onViewRecycled(holder)
            // remove also disposes the lookup, so a result that arrives late cannot bind a
            // newspaper into a recycled view.
            holder.lookup?.let { subscription.remove(it) }
            holder.lookup = null
            holder.thumbnailView.recycle()
        }

        override fun onBindViewHolder(holder: ThumbnailViewHolder, position: Int) {
            // A rebound holder's earlier lookup is disposed first, so its result cannot overwrite
            // the item bound now.
            holder.lookup?.let { subscription.remove(it) }
            holder.lookup = null
            holder.setThumbnailSize(model?.let { Point(it.baseHeight, it.scaledHeight) })

            val viewModel = model
            val newspaperItems = items
            if (viewModel != null && newspaperItems != null) {
                // bindItem returns a function, which is applied at once to the model and items
                // checked as non-null above.
                bindItem(holder, position)(viewModel, newspaperItems)
            } else {
                holder.thumbnailView.showPlaceholder()
            }
        }

        /**
         * While items is null, every placeholder gets id 0; loaded items use their issue key's
         * hash, so two keys with the same hash share an id.
         */
        override fun getItemId(position: Int): Long = (items?.get(position)?.issueKey?.hashCode() ?: 0).toLong()

        private fun bindItem(holder: ThumbnailViewHolder, position: Int) = { viewModel: MyLibraryViewModel, newspaperItems: List<Issue> ->
            if (position >= 0 && position < newspaperItems.size) {
                val item = newspaperItems[position]

                val lookup = viewModel.findNewspaper(item.issueKey)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { holder.thumbnailView.bindModel(it) }
                holder.lookup = lookup
                // The lookup is kept on the holder and in the shared container, so recycle, rebind
                // or detach can dispose it.
                subscription.add(lookup)
            }
        }
    }

    companion object {
        const val NO_VALUE = 0
    }
}
