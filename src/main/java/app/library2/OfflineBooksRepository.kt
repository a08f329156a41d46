/*
 * Answers every BooksRepository call without a server: availability is false, page and search
 * loads emit an empty BookPagedResult, and every server-bound call goes through the private
 * offline helper to a failed Single. The only mutable state is pagedResultState and featuredBooks,
 * which loadFeaturedBooks reports and clear resets.
 */
package app.library2

import app.books.BookPurchaseResult
import app.core.Resource
import app.download2.BookItem
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.books.drm.model.License
import com.evsanor.pressreader.android.core.catalog.books.exception.BookCanNotBeOpenedOfflineException
import com.evsanor.pressreader.android.core.catalog.books.model.Book
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult
import com.evsanor.pressreader.android.core.catalog.books.model.BookPurchaseProduct
import com.evsanor.pressreader.android.core.catalog.books.model.BookRenewLicense
import io.reactivex.Single

/**
 * The books repository of a build that reaches no books API (BooksRepositoryProvider picks it by
 * the module's offline mode): the catalog is not available, searches find nothing, and whatever
 * needs the server (licences, checkout, renewal, a book's details) fails with
 * BookCanNotBeOpenedOfflineException.
 */
class OfflineBooksRepository : BooksRepository {
    override var pagedResultState: Resource<BookPagedResult> = Resource.EmptyState()
    override var featuredBooks: List<Book> = emptyList()
    /**
     * Already loaded as unavailable from the start, so callers that read status never see a
     * loading state here.
     */
    override val status: Resource<Boolean> = Resource.Loaded(false, false)

    override fun getContentLicense(book: Book, preferLocal: Boolean): Single<License> = offline()

    override fun fetchEffectiveLicense(book: Book): Single<BookPurchaseResult> = offline()

    /**
     * Filter, query and page are ignored, so each page a pager asks for is the same empty result.
     */
    override fun loadPagedBooks(filter: NewspaperFilter, query: String?, page: Int): Single<BookPagedResult> =
        Single.just(BookPagedResult())

    override fun loadFeaturedBooks(callback: (Resource<BookPagedResult>) -> Unit) {
        // The callback runs synchronously, before this method returns, with whatever state was
        // last assigned.
        callback(pagedResultState)
    }

    override fun isBooksAvailableSync(): Boolean = false

    override fun isBooksAvailable(): Single<Boolean> = Single.just(false)

    override fun fetchBook(book: Book): Single<Book> = offline()

    override fun searchBooks(query: String, page: Int, continuation: String?): Single<BookPagedResult> =
        Single.just(BookPagedResult())

    override fun checkout(bookPurchaseProduct: BookPurchaseProduct): Single<Unit> = offline()

    override fun renewLicense(book: Book): Single<BookRenewLicense> = offline()

    override fun loadBooksForBanner() {
    }

    override fun containsBook(item: BookItem?): Boolean = false

    override fun clear() {
        featuredBooks = emptyList()
        // Back to EmptyState, so a later loadFeaturedBooks reports empty again.
        pagedResultState = Resource.EmptyState()
    }

    /**
     * The failure is delivered to the subscriber rather than thrown at the call site, with a new
     * exception for each call.
     */
    private fun <T> offline(): Single<T> = Single.error(BookCanNotBeOpenedOfflineException())
}
