/*
 * On click, wraps each catalog category in a HubItem.Category and publishes a
 * HubCategoryFilterMenu for them through the state provider's LiveData, then clears that LiveData.
 * Unlike the sibling listeners, a null category list is allowed and makes the click do nothing.
 */
package app.publications.search;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import catalog.Category;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;

import filter.menu.FilterMenuBase;
import filter.menu.HubCategoryFilterMenu;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.home2.StateProvider;

public final class CategoriesSelectionClickListener implements View.OnClickListener {
    public final List<Category> categories;
    public final StateProvider model;
    public final NewspaperFilter filter;

    public CategoriesSelectionClickListener(List<Category> list, StateProvider stateProvider, NewspaperFilter newspaperFilter) {
        this.categories = list;
        this.model = stateProvider;
        this.filter = newspaperFilter;
    }

    @Override
    public final void onClick(View view) {
        List<Category> categories2 = this.categories;
        StateProvider model2 = this.model;
        NewspaperFilter filter2 = this.filter;
        int i = PublicationsToolbar.defaultValue;
        Intrinsics.checkNotNullParameter(model2, "$model");
        Intrinsics.checkNotNullParameter(filter2, "$filter");
        // A null category list publishes no menu and leaves the state unchanged; an empty list
        // still publishes an empty menu.
        if (categories2 != null) {
            MutableLiveData<FilterMenuBase> state = model2.getState();
            // collectionSizeOrDefault presizes the list to the source size, falling back to 10
            // only for iterables that are not Collections.
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(categories2, 10));
            for (Category category : categories2) {
                arrayList.add(new HubItem.Category(category));
            }
            Intrinsics.checkNotNullExpressionValue(view, "view");
            state.setValue(new HubCategoryFilterMenu(filter2, arrayList, view));
            // Clearing right after publishing makes the menu a one-shot value: active observers
            // get the menu, then null.
            model2.getState().setValue(null);
        }
    }
}
