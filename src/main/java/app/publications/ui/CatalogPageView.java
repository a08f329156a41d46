/*
 * Thin HubItemViewAdapter subclass whose shorter constructors funnel into the full one, which
 * passes every argument to the base unchanged.
 */
package app.publications.ui;

import android.graphics.Point;

import app.library2.BooksRepository;
import app.openflow.OpenBookHelper;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import io.reactivex.disposables.CompositeDisposable;

public class CatalogPageView extends HubItemViewAdapter {
    /**
     * Example: the five-argument constructor passes a mask of 32, so 32 & 32 is nonzero and the
     * helper becomes null; a mask of 0 keeps the given helper. The books repository is always null
     * on this path.
     */
    public CatalogPageView(String baseUrl, Point pageSize, boolean showGuideline, CompositeDisposable subscription, NewspaperFilter.Mode mode, OpenBookHelper openBookHelper, int mask) {
        // bit 0x20 of the mask means openBookHelper was left out
        this(baseUrl, pageSize, showGuideline, subscription, mode, (mask & 32) != 0 ? null : openBookHelper, null);
    }

    /** Without a book helper (lists that show no books). */
    public CatalogPageView(String baseUrl, Point pageSize, boolean showGuideline, CompositeDisposable subscription, NewspaperFilter.Mode mode) {
        this(baseUrl, pageSize, showGuideline, subscription, mode, null, 32);
    }

    /**
     * Only this constructor accepts a BooksRepository; the other two pass null for it.
     */
    public CatalogPageView(String baseUrl, Point pageSize, boolean showGuideline, CompositeDisposable subscription, NewspaperFilter.Mode mode, OpenBookHelper openBookHelper, BooksRepository booksRepository) {
        super(baseUrl, pageSize, showGuideline, subscription, mode, openBookHelper, booksRepository);
    }
}
