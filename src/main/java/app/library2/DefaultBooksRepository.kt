/*
 * Implements BooksRepository on top of BookApi calls and ApiRequest endpoints for licenses,
 * checkout and renewal, and returns RxJava Singles that callers subscribe to. Availability is
 * worked out once and kept in availableState, so both availability checks skip the network after a
 * Loaded result until clear() resets it. Paged book lists pass through loadPagedResult, which
 * first gathers the user's owned books, from cachedBooks or from the effective-licenses endpoint,
 * and then marks matching items of the page as "Owned". loadFeaturedBooks and loadBooksForBanner
 * store their results in pagedResultState and featuredBooks, which clear() resets along with
 * pending subscriptions.
 */
package app.library2

import accounts.BookListConsumer
import app.books.BookPurchaseResult
import app.books.network.ApiUrlProvider
import app.books.network.BookApi
import app.books.network.BookServiceContext
import app.books.network.ConfigContext
import app.catalog.CompositeHandler
import catalog.FilterFactory
import catalog.Publication
import app.content.ActionDispatcher
import app.content.BooksResultMapper
import app.content.LicenseMapper
import app.content.ListMapper
import app.content.ResultMapper
import app.content2.RadioSingleMappers
import app.core.Resource
import app.di2.AppContainer
import app.download2.BookItem
import app.publications.migration.RequestFunction
import shelves.ShelfCategory
import app.translation.Urls
import app.ui2.ResultConsumer
import com.google.gson.JsonObject
import com.evsanor.pressreader.android.core.analytics.customprofiles.LibraryCallbackDispatcher
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.books.drm.model.License
import com.evsanor.pressreader.android.core.catalog.books.model.Book
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult
import com.evsanor.pressreader.android.core.catalog.books.model.BookPurchaseProduct
import com.evsanor.pressreader.android.core.catalog.books.model.BookRenewLicense
import com.evsanor.pressreader.android.core.net.ApiRequest
import app.util.toLoading
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.mixed.ObservableConcatMapSingle
import io.reactivex.internal.operators.mixed.SingleFlatMapObservable
import io.reactivex.internal.operators.observable.ObservableToListSingle
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleResumeNext
import io.reactivex.internal.util.ErrorMode
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Holds mutable cache state in plain fields, and only isBooksAvailable is synchronized, so the
 * other members do no locking of their own around these fields.
 */
internal class DefaultBooksRepository(
    val bookService: BookApi,
    val configContext: ConfigContext,
    val bookServiceContext: BookServiceContext,
    val apiUrlProvider: ApiUrlProvider
) : BooksRepository {

    /** What the purchase-product requests of a book need (the service manager that signs them). */
    @JvmField
    val networkConfig = app.books.network.BooksNetworkConfig(apiUrlProvider.serviceManager)

    /**
     * Availability cache; once it is a Resource.Loaded, both availability checks return its data
     * without a request.
     */
    @JvmField var availableState: Resource<Boolean> = Resource.LoadingState()
    override val status get() = availableState
    /**
     * Gate for loadFeaturedBooks: a load starts only while this is a LoadingState, and clear()
     * sets it back to one.
     */
    override var pagedResultState: Resource<BookPagedResult> = Resource.LoadingState()
    /**
     * Holds the featured-books subscription so clear() can dispose it.
     */
    val disposables = CompositeDisposable()
    /**
     * Owned books; when non-null, loadPagedResult uses it instead of the licenses request, and
     * containsBook searches it.
     */
    @JvmField var cachedBooks: List<Book>? = null

    /**
     * Filled by loadBooksForBanner, and only with lists of at least four books.
     */
    override var featuredBooks: List<Book> = emptyList()

    override fun getContentLicense(book: Book, preferLocal: Boolean): Single<License> {
        val content = book.content
        val contentLocalOnly = book.localContent

        // The local content is taken only when requested and present, otherwise the main content
        val contentId = (if (preferLocal) contentLocalOnly?.id else null) ?: content?.id ?: ""

        // Example: preferLocal true with no local content falls back to the main content id; with
        // neither id present the string is empty and the Single fails with "No content".
        if (contentId.isNotEmpty()) {
            val request = ApiRequest(
                Urls.licenseUrl.value,
                bookServiceContext.serviceManager.activeService,
                "v1/content/$contentId/license"
            )

            // The install key is sent as deviceKey in the JSON body of the POST.
            val requestBody = JsonObject().apply {
                addProperty("deviceKey", bookServiceContext.generalInfo.installKey.toString())
            }
            request.body = requestBody.toString()

            return SingleMap(request.post(), RequestFunction(bookServiceContext, 1)) as Single<License>
        } else {
            return Single.error(Exception("No content"))
        }
    }

    /**
     * A book with no id yields BookPurchaseResult.Idle.IDLE at once, with no request made.
     */
    override fun fetchEffectiveLicense(book: Book): Single<BookPurchaseResult> {
        val bookId = book.id ?: return Single.just(BookPurchaseResult.Idle.IDLE)

        return ApiRequest(
            apiUrlProvider.baseUrl,
            apiUrlProvider.serviceManager.activeService,
            "v1/books/${bookId}/licenses/effective"
        ).get()
            .map(LicenseMapper(apiUrlProvider, 1))
            .flatMap(ActionDispatcher(this, book, 1) as io.reactivex.functions.Function<Any, Single<BookPurchaseResult>>)
    }

    override fun loadPagedBooks(filter: NewspaperFilter, query: String?, page: Int): Single<BookPagedResult> {
        // Non-book filters get an empty BookPagedResult; for books, each filter type picks one
        // shelf category, and ALL sends no category.
        if (filter.kind === Publication.PublicationKind.Book) {
            return when (filter.bookFilter?.type) {
                NewspaperFilter.BookFilter.Type.FEATURED -> {
                    loadPagedResult(page, query, filter) { size, newQuery, newFilter ->
                        queryBooks(size, newQuery, newFilter, categories = listOf(ShelfCategory.featured))
                    }
                }
                NewspaperFilter.BookFilter.Type.NEWS_RELEASES -> {
                    loadPagedResult(page, query, filter) { size, newQuery, newFilter ->
                        queryBooks(size, newQuery, newFilter, categories = listOf(ShelfCategory.newreleases))
                    }
                }
                NewspaperFilter.BookFilter.Type.JUST_ADDED -> {
                    loadPagedResult(page, query, filter) { size, newQuery, newFilter ->
                        queryBooks(size, newQuery, newFilter, categories = listOf(ShelfCategory.justadded))
                    }
                }
                NewspaperFilter.BookFilter.Type.ALL -> {
                    loadPagedResult(page, query, filter) { size, newQuery, newFilter ->
                        queryBooks(size, newQuery, newFilter)
                    }
                }
                else -> error("Book type should have filter.")
            }
        } else {
            return Single.just(BookPagedResult())
        }
    }

    override fun loadFeaturedBooks(callback: (Resource<BookPagedResult>) -> Unit) {
        val pagedResultState = pagedResultState

        // Runs only from LoadingState, so a Loaded or ErrorState result is kept and passed to no
        // callback until clear() resets the state.
        if (pagedResultState is Resource.LoadingState) {
            this.pagedResultState = toLoading(pagedResultState)

            val filter = FilterFactory.createBooksFilter(
                NewspaperFilter.BookFilter(NewspaperFilter.BookFilter.Type.FEATURED)
            )

            // Featured books are requested only if isBooksAvailable emits true; otherwise an empty
            // result is delivered as Loaded.
            val books = SingleFlatMap(isBooksAvailable()) { available -> if (available) loadPagedBooks(filter, null, 0) else Single.just(BookPagedResult()) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            // Both outcomes store the new state before calling back on the main thread; a null
            // error message becomes an empty string.
            val observer = ConsumerSingleObserver<BookPagedResult>({ this.pagedResultState = Resource.Loaded(it, false); callback(this.pagedResultState) }, { this.pagedResultState = Resource.ErrorState(it.message ?: "", true, null, false); callback(this.pagedResultState) })
            books.subscribe(observer)
            disposables.add(observer)
        }
    }

    /**
     * Blocks the calling thread: subscribeOn moves the search to the io scheduler, but blockingGet
     * still waits for it.
     */
    override fun isBooksAvailableSync(): Boolean {
        val message = "DefaultBooksRepository | isBooksAvailableSync | param == ${AppContainer.get().appConfiguration.books.enabled} | url == ${Urls.booksUrl.value}"
        val logger = Timber.Forest
        logger.tag("DefaultBooksRepository")
        logger.i(message)

        val availableState = availableState
        if (availableState is Resource.Loaded) {
            return availableState.data
        } else {
            // Availability means the first search page reports totalCount above zero; missing
            // metadata or a null count counts as false.
            if (canLoadBooks()) {
                val loadedState = try {
                    Resource.Loaded(
                        bookService.searchBooks(0)
                            .subscribeOn(Schedulers.io())
                            .blockingGet().metadata?.let { bookPagedResultMetadata ->
                                (bookPagedResultMetadata.totalCount ?: 0) > 0
                            } ?: false,
                        false
                    )
                } catch (e: Exception) {
                    Timber.Forest.e(e)
                    // A failed search is also cached as Loaded(false), so later calls return false
                    // without retrying until clear().
                    Resource.Loaded(false, false)
                }

                this.availableState = loadedState
                return loadedState.data
            } else {
                return false
            }
        }
    }

    /**
     * The lock covers only building the Single; the search itself runs later, on the io scheduler,
     * when a caller subscribes.
     */
    @Synchronized
    override fun isBooksAvailable(): Single<Boolean> {
        val message = "DefaultBooksRepository | isBooksAvailable | param == ${AppContainer.get().appConfiguration.books.enabled} | url == ${Urls.booksUrl.value}"
        val logger = Timber.Forest
        logger.tag("DefaultBooksRepository")
        logger.i(message)

        val state = availableState

        return if (state is Resource.Loaded) {
            Single.just(state.data)
        } else if (canLoadBooks()) {
            // Search errors go to BooksResultMapper.errorMapper to resume, the result passes
            // through ResultConsumer, and LibraryCallbackDispatcher maps it to the Boolean; this
            // method never writes availableState itself.
            val searchResult = SingleResumeNext(bookService.searchBooks(0), BooksResultMapper.errorMapper as io.reactivex.functions.Function<Throwable, Single<BookPagedResult>>)
            val handledResult = SingleDoOnSuccess(searchResult, ResultConsumer(this, 2) as io.reactivex.functions.Consumer<BookPagedResult>)
            SingleMap(handledResult, LibraryCallbackDispatcher(this, 1) as io.reactivex.functions.Function<BookPagedResult, Boolean>)
                .subscribeOn(Schedulers.io())
        } else {
            // With books disabled, offline, or no books URL, nothing is requested and nothing is
            // cached.
            Single.just(false)
        }
    }

    override fun fetchBook(book: Book): Single<Book> = bookService.getBook(book.cid)

    /**
     * A non-null continuation takes precedence, and query is then ignored.
     */
    override fun searchBooks(query: String, page: Int, continuation: String?): Single<BookPagedResult> {
        return if (continuation != null) {
            bookService.searchContinuation(page, continuation)
        } else {
            bookService.searchBooks(page, query)
        }
    }

    override fun checkout(bookPurchaseProduct: BookPurchaseProduct): Single<Unit> {
        // A null purchase URL is passed on as an empty base URL.
        val url = Urls.purchaseUrl.value ?: ""

        val request = ApiRequest(
            url,
            apiUrlProvider.serviceManager.activeService,
            "v1/purchase/checkout"
        )

        val requestBody = JsonObject().apply {
            addProperty("ProductToken", bookPurchaseProduct.productToken)
        }

        request.body = requestBody.toString()

        // The response body is dropped on success; failures are routed through
        // ResultMapper.TO_BOOK_LIMIT_ERROR.
        return request
            .post()
            .map { Unit }
            .onErrorResumeNext(ResultMapper.TO_BOOK_LIMIT_ERROR as io.reactivex.functions.Function<Throwable, Single<Unit>>)
    }

    override fun renewLicense(book: Book): Single<BookRenewLicense> {
        // Fails before any request when the book has no id.
        val id = book.id ?: return Single.error(Exception("Book id can not be null."))

        return SingleMap(
            ApiRequest(
                apiUrlProvider.baseUrl,
                apiUrlProvider.serviceManager.activeService,
                "v1/books/$id/license/renew"
            ).post(),
            CompositeHandler(apiUrlProvider, 2) as io.reactivex.functions.Function<Any, BookRenewLicense>
        )
    }

    /**
     * Blocks the calling thread while four featured books are requested.
     */
    override fun loadBooksForBanner() {
        val logger = Timber.Forest
        logger.tag("DefaultBooksRepository")
        logger.d("loadBooksForBannerSync")

        try {
            queryBooks(4, null, FilterFactory.createAllFilter(), categories = listOf(ShelfCategory.featured))
                .blockingGet()
                .let {
                    val list = it.items

                    // Example: a reply of three books clears featuredBooks, while four or more are
                    // kept as they are.
                    this.featuredBooks = if (list != null && list.size >= 4) {
                        list
                    } else {
                        emptyList()
                    }
                }
        } catch (t: Throwable) {
            val errorLogger = Timber.Forest
            errorLogger.tag("DefaultBooksRepository")
            errorLogger.e(t.message ?: "")
        }

    }

    /**
     * Books are matched on cid; a null item or an unset cache gives false.
     */
    override fun containsBook(item: BookItem?): Boolean {
        if (item == null) {
            return false
        }
        return cachedBooks?.let { books ->
            books.any { book ->
                book.cid == item.cid
            }
        } ?: false
    }

    /**
     * cachedBooks is not reset here, so owned-book marking keeps using the old list after clear().
     */
    override fun clear() {
        this.featuredBooks = emptyList()
        // CompositeDisposable.clear disposes pending subscriptions but leaves the container usable
        // for later loads.
        this.disposables.clear()
        this.availableState = Resource.LoadingState()
        this.pagedResultState = Resource.LoadingState()
    }

    /**
     * A non-null query is treated as a continuation token, and the filter and categories are then
     * not sent.
     */
    fun queryBooks(
        size: Int,
        query: String?,
        filter: NewspaperFilter,
        categories: List<ShelfCategory> = emptyList()
    ): Single<BookPagedResult> {
        return if (query == null) {
            // Each filter value is sent as a one-element list, or as null when it is not set
            val categoryIds = filter.bookFilter?.categoryId?.let { listOf(it.toInt()) }
            val authorsIds = filter.author?.id?.let { listOf(it) }
            val yearsRange = filter.bookFilter?.let { options ->
                val yearFrom = options.yearFrom
                val yearTo = options.yearTo
                // Example: yearFrom 1990 and yearTo 2000 send listOf(1990 to 2000); if either
                // bound is missing, no year range is sent.
                if (yearFrom != null && yearTo != null) listOf(yearFrom to yearTo) else null
            }
            val languageIds = filter.bookFilter?.languageId?.let { listOf(it.toInt()) }
            bookService.searchBooks(size, "", categoryIds, languageIds, authorsIds, yearsRange, categories)
        } else {
            bookService.searchContinuation(size, query)
        }
    }

    /**
     * The loader receives page, query and filter unchanged, and the call sites pass page as
     * queryBooks' size argument.
     */
    fun loadPagedResult(
        page: Int,
        query: String?,
        filter: NewspaperFilter,
        loader: (page: Int, query: String?, filter: NewspaperFilter) -> Single<BookPagedResult>
    ): Single<BookPagedResult> {
        // Owned books come from the cached list or are loaded from the effective licenses
        val cached = this.cachedBooks
        val booksSource = if (cached != null) {
            Single.just(cached)
        } else {
            // Entries of the licenses array without a bookId are dropped by mapNotNull.
            val licenses = SingleMap(
                ApiRequest(
                    apiUrlProvider.baseUrl,
                    apiUrlProvider.serviceManager.activeService,
                    "v1/licenses/effective"
                ).get(),
                { json -> json.asJsonArray.mapNotNull { it.asJsonObject.get("bookId")?.asString } }
            )
            val books = SingleFlatMapObservable(licenses, ListMapper.ACTIVE_BOOKS as io.reactivex.functions.Function<List<String>, Observable<String>>)
            // These argument checks throw only for non-positive values, so with the constants 2
            // and 16 they always pass.
            io.reactivex.internal.functions.ObjectHelper.verifyPositive(2, "prefetch")
            // Books are fetched one at a time in license order, with two ids prefetched;
            // ErrorMode.IMMEDIATE ends the stream at the first failed fetch.
            val loadedBooks = ObservableConcatMapSingle(books, { id: String -> bookService.getBook(id) }, ErrorMode.IMMEDIATE, 2)
            io.reactivex.internal.functions.ObjectHelper.verifyPositive(16, "capacityHint")
            // The fetched books are gathered into one list, with 16 as the starting capacity, and
            // handed to BookListConsumer on success.
            SingleDoOnSuccess(ObservableToListSingle<Book, MutableList<Book>>(loadedBooks, 16), BookListConsumer(this, 1) as io.reactivex.functions.Consumer<MutableList<Book>>)
        }
        // Failures of the owned-books source are passed to RadioSingleMappers.ERROR_TO_EMPTY,
        // which decides how loading resumes.
        val ownedBooks = SingleResumeNext(booksSource, RadioSingleMappers.ERROR_TO_EMPTY as io.reactivex.functions.Function<Throwable, Single<List<Book>>>)
        val pagedResult = SingleFlatMap(ownedBooks) { owned -> Single.just(owned.mapNotNull { it.cid }.toSet()) }
        // Example: owned cids {"a","b"} and page items with cids a and c set only item a's state
        // to "Owned"; the result object is changed in place and returned.
        val observable = SingleFlatMap(pagedResult) { ownedCids -> loader(page, query, filter).map { result -> result.items?.forEach { if (it.cid in ownedCids) it.state = "Owned" }; result } }
        return observable
    }

    fun canLoadBooks(): Boolean {
        val booksRestricted = AppContainer.get().readerSettings.isOfflineMode
        val booksEnabled = AppContainer.get().appConfiguration.books.enabled
        val booksUrl = Urls.booksUrl.value
        // Example: books enabled with a non-empty URL while offline mode is on gives false.
        return booksEnabled && !booksUrl.isNullOrEmpty() && !booksRestricted
    }

}
