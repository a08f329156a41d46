/*
 * Sets spacing for RecyclerView cells. Views tagged as placeholders get no horizontal offset, and
 * single cells tagged left or right get mirrored padding. From the first grid view type onward,
 * items get edge or inner offsets that depend on their column. Columns are counted from that first
 * grid item, so rows above it do not shift the column pattern. Items before it keep zero offsets.
 */
package app.feed.decor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.kioskoymas.android.hc.R
import device.DeviceUtils

class GridItemDecoration(var spanCount: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (view.getTag(R.string.home_feed_show_placeholder) != null) {
            outRect.left = 0; outRect.right = 0
            return
        }

        // A left cell gets full spacing on its left and half on its right, and a right cell gets
        // the mirror. Two adjacent cells therefore add up to one full gap between them.
        if (view.getTag(R.string.home_feed_single_cell_is_left) != null) {
            val isLeft = view.getTag(R.string.home_feed_single_cell_is_left) as Boolean
            view.setPadding(
                if (!isLeft) SPACING / 2 else SPACING, SPACING,
                if (isLeft) SPACING / 2 else SPACING, SPACING
            )
        }

        val adapterPosition = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter as RecyclerView.Adapter<*>
        // position of the first item whose view type starts the grid, or the item count if there is none
        val startPosition = (0 until adapter.itemCount)
                .firstOrNull { position ->
                    val viewType = adapter.getItemViewType(position)
                    viewType == 2 || viewType in 101..106
                }
                ?: adapter.itemCount

        if (spanCount > 1) {
            val xEdgePadding = view.context.resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)
            val xPadding = view.context.resources.getDimensionPixelOffset(R.dimen.search_result_articles_padding)
            // Example: with startPosition 3, spanCount 3 and adapterPosition 5, modulo is 2. That
            // makes the item the right column, with edge padding on its right side.
            val modulo = (adapterPosition - startPosition) % spanCount
            val leftMargin = modulo == 0
            val rightMargin = modulo == spanCount - 1
            // Items before startPosition are skipped, so their offsets stay as RecyclerView passed
            // them in.
            if (adapterPosition > startPosition - 1) {
                if (leftMargin) {
                    outRect.left = xEdgePadding
                    outRect.right = xPadding / 2
                } else if (rightMargin) {
                    outRect.left = xPadding / 2
                    outRect.right = xEdgePadding
                } else {
                    outRect.right = xPadding / 2
                    outRect.left = xPadding / 2
                }
                outRect.bottom = xPadding
            }
        }
    }

    companion object {
        /**
         * Computed once, when the class is first loaded, by scaling 16 by the device density into
         * whole pixels.
         */
        @JvmField
        val SPACING = (16 * DeviceUtils.density).toInt()
    }
}
