package app.search4;

import com.evsanor.pressreader.android.view.SearchView;

import settings.SettingsHelper;

/**
 * The search box's side of the advanced search dialog (ui.textview.TextViewDialog): the query the
 * dialog builds is put in the search box and searched; resetting the dialog clears the box.
 */
public final class AdvancedSearchDialogListener extends SettingsHelper {
    public final SearchView searchView;

    public AdvancedSearchDialogListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onItemSelected(SearchQuery query) {
        if (query != null) {
            searchView.setQuery(query.getText(), true);
        }
    }

    @Override
    public void reset() {
        searchView.clearState();
    }
}
