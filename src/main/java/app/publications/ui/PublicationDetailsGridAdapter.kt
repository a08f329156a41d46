/*
 * Shows a publication's details as a grid of list items: publication thumbnails, a
 * service-selection header and an auto-download header, followed by one loading cell while
 * hasFooter is set. That cell sits after the last list entry, so every position lookup checks
 * against super.getItemCount() before calling getItem. Binding a position near the end puts the
 * current service and issue id into the view model's store. Recycling first asks the holder to
 * detach its observers and otherwise recycles the thumbnail.
 */
package app.publications.ui

import android.graphics.Point
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ThumbnailBinder
import app.di2.AppContainer
import app.home2.PublicationViewModel
import layouts.HubPublicationLayout
import app.publications.ui.CellInflater as ViewHelpers
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView
import io.reactivex.disposables.CompositeDisposable

class PublicationDetailsGridAdapter(
    private val screenSize: Point,
    private val subscription: CompositeDisposable,
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: PublicationViewModel,
    private val isTablet: Boolean
) : ListAdapter<HubItemView<*>, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Held false, so thumbnail cells are always created with wrap-content height.
     */
    private val matchParentHeight = false
    /**
     * Passed into each publication layout as the expanded flag; nothing in this class changes it
     * from false.
     */
    private var isExpanded = false
    /**
     * Starts true, so the loading cell appears as soon as the first items are submitted and stays
     * until setLoading(false).
     */
    private var hasFooter = true

    /**
     * Toggles the trailing loading cell and reports the change at index super.getItemCount(), the
     * slot right after the last list item; with 10 items the cell is inserted or removed at
     * position 10. A call that repeats the current value does nothing.
     */
    fun setLoading(loading: Boolean) {
        if (hasFooter != loading) {
            hasFooter = loading
            // An empty list shows no footer, so there is no change to notify.
            if (super.getItemCount() == 0) return
            if (hasFooter) {
                notifyItemInserted(super.getItemCount())
            } else {
                notifyItemRemoved(super.getItemCount())
            }
        }
    }

    /**
     * Adds one for the loading cell only when the list has items: 12 items with the footer on
     * gives 13, while an empty list gives 0 either way.
     */
    override fun getItemCount(): Int {
        val itemCount = super.getItemCount()
        return if (itemCount > 0) {
            itemCount + if (hasFooter) 1 else 0
        } else {
            0
        }
    }

    /**
     * List items report their own type, which onCreateViewHolder maps to 4, 15 or 14; any other
     * value makes creation throw.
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

    /**
     * Every holder this adapter creates is a SubscriptionViewHolder, so the cast holds; the
     * loading cell has no item and falls through the when without binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SubscriptionViewHolder
        val feedItem = if (position < super.getItemCount()) {
            getItem(position)
        } else {
            null
        }

        when (feedItem) {
            is HubItemView.Publication -> {
                val thumbnailView = holder.itemView as ThumbnailView
                val newspaperItem = feedItem.firstItem()
                ThumbnailBinder.bindItem(thumbnailView, newspaperItem)
                val newspaper = newspaperItem.newspaper
                thumbnailView.bind(HubPublicationLayout(isTablet, viewModel, newspaper, subscription,
                    viewModel.thumbnailUrl, screenSize.x, screenSize.y, isExpanded,
                    AppContainer.getInstance().appConfiguration.thumbnails.displayOption, false))
            }
            is HubItemView.ServiceSelectionHeader -> holder.bindServices(viewModel, lifecycleOwner)
            is HubItemView.AutoDownloadHeader -> holder.bindViewModel(viewModel, lifecycleOwner)
        }

        // itemCount includes the loading cell, so with 20 positions, binding any of 16 to 19
        // qualifies. The pair is stored only when both a service and a current issue id are
        // present, and it is stored again on each such bind.
        if (position > itemCount - 5) {
            viewModel.findServiceOrDefault()?.let { service ->
                viewModel.currentIssueId?.let { issueId ->
                    viewModel.store.put(Pair(service, issueId))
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
                // Thumbnails in this grid show the date in place of the title.
                SubscriptionViewHolder(thumbnailView).also {
                    (it.itemView as ThumbnailView).setReplaceTitleWithDate(true)
                }
            }
            // loading cell
            16 -> {
                val view = ViewHelpers.getLayoutInflater(parent)
                    .inflate(R.layout.pr_loading_cell, parent, false)
                SubscriptionViewHolder(view)
            }
            // service selection header
            15 -> {
                val view = ViewHelpers.getLayoutInflater(parent)
                    .inflate(R.layout.publication_details_service_selection, parent, false)
                SubscriptionViewHolder(view)
            }
            // auto-download header
            14 -> {
                val view = ViewHelpers.getLayoutInflater(parent)
                    .inflate(R.layout.publication_details_autodownload, parent, false)
                SubscriptionViewHolder(view)
            }
            else -> throw IllegalArgumentException("PublicationDetailsGridAdapter.createView invalid viewType $viewType")
        }
    }

    /**
     * The thumbnail view is recycled only when detachObservers returns false; a holder for which
     * it returns true is left as it is.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        holder as SubscriptionViewHolder
        super.onViewRecycled(holder)
        if (!holder.detachObservers(viewModel, lifecycleOwner)) {
            if (holder.itemView is ThumbnailView) {
                (holder.itemView as ThumbnailView).recycle()
            }
        }
    }

    companion object {

        /**
         * Rows match when equalsByIds says they refer to the same entry, and a matching row is
         * rebound only when full equality fails.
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
