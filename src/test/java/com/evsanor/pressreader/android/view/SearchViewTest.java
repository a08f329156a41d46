/*
 * Builds a SearchView on the application context whose listener writes each callback into heard as
 * "text:" plus the query, "submit" or "clear", then checks the exact order of these entries after
 * setting text, dispatching key-ups and clicking the clear button. searchView() is called once per
 * test, and JUnit makes a fresh instance per test, so each test starts with an empty log.
 */
package com.evsanor.pressreader.android.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.KeyEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The search box with the tree's text, key and focus listeners joined to it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchViewTest {
    private final List<String> heard = new ArrayList<>();

    private SearchView searchView() {
        SearchView view = new SearchView(RuntimeEnvironment.getApplication());
        view.searchField.setAdapter(null); // the popup's searches need the started app (SearchJobTest)
        view.setListener(new SearchView.Listener() {
            @Override
            public void onQueryTextChanged(String query) {
                heard.add("text:" + query);
            }

            @Override
            public void onSubmit() {
                heard.add("submit");
            }

            @Override
            public void onClear() {
                heard.add("clear");
            }
        });
        return view;
    }

    @Test
    public void typingShowsTheClearButtonAndEmptyingHidesIt() {
        SearchView view = searchView();
        // Each text change is reported, including the change to empty, which is logged as just
        // "text:".
        view.setText("news");
        assertEquals(View.VISIBLE, view.searchClose.getVisibility());
        view.setText("");
        assertEquals(View.GONE, view.searchClose.getVisibility());
        // Between them the two setText calls produce exactly two entries, one per change.
        assertEquals(List.of("text:news", "text:"), heard);
    }

    @Test
    public void enterKeyUpSubmitsOtherKeysDoNot() {
        SearchView view = searchView();
        // Only key-up events are sent: space produces no entry, and enter alone submits once, with
        // no matching key-down needed.
        view.searchField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SPACE));
        assertEquals(List.of(), heard);
        view.searchField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(List.of("submit"), heard);
    }

    @Test
    public void clearButtonEmptiesTheQueryAndTellsTheListener() {
        SearchView view = searchView();
        view.setText("bells");
        // Clearing the log removes the "text:bells" entry, so the check below sees only what the
        // click causes: the text change first, then clear.
        heard.clear();
        view.searchClose.performClick();
        assertEquals("", view.getQuery());
        assertEquals(List.of("text:", "clear"), heard);
    }
}
