package app.core;

import android.content.Context;

/**
 * Holds the context plus an optional message, host and listeners; each listener may be null, so
 * callers check it first.
 */
public abstract class BaseDialogController {
    public CancelListener cancelListener;
    public DialogHost dialogHost;
    public final Context context;
    public String message;
    public RetryListener retryListener;

    public interface DialogHost {
        /** Shows what waited for the connection error dialog to be up (the start screen's pending dialog). */
        default void showPendingDialog() {
        }
    }

    public interface RetryListener {
        void onRetry();
    }

    public interface CancelListener {
        void onCancel();
    }

    public BaseDialogController(Context context2) {
        this.context = context2;
    }
}
