package app.catalog;

import app.core.Resource;

/**
 * Error consumer that stores an error state for a key and notifies the caller.
 */
public final class ResourceCacheConsumer implements io.reactivex.functions.Consumer {
    /**
     * Handles errors by updating the cache and notifying callers.
     *
     * @param throwable propagated error (unused).
     */
    @Override
    public final void accept(Object throwable) {
        final Resource resource = this.resource;
        final LatestIssuesRepository cache = this.cache;
        final kotlin.Pair key = this.key;
        final kotlin.jvm.functions.Function1 loadCompletion = this.loadCompletion;
        final Throwable error = (Throwable) throwable;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(resource, "$resource");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cache, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "$key");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(loadCompletion, "$loadCompletion");
        // The error state is derived from the captured resource, not from the cache entry, and has
        // an empty message. The throwable itself is not read.
        Resource.ErrorState errorState = Resource.withError(resource, "", true, null, false, 12, null);
        // The cache is written before the callback runs, so code reached from loadCompletion
        // already finds the error state under key.
        cache.sectionIssues.put(key, errorState);
        loadCompletion.invoke(errorState);
    }

    /** Resource being processed. */
    public final Resource resource;
    /** Cache owner. */
    public final LatestIssuesRepository cache;
    /** Key associated with the resource. */
    public final kotlin.Pair key;
    /** Completion callback executed on failure. */
    public final kotlin.jvm.functions.Function1 loadCompletion;

    /**
     * Captures all parameters required for error propagation.
     */
    public ResourceCacheConsumer(Resource resource, LatestIssuesRepository cache, kotlin.Pair key, kotlin.jvm.functions.Function1 loadCompletion) {
        this.resource = resource;
        this.cache = cache;
        this.key = key;
        this.loadCompletion = loadCompletion;
    }
}
