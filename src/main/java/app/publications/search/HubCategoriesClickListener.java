/*
 * On click, converts the captured categories into HubItem.Category entries and publishes a
 * HubFilterMenu built from them, the filter and the clicked view through the state provider's
 * LiveData, then clears it. It matches the category-selection listener except that the list must
 * be non-null and a different menu type is built.
 */
package app.publications.search;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import catalog.Category;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;

import filter.menu.FilterMenuBase;
import filter.menu.HubFilterMenu;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.home2.StateProvider;

public final class HubCategoriesClickListener implements View.OnClickListener {
    public final StateProvider model;
    public final NewspaperFilter filter;
    public final List<Category> categories;

    public HubCategoriesClickListener(StateProvider stateProvider, NewspaperFilter newspaperFilter, List<Category> list) {
        this.model = stateProvider;
        this.filter = newspaperFilter;
        this.categories = list;
    }

    @Override
    public final void onClick(View view) {
        StateProvider model2 = this.model;
        NewspaperFilter filter2 = this.filter;
        List<Category> categories2 = this.categories;
        int i = PublicationsToolbar.defaultValue;
        Intrinsics.checkNotNullParameter(model2, "$model");
        Intrinsics.checkNotNullParameter(filter2, "$filter");
        // A null category list throws NullPointerException here, before any state is touched.
        Intrinsics.checkNotNullParameter(categories2, "$categories");
        MutableLiveData<FilterMenuBase> state = model2.getState();
        // Presized to the list size; one HubItem is added per category in list order, so an empty
        // list yields an empty menu rather than no menu.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(categories2, 10));
        for (Category category : categories2) {
            arrayList.add(new HubItem.Category(category));
        }
        Intrinsics.checkNotNullExpressionValue(view, "view");
        state.setValue(new HubFilterMenu(filter2, arrayList, view));
        // Immediate reset to null makes the menu a one-time event for observers; later subscribers
        // see only null.
        model2.getState().setValue(null);
    }
}
