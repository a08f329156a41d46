/*
 * On every focus change, refreshes the search view first. When focus is lost, it then calls
 * onFocusLost on the listener, if one is set.
 */
package app.ui;

import android.view.View;

import com.evsanor.pressreader.android.view.SearchView;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final SearchView searchView;

    public SearchFocusListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        searchView.updateViews();
        if (!hasFocus) {
            SearchView.Listener listener = searchView.listener;
            if (listener != null) {
                listener.onFocusLost();
            }
        }
    }
}
