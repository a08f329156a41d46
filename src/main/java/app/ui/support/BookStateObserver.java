package app.ui.support;

import androidx.lifecycle.Observer;

import app.search.SearchResultsFragment;

/**
 * A book of the search results is being opened (kind 1): the search screen shows its progress
 * dialog until the book's state is settled (false or null).
 */
public final class BookStateObserver implements Observer<Object> {
    public final SearchResultsFragment fragment;
    public final int kind;

    public BookStateObserver(SearchResultsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (Boolean.TRUE.equals(value)) {
            fragment.showProgressDialog(null);
        } else {
            fragment.hideProgressDialog();
        }
    }
}
