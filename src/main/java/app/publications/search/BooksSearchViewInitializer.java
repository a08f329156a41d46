/*
 * Binds a search-results books view to its view model each time it is invoked with a view. It
 * first runs and drops any earlier clear action, sizes grid items from the measured width, and
 * installs the item adapter and a scroll listener. It then observes the books list and search
 * status, and stores a new clear action that removes those observers. Finally it restores the
 * layout manager's state from the view model's map under the view's key.
 */
package app.publications.search;

import android.graphics.Point;
import android.os.Parcelable;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.home2.SearchViewModel2;
import app.library2.BooksRepository;
import app.openflow.OpenBookHelper;
import app.publications.ui.HubItemAdapter;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.publications.view.SearchResultsBooksView;

import java.lang.ref.Reference;
import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BooksSearchViewInitializer extends Lambda<Unit> implements Function1<View, Unit> {
    private final SearchResultsBooksView view;
    private final LifecycleOwner lifecycleOwner;
    private final SearchViewModel2 viewModel;

    public BooksSearchViewInitializer(
            SearchResultsBooksView view,
            LifecycleOwner lifecycleOwner,
            SearchViewModel2 viewModel
    ) {
        super(1);
        this.view = view;
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(View view1) {
        // Running the previous clear action first removes the observers of an earlier binding, so
        // repeated calls do not stack duplicate observers.
        Function0<Unit> onClear = view.getOnClear();
        if (onClear != null) {
            onClear.invoke();
        }
        view.setOnClear(null);
        Parcelable parcelable = null;
        // Item width splits the recycler's inner width, less one spacing per column, evenly among
        // the columns. For example, a 1000 px width with 20 px padding on each side, 3 columns and
        // 10 px spacing gives (1000 - 20 - 20 - 30) / 3 = 310 px, and a height of 310 * 1.29 = 399
        // px after truncation.
        int columnCount = view.getResources().getInteger(R.integer.publications_column_count);
        int paddedWidth = view.getMeasuredWidth() - view.itemsRecycler.getPaddingLeft();
        int itemWidth = (paddedWidth - view.itemsRecycler.getPaddingRight() - view.itemSpacing * columnCount) / columnCount;
        int itemHeight = (int) (itemWidth * 1.29F);
        // The adapter is replaced only while the weak helper reference still holds a helper;
        // otherwise the recycler keeps its current adapter. A cleared repository reference is
        // passed on as null.
        Reference helperRef = view.openBookHelperRef;
        if (helperRef != null) {
            OpenBookHelper helper = (OpenBookHelper) helperRef.get();
            if (helper != null) {
                Reference repositoryRef = view.booksRepositoryRef;
                view.itemsRecycler.setAdapter(new HubItemAdapter(new Point(itemWidth, itemHeight), view, view.subscriptions, helper,
                        repositoryRef != null ? (BooksRepository) repositoryRef.get() : null));
            }
        }
        view.itemsRecycler.addOnScrollListener(new SearchResultsScrollListener(viewModel));
        // The view itself is the books observer, tied to the lifecycle owner, so LiveData stops
        // delivering updates once that owner is destroyed.
        viewModel.books.observe(lifecycleOwner, (androidx.lifecycle.Observer) view);
        viewModel.booksSearchStatus.observe(lifecycleOwner, view.searchStatusObserver);
        // The stored clear action undoes the two observe calls above, and the next invocation runs
        // it first.
        view.setOnClear(new SearchResultsBooksClearAction(view, viewModel));
        RecyclerView.LayoutManager layoutManager = view.itemsRecycler.getLayoutManager();
        if (layoutManager != null) {
            // Restore the layout state kept in the view model under this view's key
            SearchViewModel2 savedViewModel = view.viewModelRef.get();
            if (savedViewModel != null) {
                LinkedHashMap states = savedViewModel.layoutManagerStates;
                if (states != null) {
                    parcelable = (Parcelable) states.get(view.stateKey);
                }
            }
            layoutManager.onRestoreInstanceState(parcelable);
        }
        return Unit.INSTANCE;
    }
}
