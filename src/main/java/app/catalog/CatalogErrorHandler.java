package app.catalog;

import app.core.Resource;

/**
 * Error callback for catalog loading.
 */
public final class CatalogErrorHandler implements io.reactivex.functions.Consumer {
    /**
     * Receives failures thrown by the catalog pipeline and stores an error state.
     *
     * @param throwable error instance (ignored).
     */
    @Override
    public final void accept(Object throwable) {
        // The cast fails for anything but a Throwable. The error itself is never read, and the
        // stored state gets an empty message.
        final CatalogLoader owner = this.owner;
        final kotlin.jvm.functions.Function1 completion = this.completion;
        final Throwable error = (Throwable) throwable;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completion, "$completion");
        // owner.catalog is replaced before completion runs, so the callback and later load() calls
        // see the same error state.
        completion.invoke(owner.catalog = Resource.withError(owner.catalog, "", true, null, false, 12, null));
    }

    /** Captured owner instance. */
    public final CatalogLoader owner;
    /** Function invoked with the error state. */
    public final kotlin.jvm.functions.Function1 completion;

    /**
     * Creates the error handler.
     *
     * @param owner owner hosting the catalog state.
     * @param completion completion callback.
     */
    public CatalogErrorHandler(CatalogLoader owner, kotlin.jvm.functions.Function1 completion) {
        this.owner = owner;
        this.completion = completion;
    }
}
