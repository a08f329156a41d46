package accounts;

import dialogs.EditCollectionDialog;
import io.reactivex.functions.Consumer;

/** Kind 7 (the only one): the collection dialog's save failed; the form comes back with the error. */
public final class FailureHandler implements Consumer<Throwable> {
    public final EditCollectionDialog dialog;
    public final int kind;

    public FailureHandler(EditCollectionDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        timber.log.Timber.e(error);
        dialog.applyResult(null, error, false);
    }
}
