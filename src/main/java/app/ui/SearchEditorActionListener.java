/*
 * Handles the keyboard's search action by hiding the keyboard, notifying the search view's
 * listener if one is set, and returning true to consume the event. Any other action returns false,
 * so the editor's default handling proceeds.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.evsanor.pressreader.android.view.SearchView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchView searchView;

    public SearchEditorActionListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchView.hideKeyboard();
            SearchView.Listener listener = searchView.getListener();
            if (listener != null) {
                listener.onSubmit();
            }
            return true;
        }
        return false;
    }
}
