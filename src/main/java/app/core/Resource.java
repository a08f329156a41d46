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

        public EmptyState(T data, boolean retryable) {
            super(retryable);
            this.data = data;
        }

        public EmptyState(Object data, int mask) {
            // Bit 1 of mask discards the given data and uses null; retryable is always false here.
            this((T) ((mask & 1) != 0 ? null : data), false);
        }

        public EmptyState(T data) {
            this(data, false);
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

        public ErrorState(String message, boolean recoverable, T data, boolean retryable) {
            super(retryable);
            Intrinsics.checkNotNullParameter(message, "message");
            this.message = message;
            this.recoverable = recoverable;
            this.data = data;
        }

        public ErrorState(String message, boolean recoverable) {
            this(message, recoverable, null, false);
        }

        /** An error without a message of its own, not recoverable. */
        public ErrorState() {
            this("", false);
        }

        public ErrorState(String message, boolean recoverable, Object data, int mask) {
            // Bit 4 of mask discards the given data and uses null; retryable is always false here.
            this(message, recoverable, (T) ((mask & 4) != 0 ? null : data), false);
        }
    }

    public static class LoadingState<T> extends Resource<T> {
        public LoadingState() {
            super(false);
        }
    }

    public static class SuccessState<T> extends Resource<T> {
        public final T data;

        public SuccessState(T data, boolean retryable) {
            super(retryable);
            this.data = data;
        }
    }

    // The states under the other names the callers use: Loading is a load in progress; Idle,
    // Initial, IdleState and Empty mean nothing loaded yet; Success and Loaded, Error as named.
    public static class Loading<T> extends EmptyState<T> {
        public Loading() {
            super((T) null, false);
        }

        public Loading(Object data, int mask) {
            super(data, mask);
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
        public Success(T data, boolean retryable) {
            super(data, retryable);
        }
    }

    public static class Loaded<T> extends SuccessState<T> {
        public Loaded(T data, boolean retryable) {
            super(data, retryable);
        }
    }

    public static class Error<T> extends ErrorState<T> {
        public Error(String message, boolean recoverable, Object data, int mask) {
            super(message, recoverable, data, mask);
        }
    }

    /**
     * Uses data as given; the retryable argument and mask are ignored, and retryable is copied from resource.
     */
    public static SuccessState successDefaults(Resource resource, Object data, boolean retryable, int mask, Object unused) {
        boolean resourceRetryable = resource.retryable;
        Objects.requireNonNull(resource);
        return new SuccessState(data, resourceRetryable);
    }

    public static EmptyState emptyDefaults(Resource resource, Object data, boolean retryable, int mask, Object unused) {
        // Bit 1 copies the current data, otherwise the given data is used; bit 2 copies retryable,
        // otherwise the given retryable is used.
        if ((mask & 1) != 0) {
            data = resource.getData();
        }
        if ((mask & 2) != 0) {
            retryable = resource.retryable;
        }
        Objects.requireNonNull(resource);
        return new EmptyState(data, retryable);
    }

    /**
     * Only message and recoverable are used; data and retryable always come from resource.
     */
    public static ErrorState errorDefaults(Resource resource, String message, boolean recoverable, Object data, boolean retryable, int mask, Object unused) {
        return resource.createError(message, recoverable, resource.getData(), resource.retryable);
    }

    // The callers name the three copy helpers above in several ways.
    public static SuccessState success(Resource resource, Object data, boolean retryable, int mask, Object unused) {
        return successDefaults(resource, data, retryable, mask, unused);
    }

    public static SuccessState toSuccess(Resource resource, Object data, boolean retryable, int mask, Object unused) {
        return successDefaults(resource, data, retryable, mask, unused);
    }

    public static SuccessState withData(Resource resource, Object data, boolean retryable, int mask, Object unused) {
        return successDefaults(resource, data, retryable, mask, unused);
    }

    /** Whether more may be loaded after this state (the list screens' status; = retryable). */
    public boolean getStatus() {
        return retryable;
    }

    /** This resource marked as loading again, keeping its data (= loadingOf with the defaults). */
    public EmptyState<T> asLoading() {
        return loadingOf(this, null, false, 3, null);
    }

    public static EmptyState toLoading(Resource resource, Object data, boolean retryable, int mask, Object unused) {
        return emptyDefaults(resource, data, retryable, mask, unused);
    }

    public static EmptyState toLoadingState(Resource resource, Object data, boolean retryable, int mask, Object unused) {
        return emptyDefaults(resource, data, retryable, mask, unused);
    }

    public static EmptyState withLoading$default(Resource resource, Object data, boolean retryable, int mask, Object unused) {
        return emptyDefaults(resource, data, retryable, mask, unused);
    }

    public static EmptyState loading(Resource resource, Object data, boolean retryable, int mask, Object unused) {
        return emptyDefaults(resource, data, retryable, mask, unused);
    }

    public static EmptyState loadingOf(Resource resource, Object data, boolean retryable, int mask, Object unused) {
        return emptyDefaults(resource, data, retryable, mask, unused);
    }

    public static EmptyState toEmpty(Resource resource, Object data, boolean retryable, int mask, Object unused) {
        return emptyDefaults(resource, data, retryable, mask, unused);
    }

    public static EmptyState copy$default(Resource resource, Object data, boolean retryable, int mask, Object unused) {
        return emptyDefaults(resource, data, retryable, mask, unused);
    }

    public static ErrorState copy$default(Resource resource, String message, boolean recoverable, Object data, boolean retryable, int mask, Object unused) {
        return errorDefaults(resource, message, recoverable, data, retryable, mask, unused);
    }

    public static ErrorState copy(Resource resource, String message, boolean recoverable, Object data, boolean retryable, int mask, Object unused) {
        return errorDefaults(resource, message, recoverable, data, retryable, mask, unused);
    }

    public static ErrorState copyWithDefaults(Resource resource, String message, boolean recoverable, Object data, boolean retryable, int mask, Object unused) {
        return errorDefaults(resource, message, recoverable, data, retryable, mask, unused);
    }

    public static ErrorState toError(Resource resource, String message, boolean recoverable, Object data, boolean retryable, int mask, Object unused) {
        return errorDefaults(resource, message, recoverable, data, retryable, mask, unused);
    }

    public static ErrorState toErrorState(Resource resource, String message, boolean recoverable, Object data, boolean retryable, int mask, Object unused) {
        return errorDefaults(resource, message, recoverable, data, retryable, mask, unused);
    }

    public static ErrorState withError(Resource resource, String message, boolean recoverable, Object data, boolean retryable, int mask, Object unused) {
        return errorDefaults(resource, message, recoverable, data, retryable, mask, unused);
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

    public Resource(boolean retryable) {
        this.retryable = retryable;
    }

    public final <R> Resource<R> withData(R data) {
        if (this instanceof LoadingState) {
            // Loading ignores data.
            return new LoadingState();
        }
        if (this instanceof SuccessState) {
            if (data != null) {
                return new SuccessState(data, this.retryable);
            }
            // Success with null data becomes a recoverable error; mask 12 includes bit 4, so its
            // data is null and retryable false.
            return new ErrorState("Data is null", true, (Object) null, 12);
        } else if (this instanceof EmptyState) {
            return new EmptyState(data, this.retryable);
        } else {
            if (this instanceof ErrorState) {
                ErrorState errorState = (ErrorState) this;
                return new ErrorState(errorState.message, errorState.recoverable, data, this.retryable);
            }
            throw new NoWhenBranchMatchedException();
        }
    }

    /** Whether more can be loaded after this data (a page's success carries it in retryable). */
    public final boolean getCanLoadMore() {
        return this.retryable;
    }

    /** The "loading more" state of this data: its data, with the flag set to retryable. */
    public final EmptyState<T> withRetryable(boolean retryable) {
        return new EmptyState<>(getData(), retryable);
    }

    /** createError under the name the book search's error path calls. */
    public final ErrorState<T> asError(String message, boolean recoverable, T data, boolean retryable) {
        return createError(message, recoverable, data, retryable);
    }

    public final ErrorState<T> createError(String message, boolean recoverable, T data, boolean retryable) {
        Intrinsics.checkNotNullParameter(message, "message");
        return new ErrorState<>(message, recoverable, data, retryable);
    }
}
