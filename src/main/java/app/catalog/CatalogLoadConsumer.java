/*
 * Stores the outcome of a catalog load for one NewspaperFilter in the NewspaperCache and reports
 * it through loadCompletion. An emptyCatalogResponse sentinel list, compared by identity, marks
 * that no fresh data arrived. In that case the cache keeps the given resource, and loadCompletion
 * gets an error only when notifyEmpty is set. Otherwise the publications become a SuccessState
 * that is cached and passed to loadCompletion. If the cache's refreshed map flagged the filter,
 * the flag is cleared and load is started again.
 */
package app.catalog;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

import app.core.Resource;
import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Consumer;

public final class CatalogLoadConsumer implements Consumer {
    public final List emptyCatalogResponse;
    public final NewspaperFilter filter;
    public final Function1 loadCompletion;
    /**
     * Always false from the only constructor, so the sentinel branch never calls loadCompletion.
     */
    public final boolean notifyEmpty;
    public final NewspaperCache owner;
    public final Resource resource;

    public CatalogLoadConsumer(NewspaperCache newspaperCache, NewspaperFilter newspaperFilter, List emptyCatalogResponse, Resource resource2, Function1 loadCompletion) {
        this.owner = newspaperCache;
        this.filter = newspaperFilter;
        this.emptyCatalogResponse = emptyCatalogResponse;
        this.resource = resource2;
        this.notifyEmpty = false;
        this.loadCompletion = loadCompletion;
    }

    @Override
    public final void accept(Object obj) {
        NewspaperFilter newspaperFilter;
        Resource resource2;
        boolean notify;
        NewspaperCache newspaperCache = this.owner;
        NewspaperFilter newspaperFilter2 = this.filter;
        List emptyResponse = this.emptyCatalogResponse;
        Resource resource3 = this.resource;
        boolean notifyEmpty = this.notifyEmpty;
        Function1 loadCompletion = this.loadCompletion;
        List publications = (List) obj;
        // The refresh flag is read before any result is stored; a missing entry counts as false.
        Boolean bool = newspaperCache.refreshed.get(newspaperFilter2);
        if (bool == null) {
            bool = Boolean.FALSE;
        }
        boolean booleanValue = bool.booleanValue();
        // Reference comparison: only the exact sentinel instance counts, while an equal empty list
        // from elsewhere takes the success branch.
        if (publications == emptyResponse) {
            notify = notifyEmpty;
            newspaperFilter = newspaperFilter2;
            resource2 = resource3;
            newspaperCache.results.put(newspaperFilter, resource2);
            if (notify) {
                loadCompletion.invoke(Resource.toError(resource3, "", true, null, false, 12, null));
            }
        } else {
            newspaperFilter = newspaperFilter2;
            resource2 = resource3;
            Resource.SuccessState withData = Resource.toSuccess(resource2, publications, false, 2, null);
            newspaperCache.results.put(newspaperFilter, withData);
            loadCompletion.invoke(withData);
            notify = notifyEmpty;
        }
        // The flag is removed before load, so a later pass through this code sees false unless
        // something sets the flag again.
        if (booleanValue) {
            newspaperCache.refreshed.remove(newspaperFilter);
            newspaperCache.load(newspaperFilter, loadCompletion);
        }
    }
}
