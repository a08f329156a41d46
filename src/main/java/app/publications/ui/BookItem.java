/*
 * Layout for one book cell in a hub list, built on BaseArticleLayout with the book and fixed
 * settings passed to the parent constructor. Taps go straight to the owning adapter's listener as
 * a book click.
 */
package app.publications.ui;

import android.content.Context;
import android.view.View;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;

import layouts.BaseArticleLayout;
import app.library2.BooksRepository;
import app.openflow.OpenBookHelper;
import io.reactivex.disposables.CompositeDisposable;

public final class BookItem extends BaseArticleLayout {

    public final HubItemAdapter owner;
    public final Book book;
    public final OpenBookHelper openBookHelper;
    public final BooksRepository analytics;

    public BookItem(HubItemAdapter owner, Book book, CompositeDisposable disposable, int itemWidth, int itemHeight) {
        super(book, disposable, "", itemWidth, itemHeight, false, false, false, null, 480);
        this.owner = owner;
        this.book = book;
        // The helper and repository are fetched from the owner once here, so later changes to what
        // the owner returns do not reach this item.
        this.openBookHelper = owner.getOpenBookHelper();
        this.analytics = owner.getAnalytics();
    }

    @Override
    public final void onClick(Context ctx, View view, boolean flag) {
        this.owner.getListener().onBookClick(this.book);
    }

    @Override
    public final BooksRepository cover() {
        return this.analytics;
    }

    @Override
    public final OpenBookHelper label() {
        return this.openBookHelper;
    }
}
