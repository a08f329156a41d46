/*
 * Passes suggestion selections and clear-history requests from the suggestions adapter to the
 * view's current ClickListener, and drops them when none is set.
 */
package app.publications.search;

import app.publications.ui.SearchSuggestionsAdapter;

import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView;

import kotlin.jvm.internal.Intrinsics;

public final class SuggestionClickForwarder implements SearchSuggestionsAdapter.OnSuggestionActionListener {
    public final SearchSuggestionsView view;

    public SuggestionClickForwarder(SearchSuggestionsView view) {
        this.view = view;
    }

    @Override
    public final void onSuggestionSelected(String name, boolean includeTerms) {
        // A null name throws NullPointerException before the listener is looked up.
        Intrinsics.checkNotNullParameter(name, "name");
        SearchSuggestionsView.ClickListener clickedListener = this.view.getClickedListener();
        if (clickedListener != null) {
            clickedListener.onSuggestionClick(name, includeTerms);
        }
    }

    @Override
    public final void onClearHistory() {
        // The listener is read on each call, so a listener set later on the view receives the
        // request; with none set, nothing happens.
        SearchSuggestionsView.ClickListener clickedListener = this.view.getClickedListener();
        if (clickedListener != null) {
            clickedListener.onClearSearch();
        }
    }
}
