/*
 * Handles a finished section load for LatestIssuesRepository. It stores the section's resource
 * under key in sectionIssues, reports it to the load callback, and fetches the section again if a
 * refresh was marked in sectionLoading while this load ran.
 */
package app.catalog;

import app.core.Resource;

import java.util.List;

public final class ResourceCompletionConsumer implements io.reactivex.functions.Consumer {
    public final LatestIssuesRepository owner;
    public final kotlin.Pair key;
    public final List emptyCatalogResponse;
    public final Resource resource;
    public final kotlin.jvm.functions.Function1 loadCompletion;

    public ResourceCompletionConsumer(LatestIssuesRepository latestIssuesRepository, kotlin.Pair pair, List emptyCatalogResponse, Resource resource, kotlin.jvm.functions.Function1 loadCompletion) {
        this.owner = latestIssuesRepository;
        this.key = pair;
        this.emptyCatalogResponse = emptyCatalogResponse;
        this.resource = resource;
        this.loadCompletion = loadCompletion;
    }

    @Override
    public final void accept(Object object) {
        List list = (List) object;
        // The pending mark is read before the result is stored; a missing entry counts as false.
        Boolean pending = owner.sectionLoading.get(key);
        boolean booleanValue = pending == null ? Boolean.FALSE : pending;
        // This is an identity check against the marker list: the section keeps the resource it had
        // before the load.
        if (list == emptyCatalogResponse) {
            owner.sectionIssues.put(key, resource);
            loadCompletion.invoke(resource);
        } else if (list != null) {
            Resource.SuccessState success = Resource.success(resource, list, false, 2, null);
            owner.sectionIssues.put(key, success);
            loadCompletion.invoke(success);
        }
        // A refresh requested while loading runs now
        if (booleanValue) {
            // The mark is removed before fetchSectionIssues runs, so the new fetch starts with no
            // refresh pending.
            owner.sectionLoading.remove(key);
            owner.fetchSectionIssues(key, loadCompletion);
        }
    }
}
