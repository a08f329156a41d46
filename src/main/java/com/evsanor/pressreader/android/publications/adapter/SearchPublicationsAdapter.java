package com.evsanor.pressreader.android.publications.adapter;

import android.graphics.Point;

import app.publications.ui.CatalogPageView;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import io.reactivex.disposables.CompositeDisposable;

/** The publications carousel of the combined search results: publication cells without guideline or books. */
public class SearchPublicationsAdapter extends CatalogPageView {
    public SearchPublicationsAdapter(String baseUrl, Point pageSize, NewspaperFilter.Mode mode, CompositeDisposable subscription) {
        super(baseUrl, pageSize, false, subscription, mode);
    }
}
