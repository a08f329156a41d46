/*
 * Shows a list of suggestions in the suggestions view's recycler. If a SearchSuggestionsAdapter is
 * already attached, it replaces that adapter's items. Otherwise, when a different adapter or none
 * is attached, it creates an adapter for the list and wires its clicks to a
 * SuggestionClickForwarder for the view.
 */
package app.publications.search;

import app.publications.ui.SearchSuggestionsAdapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import catalog.SearchSuggestion;

import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import adapters.BaseListAdapter;

public final class SearchSuggestionsUpdater extends Lambda<Unit> implements Function1<View, Unit> {
    public final SearchSuggestionsView view;
    public final List<SearchSuggestion> suggestions;

    public SearchSuggestionsUpdater(SearchSuggestionsView view, List<? extends SearchSuggestion> list) {
        super(1);
        this.view = view;
        // The unchecked cast changes only the static type; the list object is stored as given.
        this.suggestions = (List<SearchSuggestion>) list;
    }

    @Override
    public final Unit invoke(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        SearchSuggestionsView view2 = this.view;
        List<SearchSuggestion> suggestions2 = this.suggestions;
        int i = SearchSuggestionsView.defaultValue;
        RecyclerView.Adapter adapter = view2.getItemsRecycler().getAdapter();
        BaseListAdapter listAdapter;
        // An adapter of any other type is treated like none and is replaced below.
        if (adapter instanceof SearchSuggestionsAdapter) {
            listAdapter = (SearchSuggestionsAdapter) adapter;
        } else {
            listAdapter = null;
        }
        if (listAdapter == null) {
            RecyclerView itemsRecycler = view2.getItemsRecycler();
            SearchSuggestionsAdapter suggestionsAdapter = new SearchSuggestionsAdapter(suggestions2);
            suggestionsAdapter.listener = new SuggestionClickForwarder(view2);
            itemsRecycler.setAdapter(suggestionsAdapter);
        } else {
            // Reusing the adapter keeps the click forwarder that was set when it was created.
            listAdapter.setItems(suggestions2);
        }
        return Unit.INSTANCE;
    }
}
