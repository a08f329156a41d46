/*
 * Shows book items in a horizontal RecyclerView. Its adapter is made on the first setBooks call
 * that finds both openBookHelper and booksRepository, and is reused for later lists.
 * onItemsScrolled turns reaching the end of the list into a listener.onLoadMore call. subscription
 * is handed to the adapter and cleared when the view leaves its window.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.library2.BooksRepository
import app.openflow.OpenBookHelper
import app.publications.search.BookClickListenerAdapter
import app.publications.search.BooksRowScrollListener
import app.publications.ui.HubItemAdapter
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.catalog.books.model.Book
import com.evsanor.pressreader.android.publications.model.HubItem
import io.reactivex.disposables.CompositeDisposable

/**
 * The hub's row of books. A tap on a book goes to [onBookClick]; when the row is scrolled to its
 * last cell, [listener] is asked for more. The cells need [openBookHelper] and [booksRepository]:
 * until both are set the row stays empty.
 */
class BooksRowView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var listener: Listener? = null
    var onBookClick: (Book) -> Unit = {}
    var openBookHelper: OpenBookHelper? = null
    var booksRepository: BooksRepository? = null

    val recyclerView = RecyclerView(context)
    val subscription = CompositeDisposable()
    var booksAdapter: HubItemAdapter? = null

    interface Listener {
        fun onLoadMore()
    }

    init {
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.addOnScrollListener(BooksRowScrollListener(this))
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setBooks(books: List<HubItem>) {
        // Returns before creating anything when either is null, dropping this list; the list must
        // be passed again once both are set.
        val helper = openBookHelper ?: return
        val repository = booksRepository ?: return
        // The helper, the repository and the cell size are fixed when the adapter is first built;
        // setting openBookHelper or booksRepository afterwards does not reach the existing
        // adapter.
        val adapter = booksAdapter ?: HubItemAdapter(
            Point(
                resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width),
                resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_height)
            ),
            BookClickListenerAdapter { onBookClick(it) },
            subscription,
            helper,
            repository
        ).also {
            booksAdapter = it
            recyclerView.adapter = it
        }
        adapter.submitList(books)
    }

    override fun onDetachedFromWindow() {
        // clear disposes the pending work but, unlike dispose, leaves the CompositeDisposable
        // usable if the view is attached again.
        subscription.clear()
        super.onDetachedFromWindow()
    }

    companion object {
        /** Asks for more books once the last cell (the loader) is in sight. */
        @JvmStatic
        fun onItemsScrolled(view: BooksRowView, recyclerView: RecyclerView) {
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            val count = recyclerView.adapter?.itemCount ?: 0
            // With 5 items the check passes once the last visible position reaches 4. With no
            // adapter, or an empty one, count is 0 and nothing is asked.
            if (count > 0 && layoutManager.findLastVisibleItemPosition() >= count - 1) {
                view.listener?.onLoadMore()
            }
        }
    }
}
