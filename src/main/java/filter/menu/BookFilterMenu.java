/*
 * Holds what a book filter menu needs: the newspaper filter, the book categories to offer and the
 * view to anchor it to; nothing is passed to the base constructor.
 */
package filter.menu;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.model.BookCategory;

import java.util.List;

public final class BookFilterMenu extends FilterMenuBase {
    public final NewspaperFilter filter;
    public final List<BookCategory> categories;
    public final View anchorView;

    public BookFilterMenu(NewspaperFilter filter, List<BookCategory> categories, View anchor) {
        super();
        this.filter = filter;
        this.categories = categories;
        this.anchorView = anchor;
    }
}
