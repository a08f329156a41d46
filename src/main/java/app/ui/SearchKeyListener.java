/*
 * Treats release of the Enter key as a submit: it hides the keyboard, calls onSubmit on the
 * listener when one is set, and consumes the event.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;

import com.evsanor.pressreader.android.view.SearchView;

public final class SearchKeyListener implements View.OnKeyListener {
    public final SearchView searchView;

    public SearchKeyListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Enter key-down and every other key return false and pass through; acting only on
        // ACTION_UP means one press submits once rather than twice.
        if (keyCode != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }

        searchView.hideKeyboard();
        SearchView.Listener listener = searchView.listener;
        if (listener != null) {
            listener.onSubmit();
        }
        return true;
    }
}
