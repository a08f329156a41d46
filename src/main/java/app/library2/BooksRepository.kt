package app.library2

import app.books.BookPurchaseResult
import app.core.Resource
import app.download2.BookItem
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.books.drm.model.License
import com.evsanor.pressreader.android.core.catalog.books.model.Book
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult
import com.evsanor.pressreader.android.core.catalog.books.model.BookPurchaseProduct
import com.evsanor.pressreader.android.core.catalog.books.model.BookRenewLicense
import io.reactivex.Single

/**
 * The books catalog of the books API: availability, search pages, the featured books of the hub
 * and the licenses of a book. DefaultBooksRepository is the one the app builds.
 */
interface BooksRepository {
    var pagedResultState: Resource<BookPagedResult>
    var featuredBooks: List<Book>
    /** Whether the books catalog is there for this user: loading until first asked, then Loaded(true/false). */
    val status: Resource<Boolean>

    fun getContentLicense(book: Book, preferLocal: Boolean): Single<License>
    fun fetchEffectiveLicense(book: Book): Single<BookPurchaseResult>
    fun loadPagedBooks(filter: NewspaperFilter, query: String?, page: Int): Single<BookPagedResult>
    fun loadFeaturedBooks(callback: (Resource<BookPagedResult>) -> Unit)
    fun isBooksAvailableSync(): Boolean
    fun isBooksAvailable(): Single<Boolean>
    fun fetchBook(book: Book): Single<Book>
    fun searchBooks(query: String, page: Int, continuation: String?): Single<BookPagedResult>
    fun checkout(bookPurchaseProduct: BookPurchaseProduct): Single<Unit>
    fun renewLicense(book: Book): Single<BookRenewLicense>
    fun loadBooksForBanner()
    fun containsBook(item: BookItem?): Boolean
    fun clear()

    // The names the hub, search and library callers use for the same calls.
    fun getState(): Resource<BookPagedResult> = pagedResultState
    fun load(callback: (Resource<BookPagedResult>) -> Unit) = loadFeaturedBooks(callback)
    fun searchBooks(filter: NewspaperFilter, query: String?, page: Int) = loadPagedBooks(filter, query, page)
    fun search(query: String, page: Int, continuation: String?) = searchBooks(query, page, continuation)
    fun isEnabled(): Boolean = isBooksAvailableSync()
    fun isAvailable(item: BookItem?): Boolean = containsBook(item)
    fun hasBooks(): Boolean = featuredBooks.isNotEmpty()
    fun reload() = loadBooksForBanner()
    /** Whether the books catalog is available (the publications hub's name: it loads its categories with it). */
    fun fetch(): Single<Boolean> = isBooksAvailable()
}
