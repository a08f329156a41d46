/*
 * Pairs a catalog manager with a publication list, storing the same list reference it was given.
 * Only the list is null-checked, so the manager may be null.
 */
package events;

import com.evsanor.pressreader.android.core.catalog.CatalogManager;

import catalog.Publication;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CatalogItems {

    public final CatalogManager catalog;

    public final List<Publication> items;

    public CatalogItems(CatalogManager catalogManager, List<? extends Publication> list) {
        Intrinsics.checkNotNullParameter(list, "items");
        this.catalog = catalogManager;
        this.items = (List<Publication>) list;
    }
}
