package app.catalog;

import app.core.Resource;

import catalog.Publication;

import java.util.Date;
import java.util.List;

/**
 * Loads issues for the fetched newspapers and pairs them with the newspaper list.
 */
public final class NewspapersMapper implements io.reactivex.functions.Function {
    /**
     * Executes the follow-up action depending on fetched newspapers.
     *
     * @param value list of newspapers from the previous stage.
     * @return single emitting the resulting pair, or null when there is no resource.
     */
    @Override
    public final Object apply(Object value) {
        List emptyCatalogResponse = this.emptyCatalogResponse;
        Resource resource = this.resource;
        LatestIssuesRepository owner = this.owner;
        kotlin.Pair key = this.key;
        boolean refreshing = this.refreshing;
        List newspapers = (List) value;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(emptyCatalogResponse, "$emptyCatalogResponse");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "$key");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newspapers, "newspapers");
        io.reactivex.Single result = null;
        // Reference comparison: only the captured marker takes this branch and is passed on as is.
        // Any other empty list falls through to the size check.
        if (newspapers == emptyCatalogResponse) {
            result = io.reactivex.Single.just(new kotlin.Pair<>(null, emptyCatalogResponse));
        } else if (newspapers.size() == 0) {
            // A real but empty result pairs null data with kotlin.collections.EmptyList.INSTANCE instead of the received list.
            result = io.reactivex.Single.just(new kotlin.Pair<>(null, kotlin.collections.EmptyList.INSTANCE));
        } else if (resource != null) {
            kotlin.jvm.internal.Ref.ObjectRef since = new kotlin.jvm.internal.Ref.ObjectRef<>();
            // A refresh ignores lastLoadedAt and leaves since at its initial value. Otherwise
            // since takes the key's last load date when one is recorded.
            if (!refreshing) {
                Date lastLoaded = owner.lastLoadedAt.get(key);
                if (lastLoaded != null) {
                    since.element = lastLoaded;
                }
            }
            List<String> filters = owner.parseFilterList(key);
            io.reactivex.Single loader;
            // Several filters use the by-cids loader, which also receives how many cached issues
            // share the first issue's date.
            if (filters.size() > 1) {
                List issues = (List) resource.getData();
                // Example: cached issues dated D1, D1, D2 give 2. Null or empty data gives 0.
                int sameDateCount = 0;
                if (issues != null && !issues.isEmpty()) {
                    // Count the cached issues that share the first issue's date.
                    Date firstDate = ((Publication) kotlin.collections.CollectionsKt.last(issues)).issueDate;
                    List issueList = kotlin.collections.CollectionsKt.asReversed(issues);
                    java.util.Iterator iterator = issueList.iterator();
                    while (iterator.hasNext()) {
                        if (kotlin.jvm.internal.Intrinsics.areEqual(((Publication) iterator.next()).issueDate, firstDate)) {
                            sameDateCount++;
                        }
                    }
                }
                loader = io.reactivex.Single.fromCallable(new IssueDatesByCidsLoader(filters, since, refreshing, owner, sameDateCount, key));
            } else {
                loader = io.reactivex.Single.fromCallable(new IssueDatesLoader(filters, key, refreshing, owner, since));
            }
            // Loading runs on io.reactivex.schedulers.Schedulers.io(), and every emitted result is paired with the newspapers
            // this stage received.
            result = loader.subscribeOn(io.reactivex.schedulers.Schedulers.io()).map(new ResultPairMapper(newspapers));
        }
        return result;
    }

    /** Marker list returned when no newspapers are available. */
    public final List emptyCatalogResponse;
    /** Resource containing previously loaded issues. */
    public final Resource resource;
    /** Owner hosting the caches. */
    public final LatestIssuesRepository owner;
    /** Key currently being loaded. */
    public final kotlin.Pair key;
    /** Flag indicating whether the caller requested a refresh. */
    public final boolean refreshing;

    /**
     * Captures all dependencies required to build issue requests.
     */
    public NewspapersMapper(List emptyCatalogResponse, Resource resource, LatestIssuesRepository owner, kotlin.Pair key, boolean refreshing) {
        this.emptyCatalogResponse = emptyCatalogResponse;
        this.resource = resource;
        this.owner = owner;
        this.key = key;
        this.refreshing = refreshing;
    }
}
