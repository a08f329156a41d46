/*
 * Opens the book-category filter menu when its view is clicked. It builds a BookFilterMenu from
 * the captured filter, the category list and the clicked view, publishes it through the state
 * provider's LiveData, and then clears that LiveData.
 */
package app.publications.search;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;

import filter.menu.BookFilterMenu;
import filter.menu.FilterMenuBase;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.home2.StateProvider;

public final class BookCategoriesClickListener implements View.OnClickListener {
    public final StateProvider model;
    public final NewspaperFilter filter;
    /**
     * Raw list handed unchanged to BookFilterMenu; its element type is not checked here.
     */
    public final List bookCategories;

    public BookCategoriesClickListener(StateProvider stateProvider, NewspaperFilter newspaperFilter, List list) {
        this.model = stateProvider;
        this.filter = newspaperFilter;
        this.bookCategories = list;
    }

    @Override
    public final void onClick(View view) {
        StateProvider model2 = this.model;
        NewspaperFilter filter2 = this.filter;
        List bookCategories2 = this.bookCategories;
        int i = PublicationsToolbar.defaultValue;
        // Each captured value must be non-null, or Kotlin's Intrinsics check throws
        // NullPointerException before anything is published.
        Intrinsics.checkNotNullParameter(model2, "$model");
        Intrinsics.checkNotNullParameter(filter2, "$filter");
        Intrinsics.checkNotNullParameter(bookCategories2, "$bookCategories");
        MutableLiveData<FilterMenuBase> state = model2.getState();
        Intrinsics.checkNotNullExpressionValue(view, "view");
        state.setValue(new BookFilterMenu(filter2, bookCategories2, view));
        // setValue delivers to active observers at once, so they receive the menu and then null. A
        // subscriber that attaches later sees only null and does not reopen the menu.
        model2.getState().setValue(null);
    }
}
