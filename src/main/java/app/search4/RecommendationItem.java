/*
 * Row for one suggestion from SearchApi: bindView casts its data to SearchApi.Suggestion, shows
 * the suggestion text and attaches a SuggestionClickListener that carries this item, the
 * suggestion and the code 2.
 */
package app.search4;

import android.view.View;

import com.evsanor.pressreader.android.search.SearchListItem;

import app.content.SearchApi;
import app.ui3.SuggestionClickListener;

public final class RecommendationItem extends SearchAdapter.ListItem {
    public final SearchAdapter adapter;

    @Override
    public final View bindView(View view) {
        SearchListItem recommendationListItem = (SearchListItem) view;
        // A recycled view keeps its old text and listener, so both are overwritten on every bind,
        // not only for new views.
        if (recommendationListItem == null) {
            recommendationListItem = new SearchListItem(this.adapter.getHostContext(), null);
        }
        SearchApi.Suggestion suggestion = (SearchApi.Suggestion) this.data;
        recommendationListItem.txtTitle.setText(suggestion.text);
        recommendationListItem.setOnClickListener(new SuggestionClickListener(this, suggestion, 2));
        return recommendationListItem;
    }


    public RecommendationItem(SearchAdapter searchAdapter, Object data, SearchAdapter.ItemType itemType) {
        // ListItem is an inner class of SearchAdapter, so its constructor needs the enclosing
        // adapter, passed through a qualified super call.
        searchAdapter.super(data, itemType);
        this.adapter = searchAdapter;
    }
}
