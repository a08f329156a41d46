package errors;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.core.NetworkUtils;
import app.core.Resource;
import app.util.FlowUtils;
import io.reactivex.functions.Consumer;
import timber.log.Timber;

/**
 * Handles a failed request of a screen (target): the error is logged and, while the screen is
 * shown, its message appears; the statics answer the checks of the subscription list.
 */
public final class ErrorHandler implements Consumer<Throwable> {
    public final Object target;
    public final int kind;

    public ErrorHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        handle(error);
    }

    public void onError(Throwable error) {
        handle(error);
    }

    public void handle(Throwable error) {
        Timber.e(error);
        if (target instanceof Fragment && ((Fragment) target).getActivity() != null && error.getMessage() != null) {
            Toast.makeText(((Fragment) target).getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /** True when the subscription list must be (re)loaded: never loaded, failed, or marked for retry. */
    public static boolean handleSubscriptionError(Resource<?> state) {
        return FlowUtils.needsReload(state);
    }

    public static boolean isConnected() {
        return NetworkUtils.isConnected();
    }
}
