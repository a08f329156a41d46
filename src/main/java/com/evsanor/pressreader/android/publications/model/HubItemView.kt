/*
 * Models each row of a hub list as a view type plus the HubItem list it shows, with one subclass
 * per row kind and the type number fixed in each subclass's constructor. Two comparisons exist
 * side by side. equals and hashCode look at class, type and items, while equalsByIds matches items
 * only by publication cid or book id. The file-level functions wrap newspapers and documents into
 * these row and item types.
 */
package com.evsanor.pressreader.android.publications.model

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

/**
 * One row of a hub list: its items and its view type (the adapters create a view per type).
 */
abstract class HubItemView<T : HubItem>(val items: List<T>, val type: Int) {

    /**
     * Throws NoSuchElementException when items is empty, as it is for AdBanner,
     * AutoDownloadHeader, ServiceSelectionHeader and Sorting rows.
     */
    fun firstItem(): T = items.first()

    /** Same kind of row showing the same items (publications by cid, books by id). */
    fun equalsByIds(other: HubItemView<*>): Boolean =
        javaClass == other.javaClass && items.size == other.items.size &&
            items.indices.all { itemId(items[it]) == itemId(other.items[it]) }

    /**
     * Fields declared only in subclasses, such as title, showInfo or filter, take no part, so two
     * headers with equal items but different titles are equal.
     */
    override fun equals(other: Any?): Boolean =
        other is HubItemView<*> && javaClass == other.javaClass && type == other.type && items == other.items

    override fun hashCode(): Int = 31 * type + items.hashCode()

    class PublicationsHeader(
        filter: HubItem.NewspaperFilter,
        val title: String?,
        val seeAll: Boolean,
        val isNew: Boolean,
        val standout: Boolean
    ) : HubItemView<HubItem.NewspaperFilter>(listOf(filter), 0)

    class PublicationsSection(newspapers: List<HubItem.Newspaper>, val showInfo: Boolean, val filter: NewspaperFilter) :
        HubItemView<HubItem.Newspaper>(newspapers, 1)

    class PublicationsGrid(newspapers: List<HubItem.Newspaper>, val showInfo: Boolean, val filter: NewspaperFilter) :
        HubItemView<HubItem.Newspaper>(newspapers, 2)

    class TextHeader(text: HubItem.Text) : HubItemView<HubItem.Text>(listOf(text), 3)

    class Publication(newspaper: HubItem.Newspaper) : HubItemView<HubItem.Newspaper>(listOf(newspaper), 4)

    class Filters(filters: List<HubItem.Filter>) : HubItemView<HubItem.Filter>(filters, 5)

    class Categories(categories: List<HubItem.Category>) : HubItemView<HubItem.Category>(categories, 6)

    /** A row of books; a trailing Loader item means more pages can be loaded from continuationToken. */
    class Books(books: List<HubItem>, val filter: NewspaperFilter, val continuationToken: String?, val standout: Boolean) :
        HubItemView<HubItem>(books, 7) {
        // True only when the last item is the Loader object; an empty row gives false through
        // lastOrNull.
        val hasToLoadMore: Boolean
            get() = items.lastOrNull() is HubItem.Loader
    }

    class FeaturedPublications(newspapers: List<HubItem.Newspaper>, val showInfo: Boolean, val filter: NewspaperFilter) :
        HubItemView<HubItem.Newspaper>(newspapers, 8)

    class FeaturedPublicationsHeader(
        filter: HubItem.NewspaperFilter,
        val title: String?,
        val subtitle: String?,
        val seeAll: Boolean
    ) : HubItemView<HubItem.NewspaperFilter>(listOf(filter), 9)

    class FeaturedContentRow(content: List<HubItem.FeaturedContent>, val showInfo: Boolean, val filter: NewspaperFilter) :
        HubItemView<HubItem.FeaturedContent>(content, 10)

    class BannerSection(banners: List<HubItem>) : HubItemView<HubItem>(banners, 11)

    /**
     * items is always empty here, so equals and hashCode are replaced to tell ad rows apart by
     * adUnit alone.
     */
    class AdBanner(val adUnit: Any) : HubItemView<HubItem>(emptyList(), 12) {
        override fun equals(other: Any?): Boolean = other is AdBanner && adUnit == other.adUnit
        override fun hashCode(): Int = adUnit.hashCode()
    }

    class AutoDownloadHeader : HubItemView<HubItem>(emptyList(), 14)

    class ServiceSelectionHeader : HubItemView<HubItem>(emptyList(), 15)

    class Loader : HubItemView<HubItem>(listOf(HubItem.Loader), 16)

    class Book(book: HubItem.SingleBook) : HubItemView<HubItem.SingleBook>(listOf(book), 21)

    class FeaturedContentNewspaper(newspaper: HubItem.Newspaper) : HubItemView<HubItem.Newspaper>(listOf(newspaper), 22)

    class FeaturedContentPlaceholder(content: HubItem.FeaturedContent) : HubItemView<HubItem.FeaturedContent>(listOf(content), 23)

    class Sorting : HubItemView<HubItem>(emptyList(), 25)

    class FeaturedContentDocument(document: HubItem.FeaturedDocumentItem) :
        HubItemView<HubItem.FeaturedDocumentItem>(listOf(document), 26)

    private companion object {
        /**
         * A null cid or book id maps to an empty string, so two such cells match each other in
         * equalsByIds. Any other item is compared by its own equals, which for the object items
         * means identity.
         */
        fun itemId(item: HubItem): Any = when (item) {
            is HubItem.Newspaper -> item.newspaper.cid ?: ""
            is HubItem.SingleBook -> item.book.id ?: ""
            else -> item
        }
    }
}

/**
 * Makes each newspaper its own one-item Publication row, keeping order; an empty list gives an
 * empty list.
 */
fun List<HubItem.Newspaper>.toHubItemViewPublications(): List<HubItemView.Publication> =
    map { HubItemView.Publication(it) }

fun Document.toFeaturedDocument(): FeaturedDocument = FeaturedDocument(this)
