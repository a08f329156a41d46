/*
 * Shows book search results as a grid of book cells and pages further results in as the user
 * scrolls. The view model arrives through viewModelRef and sends each search state to onChanged,
 * which fills the adapter and updates hasMore. The adapter reports scroll position through
 * onItemsChanged, which starts the next page request and writes the merged list back into the view
 * model's bookSearchStatus. On detach, the view saves the grid's scroll state in the view model's
 * selectedFilters under "booksTab" and runs the onClear action once.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.catalog.books.model.Book
import app.publications.ui.HubItemAdapter as BooksAdapter
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.view.LoadingStatusView
import app.core.Resource
import decoration.SpacingItemDecoration
import app.di2.AppContainer
import app.home2.SearchViewModel2
import app.library2.BooksRepository
import app.openflow.OpenBookHelper
import app.publications.search.BooksSpanSizeLookup
import app.publications.search.SearchStatusObserver
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import java.util.ArrayList

class SearchResultsBooksView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    Observer<Resource<List<Book>>?>, BooksAdapter.Listener {

    constructor(
        context: Context,
        openBookHelper: OpenBookHelper,
        booksRepository: BooksRepository
    ) : this(context, null) {
        // Weak references keep this view from holding the helper and repository alive, so get()
        // may return null once they are gone.
        openBookHelperRef = WeakReference(openBookHelper)
        booksRepositoryRef = WeakReference(booksRepository)
    }

    private val disposables = CompositeDisposable()
    lateinit var loadingStatusView: LoadingStatusView
    lateinit var itemsRecycler: RecyclerView
    /**
     * Starts true, so the first near-end scroll can page before any state has arrived.
     */
    private var hasMore: Boolean = true

    var onClear: (() -> Unit)? = null
    private var edgePadding: Int = -1
    @JvmField var openBookHelperRef: WeakReference<OpenBookHelper>? = null
    @JvmField var booksRepositoryRef: WeakReference<BooksRepository>? = null

    private val verticalSpacing = resources.getDimensionPixelOffset(
        R.dimen.publications_publication_vertical_cell_spacing
    )

    private var cellSpacing = resources.getDimensionPixelOffset(
        R.dimen.publications_publication_cell_spacing
    )

    private val presenter = SearchStatusObserver(this, context)
    /**
     * Empty until the Java set-up code assigns it; while it is empty, every click and paging call
     * does nothing.
     */
    @JvmField var viewModelRef: WeakReference<SearchViewModel2> = WeakReference(null)
    private val viewStateKey: String = "booksTab"

    // The names the Java set-up and clear actions read: the cell spacing, the view's subscriptions
    // (handed to the adapter), the status observer and the key of the saved list state.
    @JvmField val itemSpacing: Int = cellSpacing
    @JvmField val subscriptions: CompositeDisposable = disposables
    @JvmField val searchStatusObserver: SearchStatusObserver = presenter
    @JvmField val stateKey: String = viewStateKey

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.search_results_publications_view, this)
        loadingStatusView = view.findViewById(R.id.search_results_publications_loading_status_view)
        itemsRecycler = findViewById(R.id.search_results_publications_items_view)
        // Removes any decorations already on the recycler, so the spacing decoration added below
        // is the only one.
        while (itemsRecycler.itemDecorationCount > 0) {
            itemsRecycler.removeItemDecorationAt(0)
        }

        val columns = resources.getInteger(R.integer.publications_column_count)
        itemsRecycler.layoutManager = GridLayoutManager(context, columns).apply {
            setOrientation(RecyclerView.VERTICAL)
            spanSizeLookup = BooksSpanSizeLookup(this@SearchResultsBooksView, columns)
        }
        itemsRecycler.addItemDecoration(
            SpacingItemDecoration(verticalSpacing).apply {
                // Cells of this class get no vertical spacing from the decoration.
                excludedViewClasses = ArrayList<Class<*>>().apply {
                    add(ServiceSelectionFrameLayout::class.java)
                }
            }
        )
        // A positive edgePadding replaces the resource value. The right side is reduced by
        // cellSpacing: with a padding of 16 and a cellSpacing of 8, the left padding is 16 and the
        // right padding is 8.
        val padding =
            if (edgePadding > 0) edgePadding else resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)
        itemsRecycler.setPadding(
            padding, itemsRecycler.paddingTop,
            padding - cellSpacing, itemsRecycler.paddingBottom
        )
    }

    override fun onChanged(state: Resource<List<Book>>?) {
        if (state != null) {
            // The adapter must already be a BooksAdapter when the first non-null state arrives, or
            // this cast fails.
            val adapter = itemsRecycler.adapter as BooksAdapter
            when (state) {
                is Resource.SuccessState -> {
                    val data = (state.data as Iterable<Book>).map { HubItem.SingleBook(it) }
                    adapter.setItems(data)
                    // The state's retryable flag says whether another page may exist.
                    hasMore = state.retryable
                }
                is Resource.EmptyState -> if ((state.data as Collection<Book>?) == null || (state.data as Collection<Book>?)!!.isEmpty()) {
                    adapter.setItems(null)
                }
                is Resource.LoadingState -> {
                    // Paging stops while a load runs. The list is cleared and redrawn at once.
                    hasMore = false
                    adapter.setItems(null)
                    adapter.notifyDataSetChanged()
                }
                else -> hasMore = false
            }
        }
    }

    override fun onBookClick(book: Book) {
        // Does nothing if the view model is gone. Otherwise it publishes the chosen book and
        // records the click with the tracker.
        viewModelRef.get()?.let {
            it.selectedBook.setValue(book)
            AppContainer.getInstance().trackerProvider.trackSearchBookClick(false)
        }
    }

    // Requests the next page once the list gets close to its end
    override fun onItemsChanged(selectedIndex: Int, itemCount: Int) {
        viewModelRef.get()?.let { viewModel ->
            if (selectedIndex > itemCount - viewModel.booksPageSize / 2 && hasMore && viewModel.bookSearchStatus.value !is Resource.EmptyState<*>) {
                // The list is captured before the status switches to loading, so the new page is
                // appended to the books already shown.
                val lastBooks: List<Book>? =
                    viewModel.bookSearchStatus.value?.data
                viewModel.bookSearchStatus.value = viewModel.bookSearchStatus.value?.asLoading()
                val request = viewModel.presentationBooks.searchBooks(
                    viewModel.lastBooks,
                    viewModel.booksPageSize,
                    viewModel.offsetBooks
                ).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                val booksObserver = io.reactivex.internal.observers.ConsumerSingleObserver<List<Book>>(
                    { books: List<Book> ->
                        viewModel.offsetBooks += books.size
                        // Reports whether more may follow: a page size of 20 with 20 books
                        // returned gives true, while 7 books gives false and ends paging.
                        viewModel.bookSearchStatus.value = Resource.SuccessState(
                            lastBooks.orEmpty() + books,
                            books.size >= viewModel.booksPageSize
                        )
                    },
                    { _: Throwable ->
                        viewModel.bookSearchStatus.value = Resource.ErrorState()
                    }
                )
                request.subscribe(booksObserver)
                // The request is owned by the view model's search disposables, not by this view's.
                viewModel.searchDisposables.add(booksObserver)
            }
        }
    }

    /**
     * Changes only the top padding and keeps the other three sides.
     */
    fun setTopOffset(topOffset: Int) {
        itemsRecycler.setPadding(
            itemsRecycler.paddingLeft, topOffset,
            itemsRecycler.paddingRight, itemsRecycler.paddingBottom
        )
    }

    fun setBottomOffset(bottomOffset: Int) {
        itemsRecycler.setPadding(
            itemsRecycler.paddingLeft, itemsRecycler.paddingTop,
            itemsRecycler.paddingRight, bottomOffset
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModelRef.get()?.selectedFilters
            ?.set(viewStateKey, itemsRecycler.layoutManager?.onSaveInstanceState())
        // Clears the view's subscriptions and runs onClear. Nulling onClear means a second detach
        // does not run it again.
        disposables.clear()
        onClear?.invoke()
        onClear = null
    }
}
