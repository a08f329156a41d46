package requests;

import io.reactivex.disposables.Disposable;

/** Pending server calls: a screen that goes cancels its own. */
public final class CallManager {
    private CallManager() {
    }

    public static void cancel(Disposable request) {
        if (request != null && !request.isDisposed()) {
            request.dispose();
        }
    }
}
