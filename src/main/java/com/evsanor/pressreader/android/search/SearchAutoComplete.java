package com.evsanor.pressreader.android.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import app.search4.SearchAdapter;
import logging.Logger2;

/**
 * The search field with its suggestions popup (the search popup's SearchAdapter). A search for the
 * typed text hands its result to showResults, its failure to handleSearchError; updateSuggestions
 * asks again for the text that stands in the field.
 */
public class SearchAutoComplete extends AppCompatAutoCompleteTextView {

    public SearchAutoComplete(Context context) {
        super(context);
    }

    public SearchAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the result in the popup, unless the text has changed since its search began. */
    public static void showResults(SearchAutoComplete view, CharSequence query, SearchAdapter.SearchResult result) {
        if (!TextUtils.equals(query, view.getText())) {
            return;
        }
        ListAdapter adapter = view.getAdapter();
        if (adapter instanceof SearchAdapter) {
            ((SearchAdapter) adapter).filter.publishResults(result);
        }
        if (view.hasFocus() && view.isShown() && adapter != null && !adapter.isEmpty()) {
            view.showDropDown();
        }
    }

    /** A failed search is logged; the popup of that text closes. */
    public static void handleSearchError(SearchAutoComplete view, CharSequence query, Throwable error) {
        Logger2.logError(error);
        if (TextUtils.equals(query, view.getText())) {
            view.dismissDropDown();
        }
    }

    /** Runs the suggestions' search again for the text in the field. */
    public static void updateSuggestions(SearchAutoComplete view) {
        if (view.getAdapter() != null && view.enoughToFilter()) {
            view.performFiltering(view.getText(), 0);
        }
    }
}
