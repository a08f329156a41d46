/*
 * Supplies the rows of a catalog page. The page view is built with a title, a size, a filter mode
 * and a disposable container. Each publication it asks for becomes a FilterSpinnerItem that
 * carries those same values plus the page's subscription and date/title flags.
 */
package com.evsanor.pressreader.android.publications.adapter;

import android.graphics.Point;

import app.publications.ui.CatalogPageView;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import catalog.Publication;

import layouts.BaseArticleLayout;

import io.reactivex.disposables.CompositeDisposable;

public final class CatalogItemFactory extends CatalogPageView {
    public final NewspaperFilter.Mode filter;
    public final Point size;
    public final String title;

    @Override
    public final BaseArticleLayout createItem(Publication publication) {
        return new FilterSpinnerItem(publication, this.title, this.filter, getSubscription(), this.size.x, this.size.y, getShowDate(), getShowTitle());
    }

    /**
     * Keeps title, size and filter in its own fields because createItem reads them again for every
     * row.
     */
    public CatalogItemFactory(String title, Point point, NewspaperFilter.Mode filter, CompositeDisposable compositeDisposable) {
        super(title, point, true, compositeDisposable, filter, null, 96);
        this.title = title;
        this.size = point;
        this.filter = filter;
    }
}
