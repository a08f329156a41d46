/*
 * Completes the wait started by CatalogStatusViewModel.loadCatalog: when the received CatalogItems
 * belong to the watched catalog, it clears the loading flag and posts the NoCatalog navigation
 * event.
 */
package app.home2;

import com.evsanor.pressreader.android.core.catalog.CatalogManager;

import events.CatalogItems;
import io.reactivex.functions.BiConsumer;
import kotlin.jvm.internal.Intrinsics;

public final class CatalogSubscriptionCallback implements BiConsumer {

    public final CatalogManager catalog;
    public final CatalogStatusViewModel viewModel;

    public CatalogSubscriptionCallback(CatalogManager catalog, CatalogStatusViewModel viewModel) {
        this.catalog = catalog;
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object items, Object error) {
        CatalogItems catalogItems = (CatalogItems) items;
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        // On error the items are null and fail this match, so loading stays true and nothing is
        // posted.
        if (Intrinsics.areEqual(catalogItems != null ? catalogItems.catalog : null, catalog)) {
            viewModel.loadingState.setValue(Boolean.FALSE);
            viewModel.emitNoCatalog();
        }

    }
}
