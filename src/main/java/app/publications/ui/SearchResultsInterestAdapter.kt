/*
 * Fills a row of fixed-width interest cells for search results, each showing an interest's name,
 * an optional description and an image hooked up through a pre-draw listener. Callers pass plain
 * interests to setItems, which wraps each one in a ListItem and submits the list, so DiffUtil
 * matches rows by interest id. Binding tags each cell with the interest's hash code. Recycling
 * resets that tag and clears the image, so a reused cell starts without the previous interest's
 * picture.
 */
package app.publications.ui

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ListAdapter
import app.autotranslate.PopupClickListener
import device.DeviceUtils
import app.interests.Interest
import app.publications.search.InterestCellImageLoader
import app.publications.search.InterestCellPreDrawListener
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.publications.view.SearchResultsInterestCell

class SearchResultsInterestAdapter(
    private val listener: InterestCellImageLoader,
    private val hasSpacing: Boolean
) : ListAdapter<SearchResultsInterestAdapter.ListItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Width in pixels for new cells, 150 density-independent pixels (300 at density 2.0). It is
     * read in onCreateViewHolder, so a change affects only cells created afterwards.
     */
    var cellWidth = (150 * DeviceUtils.density).toInt()
    private var tryAgainCallback: (() -> Unit)? = null

    /**
     * Every ListItem has viewType 1, so all rows share one holder kind.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return item.viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as InterestViewHolder
        when (val item = getItem(position)) {
            is ListItem.InterestItem -> {
                val interest = item.interest
                val cell = holder.itemView as SearchResultsInterestCell
                cell.setName(interest.name)
                // An empty or null description hides the view so it takes no space, and a
                // non-empty one makes it visible again on a reused cell.
                cell.description?.let {
                    if (!TextUtils.isEmpty(interest.description)) {
                        it.visibility = View.VISIBLE
                        it.text = interest.description
                    } else {
                        it.visibility = View.GONE
                    }
                }
                cell.setOnClickListener(PopupClickListener(listener, interest, 2))

                // Only cells with an image view get a key and a pre-draw listener; the key is the
                // interest's hashCode, stored as the cell's tag and handed to the listener along
                // with the interest.
                cell.image?.let { img ->
                    interest.hashCode().let {
                        cell.tag = it
                        cell.viewTreeObserver.addOnPreDrawListener(InterestCellPreDrawListener(cell, it, listener, interest))
                    }
                }
            }
        }
    }

    /**
     * Cells are built in code rather than inflated; when hasSpacing is set, a right margin from
     * publications_publication_cell_spacing separates neighbours.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val resources = parent.context.resources
        val backgrounds = SearchResultsInterestCell.BACKGROUNDS
        val view = SearchResultsInterestCell(parent.context)
        val lp = RecyclerView.LayoutParams(cellWidth, RecyclerView.LayoutParams.WRAP_CONTENT)
        if (hasSpacing) {
            lp.setMargins(0, 0, resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing), 0)
        }
        view.layoutParams = lp
        // Elevation is 32 dp converted to whole pixels, for example 64 at density 2.0.
        view.elevation = (32 * DeviceUtils.density).toInt().toFloat()

        return InterestViewHolder(view)
    }

    /** Shows the interests (the search results' interests carousel). */
    fun setItems(interests: List<Interest>) {
        submitInterests(interests)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        holder as InterestViewHolder
        super.onViewRecycled(holder)

        // Resetting the tag to 0 and clearing the image stop the reused cell from carrying the
        // previous interest's key and picture.
        when (holder.itemView) {
            is SearchResultsInterestCell -> (holder.itemView as SearchResultsInterestCell).run {
                tag = 0
                clearImage()
            }
        }
    }

    class InterestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    sealed class ListItem {
        val viewType = 1

        class InterestItem(val interest: Interest) : ListItem()
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ListItem>() {
            override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
                // Names and descriptions are compared, so a change to either rebinds the cell.
                // Non-interest pairs always count as equal.
                return if (oldItem is ListItem.InterestItem && newItem is ListItem.InterestItem) {
                    oldItem.interest.name == newItem.interest.name &&
                            oldItem.interest.description == newItem.interest.description
                } else {
                    true
                }
            }

            // Rows match when both types agree and, for two interest items, their ids are equal;
            // pairs that are not both interest items match on type alone.
            override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
                return oldItem.viewType == newItem.viewType &&
                        (oldItem !is ListItem.InterestItem || newItem !is ListItem.InterestItem || oldItem.interest.id == newItem.interest.id)
            }
        }

        /**
         * Builds one InterestItem per interest in the same order; an empty list gives an empty
         * list.
         */
        fun getItems(interests: List<Interest>): List<ListItem> {
            return Array(interests.size) {
                ListItem.InterestItem(interests[it])
            }.asList()
        }

        /**
         * Installs a try-again callback that invokes DefaultResultProvider.INSTANCE, then submits
         * the wrapped list for ListAdapter to diff against the current one.
         */
        fun SearchResultsInterestAdapter.submitInterests(interests: List<Interest>) {
            tryAgainCallback = { DefaultResultProvider.INSTANCE.invoke() }

            submitList(getItems(interests))
        }
    }
}
