package app.tasks;

import app.catalog.CatalogLoader;
import app.home2.SearchViewModel2;
import io.reactivex.functions.Action;
import kotlin.Unit;

/**
 * Work done ahead on a background thread (kind 1: the search screen loads the catalog its interests
 * are matched against, when interests are on and a catalog loader was made).
 */
public final class PreloadAction implements Action {
    public final Object target;
    public final int kind;

    public PreloadAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        SearchViewModel2 viewModel = (SearchViewModel2) target;
        CatalogLoader loader = viewModel.catalogLoader;
        if (loader != null) {
            loader.load(resource -> Unit.INSTANCE);
        }
    }
}
