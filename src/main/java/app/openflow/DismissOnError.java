/*
 * An error consumer for a purchase flow's wait. It hides the progress dialog and logs the error.
 * Then it reports the dismissal with finishAfterError, but only when a callback exists and the
 * activity is not finishing, so no result reaches a closing screen.
 */
package app.openflow;

import timber.log.Timber;

import io.reactivex.functions.Consumer;

import app.callbacks3.BaseActivity;
import app.core.OrderHelper;

public final class DismissOnError implements Consumer {
    public final PurchaseFlow flow;
    public final OrderHelper.DismissCallback callback;
    public final BaseActivity activity;
    public final boolean finishAfterError;

    public DismissOnError(PurchaseFlow flow, OrderHelper.DismissCallback callback, BaseActivity activity, boolean finishAfterError) {
        this.flow = flow;
        this.callback = callback;
        this.activity = activity;
        this.finishAfterError = finishAfterError;
    }

    @Override
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
        flow.dismissProgress();
        Timber.e(th);

        if (callback != null && !this.activity.isFinishing()) {
            callback.onDismiss(finishAfterError);
        }
    }
}
