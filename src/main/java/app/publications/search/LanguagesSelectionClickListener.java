/*
 * When clicked, publishes a LanguageFilterMenu for the captured filter, language list and clicked
 * view through the state provider's LiveData, then immediately sets that LiveData back to null.
 */
package app.publications.search;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;

import filter.menu.FilterMenuBase;
import filter.menu.LanguageFilterMenu;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.home2.StateProvider;

public final class LanguagesSelectionClickListener implements View.OnClickListener {
    public final StateProvider model;
    public final NewspaperFilter filter;
    public final List languages;

    public LanguagesSelectionClickListener(StateProvider stateProvider, NewspaperFilter newspaperFilter, List list) {
        this.model = stateProvider;
        this.filter = newspaperFilter;
        this.languages = list;
    }

    @Override
    public final void onClick(View view) {
        StateProvider model2 = this.model;
        NewspaperFilter filter2 = this.filter;
        List languages2 = this.languages;
        int i = PublicationsToolbar.defaultValue;
        Intrinsics.checkNotNullParameter(model2, "$model");
        Intrinsics.checkNotNullParameter(filter2, "$filter");
        // All three captured values must be non-null, or Intrinsics throws NullPointerException
        // before anything is published.
        Intrinsics.checkNotNullParameter(languages2, "$languages");
        MutableLiveData<FilterMenuBase> state = model2.getState();
        Intrinsics.checkNotNullExpressionValue(view, "view");
        state.setValue(new LanguageFilterMenu(filter2, languages2, view));
        // Observers get the menu and then null; a later subscriber sees only null, so
        // re-subscribing does not show the menu again.
        model2.getState().setValue(null);
    }
}
