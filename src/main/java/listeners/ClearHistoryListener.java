package listeners;

import android.view.View;

import app.publications.ui.SearchSuggestionsAdapter;

/**
 * "Clear" buttons of history lists, one per kind:
 * 3 = the search suggestions' history header: the adapter's listener clears the search history.
 */
public final class ClearHistoryListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClearHistoryListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        SearchSuggestionsAdapter.OnSuggestionActionListener listener = ((SearchSuggestionsAdapter) target).listener;
        if (listener != null) {
            listener.onClearHistory();
        }
    }
}
