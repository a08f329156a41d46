package app.search

import android.view.View
import app.filters.FilterItem
import com.evsanor.pressreader.android.core.catalog.books.model.Book
import catalog.Category
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.view.PublicationsListView

/**
 * The publication list's cells: a publication opens its details, a category or filter button opens
 * that filter's list, the end of the list reads the catalog again.
 */
class PublicationsListViewListener(private val fragment: PublicationsListFragment) : PublicationsListView.Listener {
    override fun onItemSelected(item: HubItem) {
        val newspaper = (item as? HubItem.Newspaper)?.newspaper ?: return
        fragment.pageController.showPublicationDetails(fragment.dialogRouter, newspaper.cid, null)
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
