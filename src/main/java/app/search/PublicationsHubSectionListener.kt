package app.search

import androidx.recyclerview.widget.RecyclerView

/** With a collapsible toolbar, the bar collapses as the sections scroll up and opens again at the top. */
class PublicationsHubSectionListener(private val fragment: PublicationsHubFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy != 0) {
            fragment.toolbar?.setExpanded(!recyclerView.canScrollVertically(-1), true)
        }
    }
}
