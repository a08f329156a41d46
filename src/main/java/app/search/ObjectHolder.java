package app.search;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.evsanor.pressreader.android.view.SearchView;

/**
 * Touches on the search results drop the search field's focus (and with it the keyboard); the
 * touch itself goes on to the results.
 */
public final class ObjectHolder implements View.OnTouchListener {
    public final SearchResultsFragment fragment;

    public ObjectHolder(SearchResultsFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        SearchView searchView = fragment.searchView;
        if (event.getAction() == MotionEvent.ACTION_DOWN && searchView != null) {
            searchView.clearSearchFocus();
        }
        return false;
    }
}
