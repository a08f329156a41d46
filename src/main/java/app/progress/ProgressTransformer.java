/*
 * Wraps a Single or a Completable so that a non-cancelable progress dialog is up from subscription
 * until the work ends by success, error or disposal. Both apply methods build the same chain:
 * results move to the main thread, doOnSubscribe calls show, and doFinally calls dismiss. The
 * dialog field is the state that show and dismiss share, and dismiss is public, so a caller can
 * also close the dialog itself.
 */
package app.progress;

import android.app.ProgressDialog;
import android.content.Context;

import com.evsanor.kioskoymas.android.hc.R;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Shows a progress dialog on the given context while the wrapped work runs, and dismisses it when
 * the work ends (success, error or disposal).
 */
public final class ProgressTransformer<T> implements SingleTransformer<T, T>, CompletableTransformer {
    private final Context context;
    private final int messageId;
    /**
     * Set by show and cleared by dismiss; it stays null when the context is null, so dismiss then
     * does nothing.
     */
    private ProgressDialog dialog;

    public ProgressTransformer(Context context) {
        this(context, R.string.dlg_processing);
    }

    public ProgressTransformer(Context context, int messageId) {
        this.context = context;
        this.messageId = messageId;
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        // doFinally comes after observeOn, so after a success or an error the dialog is dismissed
        // on the main thread.
        return upstream.observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> show()).doFinally(this::dismiss);
    }

    @Override
    public CompletableSource apply(Completable upstream) {
        return upstream.observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> show()).doFinally(this::dismiss);
    }

    private void show() {
        // With no context no dialog is made.
        if (context == null) {
            return;
        }
        dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(messageId));
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
