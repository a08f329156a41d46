package app.search

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.publications.view.PublicationsListView

/** A tap on the publication list's toolbar scrolls the list back to its top. */
class ToolbarClickHandler(private val fragment: PublicationsListFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val list = fragment.view?.findViewById<PublicationsListView>(R.id.publications_list_view) ?: return
        (list.itemsRecycler as RecyclerView).smoothScrollToPosition(0)
    }
}
