/*
 * An event holding a publication list. The catalog manager must be non-null but is then discarded,
 * and the list reference is kept exactly as passed in.
 */
package events;

import com.evsanor.pressreader.android.core.catalog.CatalogManager;

import catalog.Publication;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CatalogItemsEvent {

    public final List<Publication> items;

    public CatalogItemsEvent(CatalogManager catalogManager, List<? extends Publication> list) {
        Intrinsics.checkNotNullParameter(catalogManager, "catalog");
        Intrinsics.checkNotNullParameter(list, "items");
        this.items = (List<Publication>) list;
    }
}
