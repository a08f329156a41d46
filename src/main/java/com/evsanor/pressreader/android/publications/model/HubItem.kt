package com.evsanor.pressreader.android.publications.model

import catalog.Publication
import app.filters.FilterItem
import com.evsanor.pressreader.android.core.catalog.books.model.Book

/**
 * One item of the publications hub: a cell of a row (publication, book, category, filter button,
 * featured content), a row's filter, a header text, a banner or the loading cell.
 */
abstract class HubItem {

    /**
     * A publication cell. Java callers use the default-argument form (flags, mask, null) as the
     * Kotlin compiler writes it.
     */
    data class Newspaper(
        val newspaper: Publication,
        val showTitle: Boolean = false,
        val showDate: Boolean = false,
        val showFrequency: Boolean = false,
        val isSelected: Boolean = false
    ) : HubItem() {
        constructor(newspaper: Publication, showTitle: Boolean, showDate: Boolean, showFrequency: Boolean,
                    isSelected: Boolean, mask: Int, marker: Any?) : this(
            newspaper,
            showTitle && mask and 2 == 0,
            showDate && mask and 4 == 0,
            showFrequency && mask and 8 == 0,
            isSelected && mask and 16 == 0
        )
    }

    data class NewspaperFilter(val filter: com.evsanor.pressreader.android.core.catalog.NewspaperFilter) : HubItem()

    data class Category(val category: catalog.Category) : HubItem()

    data class SingleBook(val book: Book) : HubItem()

    data class Filter(val item: FilterItem) : HubItem()

    data class Text(val text: String) : HubItem()

    data class FeaturedContent(val content: com.evsanor.pressreader.android.publications.model.FeaturedContent) : HubItem()

    data class FeaturedDocumentItem(val document: FeaturedDocument) : HubItem()

    data class BrazeBanner(
        val id: String,
        val title: String,
        val description: String,
        val actionUrl: String?,
        val imageUrl: String
    ) : HubItem()

    /** Asks for the location permission, which hot-spot gifts need. */
    object GiftBanner : HubItem()

    data class BooksBanner(val booksForBanner: List<Book> = emptyList()) : HubItem()

    object TrialBanner : HubItem()

    object OpenOnboardingBanner : HubItem()

    object Loader : HubItem()

    companion object {
        /**
         * The promotion banners of the hub: the location banner while the permission is missing
         * and its banner was not answered yet, and the books banner when the catalog has books.
         */
        fun buildBannerList(
            locationGranted: Boolean,
            locationBannerAnswered: Boolean,
            hasBooks: Boolean,
            firstAction: Any?,
            secondAction: Any?
        ): List<HubItem> {
            val banners = ArrayList<HubItem>()
            if (!locationGranted && !locationBannerAnswered) banners.add(GiftBanner)
            if (hasBooks) banners.add(BooksBanner())
            return banners
        }
    }
}
