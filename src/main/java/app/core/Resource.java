package app.core;

import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

/**
 * A loaded value in one of four states; retryable is passed on when a state is rebuilt.
 */
public abstract class Resource<T> {
    public final boolean retryable;

    public static class EmptyState<T> extends Resource<T> {
        public final T data;

        public EmptyState(T t, boolean z) {
            super(z);
            this.data = t;
        }

        public EmptyState(Object obj, int i) {
            // Bit 1 of i discards obj and uses null data; retryable is always false here.
            this((T) ((i & 1) != 0 ? null : obj), false);
        }

        public EmptyState(T t) {
            this(t, false);
        }

        public EmptyState() {
            // Empty with null data and retryable false.
            this((T) null, 3);
        }
    }

    public static class ErrorState<T> extends Resource<T> {
        public final T data;
        public String message;
        public final boolean recoverable;

        public ErrorState(String str, boolean z, T t, boolean z2) {
            super(z2);
            Intrinsics.checkNotNullParameter(str, "message");
            this.message = str;
            this.recoverable = z;
            this.data = t;
        }

        public ErrorState(String str, boolean z) {
            this(str, z, null, false);
        }

        /** An error without a message of its own, not recoverable. */
        public ErrorState() {
            this("", false);
        }

        public ErrorState(String str, boolean z, Object obj, int i) {
            // Bit 4 of i discards obj and uses null data; retryable is always false here.
            this(str, z, (T) ((i & 4) != 0 ? null : obj), false);
        }
    }

    public static class LoadingState<T> extends Resource<T> {
        public LoadingState() {
            super(false);
        }
    }

    public static class SuccessState<T> extends Resource<T> {
        public final T data;

        public SuccessState(T t, boolean z) {
            super(z);
            this.data = t;
        }
    }

    // The states under the other names the callers use: Loading is a load in progress; Idle,
    // Initial, IdleState and Empty mean nothing loaded yet; Success and Loaded, Error as named.
    public static class Loading<T> extends EmptyState<T> {
        public Loading() {
            super((T) null, false);
        }

        public Loading(Object obj, int i) {
            super(obj, i);
        }
    }

    public static class Idle<T> extends LoadingState<T> {
    }

    public static class Initial<T> extends LoadingState<T> {
    }

    public static class IdleState<T> extends LoadingState<T> {
    }

    public static class Empty<T> extends LoadingState<T> {
    }

    public static class Success<T> extends SuccessState<T> {
        public Success(T t, boolean z) {
            super(t, z);
        }
    }

    public static class Loaded<T> extends SuccessState<T> {
        public Loaded(T t, boolean z) {
            super(t, z);
        }
    }

    public static class Error<T> extends ErrorState<T> {
        public Error(String str, boolean z, Object obj, int i) {
            super(str, z, obj, i);
        }
    }

    /**
     * Uses obj as data; z and i are ignored and retryable is copied from resource.
     */
    public static SuccessState successDefaults(Resource resource, Object obj, boolean z, int i, Object obj2) {
        boolean z2 = resource.retryable;
        Objects.requireNonNull(resource);
        return new SuccessState(obj, z2);
    }

    public static EmptyState emptyDefaults(Resource resource, Object obj, boolean z, int i, Object obj2) {
        // Bit 1 copies the current data, otherwise data is null; bit 2 copies retryable, otherwise
        // z is used.
        if ((i & 1) != 0) {
            obj = resource.getData();
        } else {
            obj = null;
        }
        if ((i & 2) != 0) {
            z = resource.retryable;
        }
        Objects.requireNonNull(resource);
        return new EmptyState(obj, z);
    }

    /**
     * Only str and z are used; data and retryable always come from resource.
     */
    public static ErrorState errorDefaults(Resource resource, String str, boolean z, Object obj, boolean z2, int i, Object obj2) {
        return resource.createError(str, z, resource.getData(), resource.retryable);
    }

    // The callers name the three copy helpers above in several ways.
    public static SuccessState success(Resource resource, Object obj, boolean z, int i, Object obj2) {
        return successDefaults(resource, obj, z, i, obj2);
    }

    public static SuccessState toSuccess(Resource resource, Object obj, boolean z, int i, Object obj2) {
        return successDefaults(resource, obj, z, i, obj2);
    }

    public static SuccessState withData(Resource resource, Object obj, boolean z, int i, Object obj2) {
        return successDefaults(resource, obj, z, i, obj2);
    }

    /** Whether more may be loaded after this state (the list screens' status; = retryable). */
    public boolean getStatus() {
        return retryable;
    }

    /** This resource marked as loading again, keeping its data (= loadingOf with the defaults). */
    public EmptyState<T> asLoading() {
        return loadingOf(this, null, false, 3, null);
    }

    public static EmptyState toLoading(Resource resource, Object obj, boolean z, int i, Object obj2) {
        return emptyDefaults(resource, obj, z, i, obj2);
    }

    public static EmptyState toLoadingState(Resource resource, Object obj, boolean z, int i, Object obj2) {
        return emptyDefaults(resource, obj, z, i, obj2);
    }

    public static EmptyState withLoading$default(Resource resource, Object obj, boolean z, int i, Object obj2) {
        return emptyDefaults(resource, obj, z, i, obj2);
    }

    public static EmptyState loading(Resource resource, Object obj, boolean z, int i, Object obj2) {
        return emptyDefaults(resource, obj, z, i, obj2);
    }

    public static EmptyState loadingOf(Resource resource, Object obj, boolean z, int i, Object obj2) {
        return emptyDefaults(resource, obj, z, i, obj2);
    }

    public static EmptyState toEmpty(Resource resource, Object obj, boolean z, int i, Object obj2) {
        return emptyDefaults(resource, obj, z, i, obj2);
    }

    public static EmptyState copy$default(Resource resource, Object obj, boolean z, int i, Object obj2) {
        return emptyDefaults(resource, obj, z, i, obj2);
    }

    public static ErrorState copy$default(Resource resource, String str, boolean z, Object obj, boolean z2, int i, Object obj2) {
        return errorDefaults(resource, str, z, obj, z2, i, obj2);
    }

    public static ErrorState copy(Resource resource, String str, boolean z, Object obj, boolean z2, int i, Object obj2) {
        return errorDefaults(resource, str, z, obj, z2, i, obj2);
    }

    public static ErrorState copyWithDefaults(Resource resource, String str, boolean z, Object obj, boolean z2, int i, Object obj2) {
        return errorDefaults(resource, str, z, obj, z2, i, obj2);
    }

    public static ErrorState toError(Resource resource, String str, boolean z, Object obj, boolean z2, int i, Object obj2) {
        return errorDefaults(resource, str, z, obj, z2, i, obj2);
    }

    public static ErrorState toErrorState(Resource resource, String str, boolean z, Object obj, boolean z2, int i, Object obj2) {
        return errorDefaults(resource, str, z, obj, z2, i, obj2);
    }

    public static ErrorState withError(Resource resource, String str, boolean z, Object obj, boolean z2, int i, Object obj2) {
        return errorDefaults(resource, str, z, obj, z2, i, obj2);
    }

    /** Shows this state on a status view (loading, error, empty with emptyText, or hidden). */
    public final void handle(com.evsanor.pressreader.android.view.LoadingStatusView view, String emptyText) {
        app.util.CoroutineUtils.showState(this, view, null, emptyText);
    }

    /**
     * LoadingState has no data, so it yields null.
     */
    public final T getData() {
        if (this instanceof SuccessState) {
            return ((SuccessState<T>) this).data;
        }
        if (this instanceof EmptyState) {
            return ((EmptyState<T>) this).data;
        }
        if (this instanceof ErrorState) {
            return ((ErrorState<T>) this).data;
        }
        return null;
    }

    public Resource(boolean z) {
        this.retryable = z;
    }

    public final <R> Resource<R> withData(R r) {
        if (this instanceof LoadingState) {
            // Loading ignores r.
            return new LoadingState();
        }
        if (this instanceof SuccessState) {
            if (r != null) {
                return new SuccessState(r, this.retryable);
            }
            // Success with null data becomes a recoverable error; mask 12 includes bit 4, so its
            // data is null and retryable false.
            return new ErrorState("Data is null", true, (Object) null, 12);
        } else if (this instanceof EmptyState) {
            return new EmptyState(r, this.retryable);
        } else {
            if (this instanceof ErrorState) {
                ErrorState errorState = (ErrorState) this;
                return new ErrorState(errorState.message, errorState.recoverable, r, this.retryable);
            }
            throw new NoWhenBranchMatchedException();
        }
    }

    /** Whether more can be loaded after this data (a page's success carries it in retryable). */
    public final boolean getCanLoadMore() {
        return this.retryable;
    }

    /** The "loading more" state of this data: its data, with the flag set to z. */
    public final EmptyState<T> withRetryable(boolean z) {
        return new EmptyState<>(getData(), z);
    }

    /** createError under the name the book search's error path calls. */
    public final ErrorState<T> asError(String message, boolean recoverable, T data, boolean retryable) {
        return createError(message, recoverable, data, retryable);
    }

    public final ErrorState<T> createError(String str, boolean z, T t, boolean z2) {
        Intrinsics.checkNotNullParameter(str, "message");
        return new ErrorState<>(str, z, t, z2);
    }
}
