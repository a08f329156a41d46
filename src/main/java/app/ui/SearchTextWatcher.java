/*
 * After each text change, sets the clear button's visibility, reports the new query to the
 * listener, and finally refreshes the search view; the before and during callbacks do nothing.
 * searchClose must be set before text changes, or UninitializedPropertyAccessException is thrown.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.evsanor.pressreader.android.view.SearchView;

import kotlin.jvm.internal.Intrinsics;

public final class SearchTextWatcher implements TextWatcher {
    public final SearchView searchView;

    public SearchTextWatcher(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        final String query = String.valueOf(editable);
        final ImageView searchClose = searchView.searchClose;
        if (searchClose == null) {
            Intrinsics.throwUninitializedPropertyAccessException("searchClose");
            throw null;
        }
        int visibility;
        // Empty text hides the clear button without reading progressIndicator, so that field is
        // required only for non-empty text.
        if (query.length() == 0) {
            visibility = View.GONE;
        } else {
            View progressIndicator = searchView.progressIndicator;
            if (progressIndicator == null) {
                Intrinsics.throwUninitializedPropertyAccessException("progressIndicator");
                throw null;
            }

            // The clear button stays hidden while the progress indicator is shown
            visibility = progressIndicator.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        }

        // For "ab", the clear button is shown only while the progress indicator is not VISIBLE.
        // The visibility is set before the listener hears the query, and updateViews runs last.
        searchClose.setVisibility(visibility);
        SearchView.Listener listener = searchView.getListener();
        if (listener != null) {
            listener.onQueryChanged(query);
        }

        searchView.updateViews();
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
