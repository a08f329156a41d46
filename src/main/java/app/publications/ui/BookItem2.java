/*
 * Article-style layout item that stands for a book. It takes the open-book helper and the
 * repository it reports as its ad provider from the hub adapter that creates it. On a details
 * request, it routes to the book details screen and passes the book in a bundle.
 */
package app.publications.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import app.di2.AppContainer;
import app.library2.BooksRepository;
import app.openflow.OpenBookHelper;
import layouts.BaseArticleLayout;
import ui.transitions.FragmentFactory;
import io.reactivex.disposables.CompositeDisposable;

public final class BookItem2 extends BaseArticleLayout {
    public final Book book;
    public final OpenBookHelper host;
    public final BooksRepository adProvider;

    public BookItem2(HubItemViewAdapter hubItemViewAdapter, Book book, CompositeDisposable subscription, int width, int height) {
        super(book, subscription, "", width, height, false, false, false, null, 480);
        this.book = book;
        // Both collaborators are read from the adapter once, at construction.
        this.host = hubItemViewAdapter.getOpenBookHelper();
        this.adProvider = hubItemViewAdapter.getAnalytics();
    }

    @Override
    public final void openBookDetails(Context context, View view, boolean animate) {
        Bundle bundle = new Bundle();
        // The book is stored as a Serializable under this key, so whoever reads the bundle must
        // use the same key and the type must stay serializable.
        bundle.putSerializable("BookDetailsFragment.Book", this.book);
        AppContainer.getInstance().getRouter().showBookDetails(FragmentFactory.getRouterFragment(context), bundle);
    }

    @Override
    public final BooksRepository getAdProvider() {
        return this.adProvider;
    }

    @Override
    public final OpenBookHelper getHost() {
        return this.host;
    }
}
