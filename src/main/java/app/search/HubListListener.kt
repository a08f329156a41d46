package app.search

import android.view.View
import app.filters.FilterItem
import app.publications.ui.HubCallbacks
import catalog.Category
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.books.model.Book
import com.evsanor.pressreader.android.publications.model.HubItem

/**
 * The publications hub's rows, as the publication list's cells: a publication opens its details,
 * a filter, category or filter button opens that filter's list, a banner opens its link.
 */
class HubListListener(private val fragment: PublicationsHubFragment) : HubCallbacks.HubListener {
    override fun onItemSelected(item: HubItem) {
        when (item) {
            is HubItem.Newspaper -> fragment.pageController.showPublicationDetails(fragment.dialogRouter, item.newspaper.cid, null)
            is HubItem.NewspaperFilter -> fragment.openFilter(item.filter, null)
            else -> {}
        }
    }

    override fun onBannerClick(id: String, link: String) {
        fragment.pageController.openUrl(fragment.requireContext(), link)
    }

    override fun onLoadMore(continuationToken: String?) {}

    override fun onCategorySelected(category: Category, filter: NewspaperFilter) {
        fragment.openFilter(filter, null)
    }

    override fun onFilterSelected(filter: FilterItem, view: View) {
        filter.filter?.let { fragment.openFilter(it, view) }
    }

    override fun onBookClick(book: Book) {}
}
