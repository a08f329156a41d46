/*
 * Wraps a publication in the article-layout row that CatalogItemFactory creates; construction
 * forwards the row settings to the base layout, and each bind turns on the app-wide tracker
 * provider after the base binding has run.
 */
package com.evsanor.pressreader.android.publications.adapter;

import android.content.Context;
import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import catalog.Publication;

import app.di2.AppContainer;

import layouts.BaseArticleLayout;

import io.reactivex.disposables.CompositeDisposable;

public final class FilterSpinnerItem extends BaseArticleLayout {

    @Override
    public final void onBind(Context context, View view, boolean selected) {
        super.onBind(context, view, selected);
        AppContainer.getInstance().trackerProvider.setEnabled(true);
    }

    public FilterSpinnerItem(Publication publication, String title, NewspaperFilter.Mode filter, CompositeDisposable compositeDisposable, int width, int height, boolean showDate, boolean showTitle) {
        // Reorders the arguments for the base constructor and fixes one flag to false.
        super(publication, compositeDisposable, title, width, height, showDate, false, showTitle, filter);
    }
}
