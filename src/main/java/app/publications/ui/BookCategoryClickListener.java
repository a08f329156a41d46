/*
 * Handles a tap on one book category row. At click time it reads the adapter's current listener
 * and, if one is set, passes it this row's category with the adapter's filter. Because the
 * listener is looked up per click, one set after binding still receives taps.
 */
package app.publications.ui;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.books.model.BookCategory;

public final class BookCategoryClickListener implements View.OnClickListener {

    public final BookCategoriesAdapter adapter;
    public final BookCategory bookCategory;

    @Override
    public final void onClick(View v) {
        BookCategoriesAdapter adapter = this.adapter;
        BookCategory bookCategory = this.bookCategory;
        BookCategoriesAdapter.OnBookCategoryClickListener l = adapter.listener;
        if (l != null) {
            l.onCategoryClick(bookCategory, adapter.filter);
        }
    }

    public BookCategoryClickListener(BookCategoriesAdapter adapter, BookCategory bookCategory) {
        this.adapter = adapter;
        this.bookCategory = bookCategory;
    }
}
