/*
 * Builds a horizontal search bar in code: a magnifier/back icon, a single-line auto-complete query
 * field with the search IME action, a small progress bar and a clear button. Opening and closing
 * all end in setActive, which moves focus and the keyboard and tells the listener only when the
 * open flag really changes. Text edits reach the query text adapter at once and, through
 * QueryTextWatcher, schedule a delayed check that reports an emptied field as cleared; clearState
 * cancels that check. A submitted query goes first to the query text adapter and reaches the
 * listener only if the adapter does not consume it.
 */
package com.evsanor.pressreader.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.evsanor.kioskoymas.android.hc.R;

import app.ui.SearchEditorActionListener;
import app.ui.SearchFocusListener;
import app.ui.SearchKeyListener;
import app.ui.SearchTextWatcher;
import kotlin.jvm.functions.Function0;

/**
 * The app's search box: a magnifier (or back) icon, the query field with its suggestion popup, a
 * progress indicator and a clear button. Callers know the query field as searchField,
 * searchEditText, queryInput and popup; all four are the same view.
 */
public class SearchView extends LinearLayout {
    public static final int DEFAULT_MODE = 0;
    /** Delay before an emptied query is reported as cleared. */
    public static final long SEARCH_DELAY = 300L;

    /**
     * May be null, so every call on it is guarded; clearState unsets it for a moment while it
     * empties the field.
     */
    public Listener listener;
    public final ImageView searchMagIcon;
    public final AutoCompleteTextView searchField;
    public final EditText searchEditText;
    public final EditText queryInput;
    public final AutoCompleteTextView popup;
    public final View progressIndicator;
    public final ImageView searchClose;
    public View tintView;
    /**
     * The one delayed check posted by QueryTextWatcher; null when none is waiting, and each edit
     * replaces it.
     */
    public Runnable pendingSearch;
    /**
     * The Activity reached by unwrapping the context, or null when the wrapper chain leads to
     * none.
     */
    public Activity activity;
    /**
     * Read by onCloseClick: true closes the search after clearing, false keeps it open and
     * refocuses the field.
     */
    public boolean closeOnClear;
    /**
     * The open state; setActive is the only method here that changes it.
     */
    public boolean active;
    /**
     * Shows the back arrow only while the search is open or the field has focus.
     */
    public boolean showBackIcon;
    /**
     * Shows the back arrow in every state, overriding showBackIcon.
     */
    public boolean forceShowBackIcon;
    public boolean resetTextOnBack;
    /**
     * Stored only; setIconifiedByDefault(true) also closes the search at once.
     */
    public boolean iconifiedByDefault;
    /**
     * When set, the icon click runs only this, taking precedence over onBackClick and the built-in
     * open/close toggle.
     */
    public Function0<?> backAction;
    public Function0<?> refreshAction;
    /**
     * Used by the icon click only when backAction is null.
     */
    public Function0<?> onBackClick;
    /**
     * Runs after a close whose notify flag is true, including a close from the back icon.
     */
    public Function0<?> onCancelClick;
    /**
     * Null by default; when it returns true from onQueryTextSubmit, the listener hears nothing of
     * that submit.
     */
    public QueryTextAdapter queryTextListener;

    /** The query's text field (the home feed makes it touch-only when inline search is off). */
    public AutoCompleteTextView getTextView() {
        return searchField;
    }

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        Context c = context;
        // Walks the wrapper chain until it reaches an Activity or a context that is not a wrapper;
        // for example, a theme wrapper around an Activity yields that Activity.
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        activity = c instanceof Activity ? (Activity) c : null;
        searchMagIcon = new ImageView(context);
        searchMagIcon.setId(R.id.search_mag_icon);
        searchMagIcon.setImageResource(R.drawable.abc_ic_search_api_material);
        searchField = new AutoCompleteTextView(context);
        searchField.setId(R.id.search_src_text);
        searchField.setSingleLine(true);
        searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // All four fields alias the one field, so text, focus and listeners set through any of
        // them apply to all.
        searchEditText = queryInput = popup = searchField;
        progressIndicator = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        // Starts hidden; no method here shows it again.
        progressIndicator.setVisibility(GONE);
        searchClose = new ImageView(context);
        searchClose.setId(R.id.searchClose);
        searchClose.setImageResource(R.drawable.abc_ic_clear_material);
        // Starts hidden; updateViews shows it once there is text.
        searchClose.setVisibility(GONE);
        addView(searchMagIcon);
        // Width 0 with weight 1 lets the field take all the width the icons leave.
        addView(searchField, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(progressIndicator);
        addView(searchClose);
        searchField.addTextChangedListener(new SearchTextWatcher(this));
        // QueryTextWatcher handles the adapter callback and the delayed cleared report; both
        // watchers are told of every change.
        searchField.addTextChangedListener(new QueryTextWatcher(this));
        searchField.setOnKeyListener(new SearchKeyListener(this));
        searchField.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchField.setOnFocusChangeListener(new SearchFocusListener(this));
        // The popup under the field: publications, hot spots, history and recommendations for the query.
        searchField.setAdapter(new app.search4.SearchAdapter(this));
        // The icon click either runs a back action or toggles the search open and closed; see
        // onBackIconClick.
        searchMagIcon.setOnClickListener(v -> onBackIconClick());
        searchClose.setOnClickListener(v -> onCloseClick());
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public String getQuery() {
        // Never null: an empty field gives "".
        return searchField.getText().toString();
    }

    public void setText(String text) {
        searchField.setText(text);
        // Moves the cursor to the end of the new text; a null text is shown as empty and the
        // selection step is skipped.
        if (text != null) {
            searchField.setSelection(text.length());
        }
    }

    /** Sets the query; with submit it is also sent as a search. */
    public void setQuery(CharSequence query, boolean submit) {
        // A null query becomes "", so the field is emptied rather than left unchanged.
        setText(query == null ? "" : query.toString());
        if (submit) {
            submit();
        }
    }

    private void submit() {
        // The keyboard goes away before any callback, even when the adapter consumes the submit.
        hideKeyboard();
        String query = getQuery();
        if (queryTextListener != null && queryTextListener.onQueryTextSubmit(query)) {
            return;
        }
        // Without the adapter consuming it, the listener hears onSearch with the query and then
        // onSubmit.
        if (listener != null) {
            listener.onSearch(query);
            listener.onSubmit();
        }
    }

    public void setHint(int hint) {
        searchField.setHint(hint);
    }

    public void setHint(CharSequence hint) {
        searchField.setHint(hint);
    }

    /** Shows the clear button only with text and no progress, the back icon when asked, the tint while active. */
    public void updateViews() {
        boolean hasText = searchField.getText().length() > 0;
        // Text alone is not enough: while the progress bar is visible, the clear button stays
        // hidden.
        searchClose.setVisibility(hasText && progressIndicator.getVisibility() != VISIBLE ? VISIBLE : GONE);
        // Example: with showBackIcon on and the search closed and unfocused, the magnifier shows;
        // focusing the field switches it to the back arrow.
        boolean back = forceShowBackIcon || (showBackIcon && (active || searchField.hasFocus()));
        searchMagIcon.setImageResource(back ? R.drawable.abc_ic_ab_back_material : R.drawable.abc_ic_search_api_material);
        if (tintView != null) {
            // The tint shows only when the search is open and the field also holds focus.
            tintView.setVisibility(active && searchField.hasFocus() ? VISIBLE : GONE);
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
        }
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(searchField, 0);
        }
    }

    public boolean isSearchActive() {
        return active;
    }

    /** Opens (focus and keyboard) or closes (no focus, no keyboard) the search. */
    public void setActive(boolean active) {
        // Computed before the assignment, so a repeated setActive(false) still clears focus and
        // hides the keyboard but does not report a second close.
        boolean changed = this.active != active;
        this.active = active;
        if (active) {
            searchField.requestFocus();
            showKeyboard();
        } else {
            searchField.clearFocus();
            // Also closes the suggestion popup so it does not stay over the closed search.
            searchField.dismissDropDown();
            hideKeyboard();
        }
        // Icons and tint are updated before the listener is told, so the listener sees the new
        // look.
        updateViews();
        if (changed && listener != null) {
            if (active) {
                listener.onSearchOpened();
            } else {
                listener.onSearchClosed();
            }
        }
    }

    public void setExpanded(boolean expanded) {
        setActive(expanded);
    }

    public void setIconified(boolean iconified) {
        // Inverted: iconified means closed.
        setActive(!iconified);
    }

    public void setIconifiedByDefault(boolean iconified) {
        iconifiedByDefault = iconified;
        if (iconified) {
            setActive(false);
        }
    }

    /** Back to the start state: empty and closed. */
    public void initialize() {
        // Emptying first goes through clearState, so no cleared callbacks fire; setActive may
        // still report onSearchClosed.
        clearState();
        setActive(false);
    }

    public void close() {
        close(true);
    }

    /** Closes the search; resetTextOnBack also empties it. With notify the listener and cancel action learn of it. */
    public void close(boolean notify) {
        // Without resetTextOnBack the query stays in the field after closing.
        if (resetTextOnBack) {
            clearState();
        }
        // Even with notify false, the listener still hears onSearchClosed here if the search was
        // open; notify governs only onCancelClick.
        setActive(false);
        if (notify && onCancelClick != null) {
            onCancelClick.invoke();
        }
    }

    /** Empties the query and drops a pending search, without telling anyone. */
    public void clearState() {
        // The listener is unset only during setText; the query text adapter is not unset and still
        // hears the change.
        Listener l = listener;
        listener = null;
        searchField.setText("");
        listener = l;
        // setText above made QueryTextWatcher post a new check; removing it here keeps
        // onQueryCleared from firing later.
        if (pendingSearch != null) {
            removeCallbacks(pendingSearch);
            pendingSearch = null;
        }
        searchField.dismissDropDown();
        updateViews();
    }

    /** Empties the query and tells the listener and the refresh action. */
    public void clear() {
        // Besides the three immediate callbacks below, this edit also schedules the delayed
        // onQueryCleared through QueryTextWatcher.
        searchField.setText("");
        if (listener != null) {
            listener.onTextCleared();
            listener.onSearchCleared();
            listener.onClear();
        }
        // Runs after the listener callbacks.
        if (refreshAction != null) {
            refreshAction.invoke();
        }
    }

    public void clearSearchFocus() {
        searchField.clearFocus();
        hideKeyboard();
    }

    /**
     * Same as clearSearchFocus.
     */
    public void clearInputFocus() {
        clearSearchFocus();
    }

    public void requestInputFocus() {
        searchField.requestFocus();
        showKeyboard();
    }

    /**
     * Same as requestInputFocus.
     */
    public void requestSearchFocus() {
        requestInputFocus();
    }

    /** Filters the suggestion popup again with the current query; shows it when asked. */
    public void refreshPopup(boolean show) {
        // An adapter that is not Filterable is not filtered again; the popup can still be shown.
        if (searchField.getAdapter() instanceof Filterable) {
            ((Filterable) searchField.getAdapter()).getFilter().filter(getQuery());
        }
        if (show) {
            searchField.showDropDown();
        }
    }

    public void setShowBackIcon(boolean show) {
        showBackIcon = show;
        updateViews();
    }

    public void setForceShowBackIcon(boolean force) {
        forceShowBackIcon = force;
        updateViews();
    }

    public void setResetTextOnBack(boolean reset) {
        resetTextOnBack = reset;
    }

    public void setBackAction(Function0<?> action) {
        backAction = action;
    }

    public void setRefreshAction(Function0<?> action) {
        refreshAction = action;
    }

    public void setOnBackClick(Function0<?> action) {
        onBackClick = action;
    }

    public void setOnCancelClick(Function0<?> action) {
        onCancelClick = action;
    }

    public void setOnQueryTextListener(QueryTextAdapter listener) {
        queryTextListener = listener;
    }

    /**
     * Order of choice: backAction, then onBackClick, then the built-in toggle, which closes an
     * open or focused search and otherwise opens it.
     */
    private void onBackIconClick() {
        if (backAction != null) {
            backAction.invoke();
        } else if (onBackClick != null) {
            onBackClick.invoke();
        } else if (active || searchField.hasFocus()) {
            // Runs onCancelClick too, and empties the field first when resetTextOnBack is set.
            close(true);
        } else {
            setActive(true);
        }
    }

    private void onCloseClick() {
        // Clearing always runs first, so the listener and refresh action hear of it whether the
        // search then closes or stays open.
        clear();
        if (closeOnClear) {
            close();
        } else {
            requestInputFocus();
        }
    }

    /**
     * What a screen hears from the search box. Each screen overrides only the calls it uses.
     */
    public interface Listener {
        /**
         * By default this forwards, so a screen that overrides only onQueryTextChanged hears both
         * calls.
         */
        default void onQueryChanged(String query) {
            onQueryTextChanged(query);
        }

        default void onQueryTextChanged(String query) {
        }

        default void onSubmit() {
        }

        default void onSearch(String query) {
        }

        default void onFocusLost() {
        }

        default void onQueryCleared() {
        }

        default void onTextCleared() {
        }

        default void onSearchCleared() {
        }

        default void onClear() {
        }

        default void onSearchOpened() {
        }

        default void onSearchClosed() {
        }
    }

    /** A listener that also hears the search open and close. */
    public interface QueryListener extends Listener {
        /**
         * Redirects open and close to onOpened and onClosed, so an implementation can override
         * those shorter names instead.
         */
        @Override
        default void onSearchOpened() {
            onOpened();
        }

        @Override
        default void onSearchClosed() {
            onClosed();
        }

        default void onOpened() {
        }

        default void onClosed() {
        }
    }

    /** Query text callbacks in the framework SearchView's form; true consumes the event. */
    public abstract static class QueryTextAdapter {
        /**
         * The default false lets submit go on to the listener.
         */
        public boolean onQueryTextSubmit(String query) {
            return false;
        }

        public boolean onQueryTextChange(String query) {
            return false;
        }
    }

    /** Reports an emptied query as cleared once typing pauses. */
    public static class QueryTextWatcher implements TextWatcher {
        public final SearchView searchView;

        public QueryTextWatcher(SearchView searchView) {
            this.searchView = searchView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The adapter hears each change at once with the whole current text.
            if (searchView.queryTextListener != null) {
                searchView.queryTextListener.onQueryTextChange(String.valueOf(s));
            }
            // Only the last edit's check survives: typing "a" and deleting it within 300 ms posts
            // two checks, the first is removed, and onQueryCleared fires once, 300 ms after the
            // deletion.
            if (searchView.pendingSearch != null) {
                searchView.removeCallbacks(searchView.pendingSearch);
            }
            searchView.pendingSearch = () -> {
                // The runnable unsets pendingSearch itself, so after it runs clearState finds
                // nothing to cancel.
                searchView.pendingSearch = null;
                // The field is checked when the runnable runs, not when the edit happened, so text
                // typed again within the delay means no call.
                if (TextUtils.isEmpty(searchView.searchField.getText()) && searchView.listener != null) {
                    searchView.listener.onQueryCleared();
                }
            };
            searchView.postDelayed(searchView.pendingSearch, SEARCH_DELAY);
        }
    }
}
