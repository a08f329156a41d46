package app.search

import app.filters.ViewMode
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar

/**
 * The publication list toolbar's menu listener: a changed filter or sort goes to the toolbar's
 * filter listener (which reloads the list), a view mode to the list screen.
 */
class DetailsListenerWrapper(
    private val fragment: PublicationsListFragment,
    private val listener: PublicationsToolbar.Listener?
) : PublicationsListToolbar.DetailsListener {
    override fun onFilterChanged(filter: NewspaperFilter) {
        listener?.onFilterChanged(filter)
    }

    override fun onViewModeChanged(viewMode: ViewMode) {
        fragment.setViewMode(viewMode)
    }

    override fun onSortChanged(filter: NewspaperFilter) {
        listener?.onFilterChanged(filter)
    }
}
