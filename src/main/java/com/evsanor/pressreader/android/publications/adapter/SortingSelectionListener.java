/*
 * Reacts to a choice in the sorting spinner. It records the chosen position in an IntRef shared
 * with SortingSpinnerAdapter, which colours that row. When the sort order really changes, it
 * stores the new order on the search view model and re-emits the last search request.
 */
package com.evsanor.pressreader.android.publications.adapter;

import android.view.View;
import android.widget.AdapterView;

import kotlin.jvm.internal.Ref.IntRef;

import app.catalog.ArticleSearchViewModel;

import app.content.SortOrder;

import app.home2.SearchViewModel2;

import app.search.SearchRequest;

public final class SortingSelectionListener implements AdapterView.OnItemSelectedListener {
    public final SortingSpinnerAdapter adapter;
    public final IntRef selectionState;
    public final SearchResultsArticlesAdapter resultsAdapter;

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        SearchResultsArticlesAdapter.SortingOption item = this.adapter.getItem(position);
        SortOrder sorting = item != null ? item.sorting : null;
        // Rows whose option or sort order is null are ignored, and the stored position stays
        // unchanged.
        if (sorting != null) {
            this.selectionState.element = position;
            SearchViewModel2 viewModel = this.resultsAdapter.viewModelRef.get();
            if (viewModel != null) {
                ArticleSearchViewModel searchViewModel = viewModel.searchRepository;
                // Picking the order already in effect does nothing more, so no request is
                // re-emitted; when there is no earlier request (lastParams null), only the stored
                // order changes.
                if (sorting != searchViewModel.sorting) {
                    searchViewModel.sorting = sorting;
                    SearchRequest searchParams = searchViewModel.lastParams;
                    if (searchParams != null) {
                        searchViewModel.paramsSource.onNext(searchParams);
                    }
                }
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }

    public SortingSelectionListener(SortingSpinnerAdapter sortingSpinnerAdapter, IntRef state, SearchResultsArticlesAdapter searchResultsArticlesAdapter) {
        this.adapter = sortingSpinnerAdapter;
        this.selectionState = state;
        this.resultsAdapter = searchResultsArticlesAdapter;
    }
}
