/*
 * Shows a horizontal list of interests inside a feed cell. bind casts the generic result to
 * InterestsItem and passes its interests to the carousel's adapter through submitList.
 * diffCallback then lets the list diff match entries by id and treat them as unchanged while their
 * name stays the same. The listener from the last bind is kept on the holder and cleared by
 * bindData.
 */
package app.feed.holders

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.articledetails.ViewMode
import loaders.ArticleLoader
import items.ArticleResult
import app.feed.model.InterestsItem
import app.feed2.ArticleListener
import app.seltanix.scroll.PageSizeChooser
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.Service
import app.interests.Interest

class InterestsCarouselHolder(view: View): BaseCellHolder<ArticleResult>(view) {

    companion object {
        val factory = Factory()
        /**
         * Items are matched by id, and a matched item is rebound only when its name changes, so a
         * change in another field alone does not redraw it.
         */
        val diffCallback = object : DiffUtil.ItemCallback<Interest>() {
            override fun areItemsTheSame(oldItem: Interest, newItem: Interest): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Interest, newItem: Interest): Boolean {
                return oldItem.name == newItem.name
            }
        }
    }

    val carousel: RecyclerView = view.findViewById(R.id.interests_carousel)
    @JvmField var listener: ArticleListener? = null

    override fun bindData() {
        listener = null
    }

    override fun bind(header: Service, generic: ArticleResult, listener: ArticleListener, loader: ArticleLoader, articlePreviewLayoutManager: PageSizeChooser, mode: ViewMode) {
        // A result that is not an InterestsItem makes this cast throw ClassCastException.
        val bind = generic as InterestsItem
        // The carousel adapter must be a ListAdapter or the next cast fails.
        this.listener = listener
        (carousel.adapter as ListAdapter<Interest, RecyclerView.ViewHolder>).submitList(bind.interests)
    }

    class Factory
}
