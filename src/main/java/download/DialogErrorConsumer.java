package download;

import android.app.Dialog;

import io.reactivex.functions.Consumer;

/**
 * The error end of a sign-in that shows a progress dialog (kind 1: the Auth0 sign-up's token
 * exchange): the dialog goes and the error is logged; the screen stays open.
 */
public final class DialogErrorConsumer implements Consumer<Throwable> {
    public final Dialog dialog;
    public final int kind;

    public DialogErrorConsumer(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        dialog.dismiss();
        timber.log.Timber.Forest.e(error);
    }
}
