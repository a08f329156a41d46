/*
 * Backs the storage choice list: one single-choice row per entry. Entries marked as unusable can
 * neither be picked nor look active.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckedTextView
import menu.FeedSection

/** The rows of the storage dialog: a place with its free space; places that can't be used are greyed. */
class StorageAdapter(val context: Context) : BaseAdapter() {
    /**
     * Assigning a new list does not notify the list view; the caller must call
     * notifyDataSetChanged.
     */
    var items: List<FeedSection> = emptyList()

    override fun getCount() = items.size

    override fun getItem(position: Int) = items[position]

    override fun getItemId(position: Int) = position.toLong()

    /**
     * The list view refuses clicks on rows for which this returns false.
     */
    override fun isEnabled(position: Int) = items[position].isEnabled

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled view is reused only if it is a CheckedTextView; otherwise the platform's
        // single-choice row is inflated.
        val view = convertView as? CheckedTextView ?: LayoutInflater.from(context)
            .inflate(android.R.layout.simple_list_item_single_choice, parent, false) as CheckedTextView
        val item = items[position]
        // For title A and description B the row reads A, a line break, then B; a null or empty
        // description shows A alone.
        view.text = if (item.description.isNullOrEmpty()) item.title else item.title + "\n" + item.description
        view.isChecked = item.isSelected
        view.isEnabled = item.isEnabled
        return view
    }
}
