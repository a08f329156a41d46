/*
 * Handles the list from a catalog load: it updates CatalogLoader.catalog, reports the new state
 * through the completion callback, and then starts one more load if loading was set while this one
 * ran.
 */
package app.catalog;

import app.core.Resource;

import java.util.List;

public final class NewspapersConsumer implements io.reactivex.functions.Consumer {
    public final List emptyCatalogResponse;
    public final CatalogLoader owner;
    public final Resource originalNewspapers;
    public final kotlin.jvm.functions.Function1 completion;

    public NewspapersConsumer(List emptyCatalogResponse, CatalogLoader catalogLoader, Resource resource, kotlin.jvm.functions.Function1 completion) {
        this.emptyCatalogResponse = emptyCatalogResponse;
        this.owner = catalogLoader;
        this.originalNewspapers = resource;
        this.completion = completion;
    }

    @Override
    public final void accept(Object object) {
        List list = (List) object;
        // This is an identity check: the marker list means there is nothing new, so the catalog
        // goes back to the state it had before the load.
        if (list == emptyCatalogResponse) {
            owner.catalog = originalNewspapers;
            completion.invoke(originalNewspapers);
        } else if (list != null) {
            completion.invoke(owner.catalog = Resource.success(owner.catalog, list, false, 2, null));
        }
        // A reload requested while loading runs now
        if (owner.loading) {
            // The flag is cleared before load is called, so it is off when the new load starts.
            owner.loading = false;
            owner.load(completion);
        }
    }
}
