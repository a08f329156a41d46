package app.search

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A new width of the hub's list (rotation, split screen) lays its rows out again for that width. */
class HubLayoutChangeListener(
    private val fragment: PublicationsHubFragment,
    private val recyclerView: RecyclerView
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        if (right - left != oldRight - oldLeft && recyclerView.adapter === fragment.adapter) {
            recyclerView.post { fragment.adapter?.notifyDataSetChanged() }
        }
    }
}
