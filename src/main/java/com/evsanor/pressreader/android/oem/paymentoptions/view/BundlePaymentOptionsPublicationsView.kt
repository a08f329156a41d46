/*
 * Shows a bundle's publications as a scrolling row inside a payment options screen, built on the
 * shared publications section view. Its init step makes the recycler fill the parent's height and
 * pads the recycler's sides. createAdapter supplies an adapter whose thumbnails hide their control
 * panel and whose publication cells get EmptyClickListener.instance as their click listener. bind
 * passes the items to setItems with an empty string. release detaches the adapter and clears the
 * inherited subscription, so a recycled cell stops its loads.
 */
package com.evsanor.pressreader.android.oem.paymentoptions.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.ViewGroup
import app.publications.ui.CatalogPageView
import app.publications.ui.HubItemViewAdapter
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.view.PublicationsSectionView
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView
import device.DeviceUtils
import app.listeners.EmptyClickListener

class BundlePaymentOptionsPublicationsView(context: Context, attrs: AttributeSet?) : PublicationsSectionView(context, attrs) {

    init {
        // Only the height of the existing layout params is changed in place; the width stays as
        // inflated.
        itemsRecycler.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT

        val offset = context.resources.getDimensionPixelOffset(R.dimen.oem_bundle_payment_options_padding)
        // Only the left and right padding change; the top and bottom padding are read back and
        // kept.
        itemsRecycler.setPadding(offset, itemsRecycler.paddingTop, offset, itemsRecycler.paddingBottom)
    }

    override fun createAdapter(baseUrl: String, pageSize: Point, mode: NewspaperFilter.Mode): CatalogPageView {
        return BundlePaymentOptionsPublicationsAdapter(baseUrl, pageSize, mode, subscription)
    }

    override val itemSpacing: Int
        get() = (12 * DeviceUtils.density).toInt()

    /**
     * Shows the bundle's publications and restores the row's scroll [state]. The cells show no
     * prices, so [currency] is not used by them.
     */
    fun bind(items: List<HubItemView<*>>, currency: String?, state: android.os.Parcelable?) {
        setItems(items, "", state)
    }

    /** Lets go of the row's adapter and its loads when the cell is recycled. */
    fun release() {
        itemsRecycler.adapter = null
        // clear disposes every running load but leaves the CompositeDisposable usable, so a later
        // bind can start new loads in the same container.
        subscription.clear()
    }

    override val itemWidth: Int
        get() = context.resources.getDimensionPixelOffset(R.dimen.oem_bundle_payment_options_publication_width)

    override val itemHeight: Int
        get() = context.resources.getDimensionPixelOffset(R.dimen.oem_bundle_payment_options_publication_height)

    class BundlePaymentOptionsPublicationsAdapter(path: String, thumbnailSize: Point, mode: NewspaperFilter.Mode, subscription: io.reactivex.disposables.CompositeDisposable) :
        CatalogPageView(path, thumbnailSize, true, subscription, mode) {

        override fun createThumbnailView(parent: ViewGroup): ThumbnailView {
            val thumbnail = super.createThumbnailView(parent)
            // Each thumbnail is built by the base adapter first and then has its control panel
            // turned off, so every cell in this row shows the cover alone.
            thumbnail.setShowControlPanel(false)

            return thumbnail
        }

        override fun onBindViewHolder(holder: HubItemViewAdapter.HubViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)

            // Only publication items have their click replaced; other item kinds keep whatever
            // listener super.onBindViewHolder set.
            if (getItem(position) is HubItemView.Publication) {
                holder.itemView.setOnClickListener(EmptyClickListener.instance)
            }
        }
    }

}
