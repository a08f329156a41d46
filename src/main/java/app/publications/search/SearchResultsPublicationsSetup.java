/*
 * Run with a view, it rebuilds the publications search results grid. It first calls and clears any
 * pending clear action, then sizes the cells from the view's measured width. It installs a new
 * adapter and a scroll listener that resets busy, observes the model's query and book status, and
 * stores a clear action that undoes those two observations. Last, it restores the layout manager's
 * scroll state saved under the view's tab key, if there is one.
 */
package app.publications.search;

import app.publications.ui.SearchResultsPublicationsAdapter;

import android.graphics.Point;
import android.os.Parcelable;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.publications.view.SearchResultsPublicationsView;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.home2.SearchViewModel2;

public final class SearchResultsPublicationsSetup extends Lambda<Unit> implements Function1<View, Unit> {
    public final SearchResultsPublicationsView view;
    public final LifecycleOwner owner;
    public final SearchViewModel2 model;

    public SearchResultsPublicationsSetup(SearchResultsPublicationsView view2, LifecycleOwner lifecycleOwner, SearchViewModel2 searchViewModel2) {
        super(1);
        this.view = view2;
        this.owner = lifecycleOwner;
        this.model = searchViewModel2;
    }

    @Override
    public final Unit invoke(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Calling the previous clear action first removes the earlier registrations, so a second
        // run replaces the two observers instead of adding another pair.
        Function0<Unit> onClear = this.view.getOnClear();
        if (onClear != null) {
            onClear.invoke();
        }
        Parcelable parcelable = null;
        // Left null while rebuilding; the new clear action is set only after the new observers are
        // added.
        this.view.setOnClear(null);
        SearchResultsPublicationsView view2 = this.view;
        LifecycleOwner owner2 = this.owner;
        SearchViewModel2 model2 = this.model;
        int columns = view2.getResources().getInteger(R.integer.publications_column_count);
        int measuredWidth = view2.getMeasuredWidth();
        RecyclerView itemsRecycler = view2.itemsRecycler;
        if (itemsRecycler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemsRecycler");
            throw null;
        }
        int widthWithoutLeftPadding = measuredWidth - itemsRecycler.getPaddingLeft();
        RecyclerView recyclerView = view2.itemsRecycler;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemsRecycler");
            throw null;
        }
        // Width left after both paddings and one cellSpacing per column, split evenly: 1000 px
        // wide, 16 px padding on each side, spacing 8 and 4 columns gives (1000-16-16-32)/4 = 234.
        // Integer division drops the remainder, and a measured width of 0 gives zero or negative
        // sizes.
        int columnWidth = (widthWithoutLeftPadding - recyclerView.getPaddingRight() - view2.cellSpacing * columns) / columns;
        // Cover height keeps the publication aspect ratio
        int columnHeight = (int) (columnWidth * 1.29f);
        RecyclerView recyclerView2 = view2.itemsRecycler;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemsRecycler");
            throw null;
        }
        // Each run installs a fresh adapter with the new cell size, the view's subscriptions and
        // the model.
        recyclerView2.setAdapter(new SearchResultsPublicationsAdapter(new Point(columnWidth, columnHeight), view2.subscriptions, model2));
        RecyclerView recyclerView3 = view2.itemsRecycler;
        if (recyclerView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemsRecycler");
            throw null;
        }
        recyclerView3.addOnScrollListener(new ScrollResetListener(model2));
        // Both registrations use the owner's lifecycle; SearchPublicationsClearAction removes
        // exactly these two.
        model2.currentQuery.observe(owner2, view2);
        model2.bookStatus.observe(owner2, view2.presenter);
        view2.setOnClear(new SearchPublicationsClearAction(view2, model2));
        RecyclerView recyclerView4 = view2.itemsRecycler;
        if (recyclerView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemsRecycler");
            throw null;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView4.getLayoutManager();
        if (layoutManager != null) {
            SearchViewModel2 tab = view2.tabRef.get();
            if (tab != null) {
                LinkedHashMap savedStates = tab.selectedFilters;
                if (savedStates != null) {
                    // The saved state comes from the tab view model's selectedFilters map, keyed
                    // by tabKey; with no tab, no map or no entry, parcelable stays null.
                    parcelable = (Parcelable) savedStates.get(view2.tabKey);
                }
            }
            // Called even when parcelable is null, in which case the layout manager receives null.
            layoutManager.onRestoreInstanceState(parcelable);
        }
        return Unit.INSTANCE;
    }
}
