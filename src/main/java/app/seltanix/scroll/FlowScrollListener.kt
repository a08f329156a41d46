/*
 * Passes a parallax amount to each visible cell while the list scrolls down, measured from how far
 * the cell's top edge lies below a threshold at three quarters of the list height.
 */
package app.seltanix.scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.holders.BaseCellHolder
import feed.FeedAdapter as FlowAdapter

class FlowScrollListener : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Only downward scrolls (positive dy) update cells, so upward or zero scrolls leave each
        // cell's last parallax value as it was.
        if (dy <= 0) return
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val feedAdapter = recyclerView.adapter as FlowAdapter
        var firstItemVisible = layoutManager.findFirstVisibleItemPosition()
        if (firstItemVisible == RecyclerView.NO_POSITION) return
        val lastItemVisible = layoutManager.findLastVisibleItemPosition()
        if (lastItemVisible == RecyclerView.NO_POSITION) return
        // Each visible cell gets how far its top lies below three quarters of the list height
        val offset = recyclerView.height * 3 / 4
        // The range includes the last visible position, and the itemCount check stops the walk if
        // the adapter now holds fewer items.
        while ((firstItemVisible < lastItemVisible + 1) && firstItemVisible < feedAdapter.itemCount) {
            val viewHolder = recyclerView.findViewHolderForPosition(firstItemVisible)
            if (viewHolder is BaseCellHolder<*>) {
                layoutManager.findViewByPosition(firstItemVisible)?.top?.let {
                    // With a list height of 800 the offset is 600, so a cell whose top is at 700
                    // gets 100, and one at 500 gets 0.
                    val correction = Math.max(0, (it - offset))
                    viewHolder.onParallax(correction)
                }
            }
            firstItemVisible++
        }
    }
}
